/*
 * Builds the fixed catalogue of message switch rows for the four categories SYSTEM, CAR, SERVICE
 * and COMMUNITY, and hands out each category's list. The constructor runs one private builder per
 * category. Each builder creates a new list of MessageSwitchEntity rows, each with a label
 * resource, an icon and one or more subtype codes, and stores that list under its category. Every
 * store instance builds its own entities, so changes made through setContent on rows from one
 * store stay in that store. No subtype code appears in more than one row across the four lists.
 */
package cn.melsavan.icfw.message_module.mvp.model.entity;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.message_module.constant.MessageCategory;

import iconfont.VfacFont;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class MessageSwitchStore {
    /**
     * EnumMap keeps keys in MessageCategory declaration order, whatever order the constructor
     * fills them in; a category with no builder has no entry.
     */
    EnumMap<MessageCategory,List<MessageSwitchEntity>> map = new EnumMap<>(MessageCategory.class);

    /**
     * Each builder puts a fresh list, so calling one twice would replace its category's list
     * rather than append to it. The order of these four calls does not affect the result, since
     * each writes a different key.
     */
    public MessageSwitchStore() {
        makeSystemList();
        makeCarList();
        makeServiceList();
        makeCommunityList();
    }

    /**
     * Builds three rows with one code each; list order is the order in which the rows are added.
     */
    private void makeSystemList(){
        List<MessageSwitchEntity> systems = new ArrayList<>();
        // Each entity gets its label resource, icon, code array and category in that constructor
        // order; the category argument repeats the map key it is stored under.
        systems.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_bean_changed, VfacFont.Icon.fon_message_system_beanChanged,
                new String[]{"40"}, MessageCategory.SYSTEM));
        systems.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_point_increase, VfacFont.Icon.fon_message_system_pointIncrease,
                new String[]{"41"}, MessageCategory.SYSTEM));
        systems.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_balance_changed, VfacFont.Icon.fon_message_system_balanceChanged,
                new String[]{"42"}, MessageCategory.SYSTEM));
        // The list object itself is stored, not a snapshot, after all rows are added.
        map.put(MessageCategory.SYSTEM,systems);
    }

    /**
     * Builds twenty-three rows. Several rows pair two or three codes, so one switch here stands
     * for more than one incoming subtype.
     */
    private void makeCarList(){
        List<MessageSwitchEntity> cars = new ArrayList<>();
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_trouble, VfacFont.Icon.fon_message_car_fault, new String[]{"4"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_undervoltage, VfacFont.Icon.fon_message_car_undervoltage, new String[]{"5"}, MessageCategory.CAR));
        // Covers codes "6" and "12", so getSubTypes on this row returns a two-element array.
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_fence, VfacFont.Icon.fon_message_car_fence, new String[]{"6","12"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_collision, VfacFont.Icon.fon_message_car_impact, new String[]{"7"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_high_temperature, VfacFont.Icon.fon_message_car_high_temperature, new String[]{"8"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_low_temperature, VfacFont.Icon.fon_message_car_low_temperature, new String[]{"30"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_drag, VfacFont.Icon.fon_message_car_drag, new String[]{"13"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_share, VfacFont.Icon.fon_message_car_share, new String[]{"14"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_speed, VfacFont.Icon.fon_message_car_speed, new String[]{"15"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_alarm_oilShortage, VfacFont.Icon.fon_message_car_lackOil, new String[]{"31"}, MessageCategory.CAR));
        // Rows are not sorted by code; this one, carrying "0" and "9", sits after the row for
        // "31".
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_fire, VfacFont.Icon.fon_message_car_start, new String[]{"0","9"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_plug, VfacFont.Icon.fon_message_car_plug, new String[]{"1","11"}, MessageCategory.CAR));
        // Three codes, "32" to "34", share one row.
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_vehicle_report, VfacFont.Icon.fon_message_car_report, new String[]{"32","33","34"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_ecuUpgrade, VfacFont.Icon.fon_message_car_setting, new String[]{"25"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_terminalUpgrade, VfacFont.Icon.fon_message_car_terminalUpgrade, new String[]{"26"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_sos, VfacFont.Icon.fon_message_car_sos, new String[]{"28"}, MessageCategory.CAR));
        // From here on, each row pairs two codes: this first one pairs "27" with "50", and the
        // rest pair consecutive codes from "51" through "62".
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_powerOffOnAlarm, VfacFont.Icon.fon_message_car_electricity, new String[]{"27","50"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_oilLackFuelAlarm, VfacFont.Icon.fon_message_car_oil, new String[]{"51","52"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_windowOpenCloseAlarm, VfacFont.Icon.fon_message_car_window, new String[]{"53","54"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_sunroofOpenCloseAlarm, VfacFont.Icon.fon_message_car_skyWindow, new String[]{"55","56"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_doorlockOpenCloseAlarm, VfacFont.Icon.fon_message_car_doorLock, new String[]{"57","58"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_trunkOpenCloseAlarm, VfacFont.Icon.fon_message_car_trunk, new String[]{"59","60"}, MessageCategory.CAR));
        cars.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_doorOpenCloseAlarm, VfacFont.Icon.fon_message_car_doorOpen, new String[]{"61","62"}, MessageCategory.CAR));

        map.put(MessageCategory.CAR,cars);
    }

    /**
     * Builds twelve rows, each with a single code; the codes run from "16" to "38" but are added
     * out of numeric order.
     */
    private void makeServiceList(){
        List<MessageSwitchEntity> services = new ArrayList<>();
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_ontime, VfacFont.Icon.fon_message_service_inspection, new String[]{"18"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_insurance, VfacFont.Icon.fon_message_service_insurance, new String[]{"17"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_maintain, VfacFont.Icon.fon_message_service_maintenance, new String[]{"16"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_appointment, VfacFont.Icon.fon_message_service_appointment, new String[]{"19"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_logistics, VfacFont.Icon.fon_message_service_logistics, new String[]{"21"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_refund, VfacFont.Icon.fon_message_service_refund, new String[]{"35"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_order, VfacFont.Icon.fon_message_service_order, new String[]{"36"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_marketing_info, VfacFont.Icon.fon_message_service_activity, new String[]{"20"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_coupon, VfacFont.Icon.fon_message_service_coupon, new String[]{"37"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_rescue, VfacFont.Icon.fon_message_service_rescue, new String[]{"22"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_risk, VfacFont.Icon.fon_message_service_insurance_call, new String[]{"23"}, MessageCategory.SERVICE));
        services.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_sim, VfacFont.Icon.fon_message_service_sim, new String[]{"38"}, MessageCategory.SERVICE));

        map.put(MessageCategory.SERVICE,services);
    }

    /**
     * Builds two rows with three codes each.
     */
    private void makeCommunityList(){
        List<MessageSwitchEntity> communities = new ArrayList<>();
        communities.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_team, VfacFont.Icon.fon_message_community_fleet, new String[]{"44","45","46"}, MessageCategory.COMMUNITY));
        // Mixes "29" with "47" and "48", so the codes in one row need not be consecutive.
        communities.add(new MessageSwitchEntity(R.string.MessageMainActivity_msg_club_news, VfacFont.Icon.fon_message_community_carGorup, new String[]{"29","47","48"}, MessageCategory.COMMUNITY));
        map.put(MessageCategory.COMMUNITY,communities);
    }

    /**
     * Returns the store's own list, not a copy, so adding, removing or editing rows through it
     * changes what later calls see. For a category that none of the builders filled, or for a null
     * category, EnumMap.get returns null, so callers must check the result before iterating.
     */
    public List<MessageSwitchEntity> getSwitchList(MessageCategory category){
        return map.get(category);
    }


}
