/*
 * Accessor pairs for a stored message record, the widest model in this set. Besides sender,
 * receiver, content and media fields, it carries car position as text, read and delete flags as
 * Strings, and links to objects of five other types: FenceData, TerminalData, ActivityData,
 * OrderData and OrderItemData. Two long fields, messageLongId and time, sit beside the String
 * messageId and sendTime, so a message has both text and numeric forms of its identifier and
 * timestamp.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.ActivityData;
import cn.melsavan.icfw.domain.response.OrderData;
import cn.melsavan.icfw.domain.response.OrderItemData;

public interface cn_melsavan_icfw_domain_response_MessageDataRealmProxyInterface {
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    /**
     * messageLongId is a primitive long and can never be null, unlike the String messageId
     * declared above it.
     */
    public long realmGet$messageLongId();
    public void realmSet$messageLongId(long value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
    public String realmGet$senderId();
    public void realmSet$senderId(String value);
    public String realmGet$receiverId();
    public void realmSet$receiverId(String value);
    public String realmGet$sendTime();
    public void realmSet$sendTime(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$uuId();
    public void realmSet$uuId(String value);
    public String realmGet$carId();
    public void realmSet$carId(String value);
    /**
     * Position arrives as text in longitude, latitude and direction, matching how Equipment stores
     * the same values.
     */
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$carPlateNumber();
    public void realmSet$carPlateNumber(String value);
    /**
     * isCarOwner, receiverDelete and receiverRead are flag-like values held as Strings, so tests
     * on them compare text rather than booleans.
     */
    public String realmGet$isCarOwner();
    public void realmSet$isCarOwner(String value);
    public String realmGet$receiverDelete();
    public void realmSet$receiverDelete(String value);
    public String realmGet$receiverRead();
    public void realmSet$receiverRead(String value);
    /**
     * time is a long while sendTime is a String, so sorting messages by this field needs no
     * parsing.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    /**
     * This and the other object accessors (terminal, order, orderItem, activity) each hold one
     * related object rather than a list.
     */
    public FenceData realmGet$fenceData();
    public void realmSet$fenceData(FenceData value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$objectId();
    public void realmSet$objectId(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    /**
     * nowDrivingRange and drivingRange mirror the same-named mileage fields on CarMaintainData,
     * and both are Strings here too.
     */
    public String realmGet$nowDrivingRange();
    public void realmSet$nowDrivingRange(String value);
    public String realmGet$drivingRange();
    public void realmSet$drivingRange(String value);
    public String realmGet$hasDiagFault();
    public void realmSet$hasDiagFault(String value);
    public String realmGet$expireDate();
    public void realmSet$expireDate(String value);
    public String realmGet$rescueState();
    public void realmSet$rescueState(String value);
    public String realmGet$rescueId();
    public void realmSet$rescueId(String value);
    public TerminalData realmGet$terminal();
    public void realmSet$terminal(TerminalData value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$value2();
    public void realmSet$value2(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public String realmGet$templateId();
    public void realmSet$templateId(String value);
    public OrderData realmGet$order();
    public void realmSet$order(OrderData value);
    public OrderItemData realmGet$orderItem();
    public void realmSet$orderItem(OrderItemData value);
    public ActivityData realmGet$activity();
    public void realmSet$activity(ActivityData value);
}
