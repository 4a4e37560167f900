/*
 * Realm-stored record of the message switch settings, keyed by uuid. It holds the same settings as
 * UpdateMsgSwitchInfo, but each map is kept here as one String, so converting between maps and
 * strings happens wherever these getters and setters are called.
 */
package cn.melsavan.icfw.message_module.mvp.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
message Entity that is read from local realm database
 */
public class MessageEntity extends RealmObject {

    /**
     * As the Realm primary key, no two stored entities can share a uuid.
     */
    @PrimaryKey
    String uuid;
    private String messageMasterSwitch;
    private String messageCategorySwitchMap;
    private String msgSwitchMap;
    private String messagePushSwitchMap;
    private String voiceSwitchMap;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows.
     */
    public MessageEntity (){
        super();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMessageMasterSwitch() {
        return messageMasterSwitch;
    }

    public void setMessageMasterSwitch(String messageMasterSwitch) {
        this.messageMasterSwitch = messageMasterSwitch;
    }

    public String getMessageCategorySwitchMap() {
        return messageCategorySwitchMap;
    }

    public void setMessageCategorySwitchMap(String messageCategorySwitchMap) {
        this.messageCategorySwitchMap = messageCategorySwitchMap;
    }

    public String getMsgSwitchMap() {
        return msgSwitchMap;
    }

    public void setMsgSwitchMap(String msgSwitchMap) {
        this.msgSwitchMap = msgSwitchMap;
    }

    public String getMessagePushSwitchMap() {
        return messagePushSwitchMap;
    }

    public void setMessagePushSwitchMap(String messagePushSwitchMap) {
        this.messagePushSwitchMap = messagePushSwitchMap;
    }

    public String getVoiceSwitchMap() {
        return voiceSwitchMap;
    }

    public void setVoiceSwitchMap(String voiceSwitchMap) {
        this.voiceSwitchMap = voiceSwitchMap;
    }
}
