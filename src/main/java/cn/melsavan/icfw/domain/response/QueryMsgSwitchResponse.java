/*
 * Holds message switch settings: one master switch value plus four string-to-string maps for
 * category, message, push and voice switches. Every field starts non-null, the master switch as an
 * empty string and each map as an empty HashMap, so callers can look up keys without null checks
 * until a setter stores null. The getters return the stored map itself, so a caller that puts
 * entries into it changes this response's state.
 */
package cn.melsavan.icfw.domain.response;

import java.util.HashMap;
import java.util.Map;

public class QueryMsgSwitchResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	private String messageMasterSwitch = "";
    /**
     * A key that is absent makes get return null, so code reading a switch must handle missing
     * entries as well as stored values.
     */
    private Map<String, String> messageCategorySwitchMap = new HashMap<String, String>();
    private Map<String, String> msgSwitchMap = new HashMap<String, String>();
    private Map<String, String> messagePushSwitchMap = new HashMap<String, String>();
    private Map<String, String> voiceSwitchMap = new HashMap<String, String>();

    public String getMessageMasterSwitch() {
        return messageMasterSwitch;
    }

    public void setMessageMasterSwitch(String messageMasterSwitch) {
        this.messageMasterSwitch = messageMasterSwitch;
    }

    public Map<String, String> getMessageCategorySwitchMap() {
        return messageCategorySwitchMap;
    }

    public void setMessageCategorySwitchMap(Map<String, String> messageCategorySwitchMap) {
        this.messageCategorySwitchMap = messageCategorySwitchMap;
    }

    public Map<String, String> getMessagePushSwitchMap() {
        return messagePushSwitchMap;
    }

    public void setMessagePushSwitchMap(Map<String, String> messagePushSwitchMap) {
        this.messagePushSwitchMap = messagePushSwitchMap;
    }

    public Map<String, String> getMsgSwitchMap() {
        return msgSwitchMap;
    }

    public void setMsgSwitchMap(Map<String, String> msgSwitchMap) {
        this.msgSwitchMap = msgSwitchMap;
    }

    public Map<String, String> getVoiceSwitchMap() {
        return voiceSwitchMap;
    }

    public void setVoiceSwitchMap(Map<String, String> voiceSwitchMap) {
        this.voiceSwitchMap = voiceSwitchMap;
    }
}
