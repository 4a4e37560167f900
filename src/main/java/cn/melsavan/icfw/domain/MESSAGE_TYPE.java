package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.R;

/**
 * Message types with the numeric type code the server sends and the title shown for them. The
 * codes are the ones MessageSwitchStore lists for the same kinds of message.
 */
public enum MESSAGE_TYPE {
    SHARE(14, R.string.MessageMainActivity_msg_share),
    maintain(16, R.string.MessageMainActivity_msg_maintain),
    insurance(17, R.string.MessageMainActivity_msg_insurance),
    ontime(18, R.string.MessageMainActivity_msg_ontime),
    appointment(19, R.string.MessageMainActivity_msg_appointment),
    activity(20, R.string.MessageMainActivity_msg_marketing_info),
    logistics(21, R.string.MessageMainActivity_msg_logistics),
    rescue(22, R.string.MessageMainActivity_msg_rescue),
    risk(23, R.string.MessageMainActivity_msg_risk),
    SYSTEM(40, R.string.MessageMainActivity_title),
    TEAM(44, R.string.MessageMainActivity_msg_team),
    /** No type code is known for it, so valueOf(int) never returns it. */
    SERVE(-1, R.string.MessageMainActivity_msg_serve);

    private final int value;
    private final int resId;

    MESSAGE_TYPE(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /** The type with this code, or null when no type has it. */
    public static MESSAGE_TYPE valueOf(int value) {
        if (value < 0) {
            return null;
        }
        for (MESSAGE_TYPE type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /** The title string resource for this code, or -1 when no type has it. */
    public static int getResbyValue(int value) {
        MESSAGE_TYPE type = valueOf(value);
        return type == null ? -1 : type.resId;
    }
}
