/*
 * Request tagged "UpdateMsgSwitch" that carries a master switch string and four switch maps: one
 * keyed by string category and three keyed by integer. Every field starts non-null, as an empty
 * string or an empty HashMap, so callers can put entries through the getters directly. Each setter
 * replaces the whole reference rather than merging entries into it.
 */
package cn.melsavan.icfw.domain.request;

import java.util.HashMap;
import java.util.Map;

public class UpdateMsgSwitchRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty, non-null string.
	 */
	private String messageMasterSwitch = new String();
	private Map<String, String> messageCategorySwitchMap = new HashMap<String, String>();
	private Map<Integer, Integer> messagePushSwitchMap = new HashMap<Integer, Integer>();
	/**
	 * Shared by two accessor pairs, getMsgUpdateSwitchMap/setMsgUpdateSwitchMap and
	 * getUpdateMsgSwitchMap/setUpdateMsgSwitchMap, so a write through either pair is seen by both.
	 */
	private Map<Integer, Integer> msgUpdateSwitchMap = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> voiceUpdateSwitchMap = new HashMap<Integer, Integer>();

	public UpdateMsgSwitchRequest() {
		setMethodName("UpdateMsgSwitch");
	}

	public String getMessageMasterSwitch() {
		return messageMasterSwitch;
	}

	public void setMessageMasterSwitch(String messageMasterSwitch) {
		this.messageMasterSwitch = messageMasterSwitch;
	}

	public Map<String, String> getMessageCategorySwitchMap() {
		return messageCategorySwitchMap;
	}

	/**
	 * Replaces the map outright; if null is passed, a later put through the getter throws
	 * NullPointerException.
	 */
	public void setMessageCategorySwitchMap(Map<String, String> messageCategorySwitchMap) {
		this.messageCategorySwitchMap = messageCategorySwitchMap;
	}

	public Map<Integer, Integer> getMessagePushSwitchMap() {
		return messagePushSwitchMap;
	}

	public void setMessagePushSwitchMap(Map<Integer, Integer> messagePushSwitchMap) {
		this.messagePushSwitchMap = messagePushSwitchMap;
	}

	public Map<Integer, Integer> getMsgUpdateSwitchMap() {
		return msgUpdateSwitchMap;
	}

	public void setMsgUpdateSwitchMap(Map<Integer, Integer> msgUpdateSwitchMap) {
		this.msgUpdateSwitchMap = msgUpdateSwitchMap;
	}

	/**
	 * Reads the same msgUpdateSwitchMap field as getMsgUpdateSwitchMap; for example, after
	 * setMsgUpdateSwitchMap(m), this returns m.
	 */
	public Map<Integer, Integer> getUpdateMsgSwitchMap() {
		return msgUpdateSwitchMap;
	}

	public void setUpdateMsgSwitchMap(Map<Integer, Integer> msgUpdateSwitchMap) {
		this.msgUpdateSwitchMap = msgUpdateSwitchMap;
	}

	public Map<Integer, Integer> getVoiceUpdateSwitchMap() {
		return voiceUpdateSwitchMap;
	}

	public void setVoiceUpdateSwitchMap(Map<Integer, Integer> voiceUpdateSwitchMap) {
		this.voiceUpdateSwitchMap = voiceUpdateSwitchMap;
	}

}
