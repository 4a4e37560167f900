/*
 * Defines 22 message setting rows, 14 car rows followed by 8 service rows, each holding its
 * category, label and icon resources and one or more type codes. Rows are looked up by ordinal
 * through valueOf(int), so declaration order is part of the contract; reordering constants changes
 * which row an ordinal gives. getType hands out copies of the code arrays, so callers cannot
 * change a row's codes.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MessageData.MessageCategory;

/**
 * The rows of the message setting screens: each has a category, a label, an icon and the message
 * type codes its switch covers (the first code is the key in the switch maps). The rows and codes
 * follow MessageSwitchStore's car and service lists.
 */
public enum MESSAGE_DISPLAY_ENUM {
    trouble(MessageCategory.CAR, R.string.MessageMainActivity_alarm_trouble, R.drawable.icon_vehiclemessage, 4),
    undervoltage(MessageCategory.CAR, R.string.MessageMainActivity_alarm_undervoltage, R.drawable.icon_vehiclemessage, 5),
    /**
     * fence covers two codes; 6 comes first, so 6 is its key and 12 falls under the same switch.
     */
    fence(MessageCategory.CAR, R.string.MessageMainActivity_alarm_fence, R.drawable.icon_vehiclemessage, 6, 12),
    collision(MessageCategory.CAR, R.string.MessageMainActivity_alarm_collision, R.drawable.icon_vehiclemessage, 7),
    highTemperature(MessageCategory.CAR, R.string.MessageMainActivity_alarm_high_temperature, R.drawable.icon_vehiclemessage, 8),
    lowTemperature(MessageCategory.CAR, R.string.MessageMainActivity_alarm_low_temperature, R.drawable.icon_vehiclemessage, 30),
    drag(MessageCategory.CAR, R.string.MessageMainActivity_msg_drag, R.drawable.icon_vehiclemessage, 13),
    share(MessageCategory.CAR, R.string.MessageMainActivity_msg_share, R.drawable.icon_vehiclemessage, 14),
    speed(MessageCategory.CAR, R.string.MessageMainActivity_msg_speed, R.drawable.icon_vehiclemessage, 15),
    oilShortage(MessageCategory.CAR, R.string.MessageMainActivity_alarm_oilShortage, R.drawable.icon_vehiclemessage, 31),
    /**
     * fire lists 0 before 9, so its key code is 0, not the larger code.
     */
    fire(MessageCategory.CAR, R.string.MessageMainActivity_msg_fire, R.drawable.icon_vehiclemessage, 0, 9),
    plug(MessageCategory.CAR, R.string.MessageMainActivity_msg_plug, R.drawable.icon_vehiclemessage, 1, 11),
    /**
     * vehicleReport is the only row with three codes; 32 is its key.
     */
    vehicleReport(MessageCategory.CAR, R.string.MessageMainActivity_msg_vehicle_report, R.drawable.icon_vehiclemessage, 32, 33, 34),
    sos(MessageCategory.CAR, R.string.MessageMainActivity_msg_sos, R.drawable.icon_vehiclemessage, 28),
    /**
     * Service rows start here at ordinal 14.
     */
    ontime(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_ontime, R.drawable.message_type_inspection, 18),
    insurance(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_insurance, R.drawable.message_type_insurance, 17),
    maintain(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_maintain, R.drawable.message_type_maintenance, 16),
    appointment(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_appointment, R.drawable.message_type_appointment, 19),
    logistics(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_logistics, R.drawable.message_type_logistics, 21),
    activity(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_marketing_info, R.drawable.message_type_activity, 20),
    rescue(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_rescue, R.drawable.icon_message, 22),
    risk(MessageCategory.SERVICE, R.string.MessageMainActivity_msg_risk, R.drawable.icon_message, 23);

    private final MessageCategory category;
    private final int strRes;
    private final int iconRes;
    private final int[] type;

    /**
     * Every constant passes at least one code, so type[0] exists for each row; a constant declared
     * without codes would get an empty array.
     */
    MESSAGE_DISPLAY_ENUM(MessageCategory category, int strRes, int iconRes, int... type) {
        this.category = category;
        this.strRes = strRes;
        this.iconRes = iconRes;
        this.type = type;
    }

    /** The row with this ordinal, or null when out of range. */
    public static MESSAGE_DISPLAY_ENUM valueOf(int ordinal) {
        // values() returns a fresh array on each call. With 22 rows, valueOf(0) gives trouble,
        // valueOf(21) gives risk, and valueOf(22) or valueOf(-1) gives null.
        MESSAGE_DISPLAY_ENUM[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : null;
    }

    public MessageCategory getCategory() {
        return category;
    }

    public int getStrRes() {
        return strRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int[] getType() {
        // Returns a clone, so writing into the result leaves the row's own codes unchanged.
        return type.clone();
    }
}
