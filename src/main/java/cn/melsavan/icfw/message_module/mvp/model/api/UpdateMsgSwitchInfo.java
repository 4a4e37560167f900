/*
 * Carries the user's message switch settings as strings: a master switch plus four maps of per-key
 * switch values, on top of the BaseUpdateInfo fields. Every field starts non-null and empty. Each
 * setter stores the caller's reference, so a null passed to a setter is what the matching getter
 * later returns.
 */
package cn.melsavan.icfw.message_module.mvp.model.api;

import http.BaseUpdateInfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateMsgSwitchInfo extends BaseUpdateInfo {
    /**
     * Starts as an empty string, not null, so a request whose master switch was never set carries
     * an empty value.
     */
    private String messageMasterSwitch = new String();                  //消息总开关 1:on;0:off
    private Map<String, String> messageCategorySwitchMap = new HashMap<>();        //消息接收 类型开关,0： 车辆消息，1：系统消息，2：服务消息，3：团队通知，0：关, 1:开
    private Map<String,String> messagePushSwitchMap = new HashMap<>();          //消息推送 子类型开关.  key:messageTypeId  value:1：on，0：off


    private Map<String,String> msgUpdateSwitchMap = new HashMap<>();                   //消息免打扰 1:打开消息静音, 0:关闭消息静音
    private Map<String,String> voiceUpdateSwitchMap = new HashMap<>();                 //声音 0:关闭声音 ，1：打开声音
    public UpdateMsgSwitchInfo(){
        super();
    }

    public String getMessageMasterSwitch() {
        return messageMasterSwitch;
    }

    public void setMessageMasterSwitch(String messageMasterSwitch) {
        this.messageMasterSwitch = messageMasterSwitch;
    }

    /**
     * Returns the live map, so callers can fill it in place instead of building a new one and
     * calling the setter.
     */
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

    public Map<String, String> getMsgUpdateSwitchMap() {
        return msgUpdateSwitchMap;
    }

    public void setMsgUpdateSwitchMap(Map<String, String> msgUpdateSwitchMap) {
        this.msgUpdateSwitchMap = msgUpdateSwitchMap;
    }

    public Map<String, String> getVoiceUpdateSwitchMap() {
        return voiceUpdateSwitchMap;
    }

    public void setVoiceUpdateSwitchMap(Map<String, String> voiceUpdateSwitchMap) {
        this.voiceUpdateSwitchMap = voiceUpdateSwitchMap;
    }
}
