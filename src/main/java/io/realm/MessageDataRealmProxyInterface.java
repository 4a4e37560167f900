/*
 * Accessor contract through which Realm reads and writes the persisted fields of a message record.
 * Each field has a realmGet$ and realmSet$ pair of the same type. Most fields are strings. time
 * and messageLongId are longs, and the last five pairs link to related fence, order, terminal and
 * activity records.
 */
package io.realm;

import cn.melsavan.icfw.domain.response.ActivityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.OrderData;
import cn.melsavan.icfw.domain.response.OrderItemData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

public interface MessageDataRealmProxyInterface {
    /**
     * type and category sit beside msgType and msgCategory, and all four are separate string
     * fields, so setting one never updates another.
     */
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
    public String realmGet$msgCategory();
    public void realmSet$msgCategory(String value);
    public String realmGet$isCarOwner();
    public void realmSet$isCarOwner(String value);
    public String realmGet$carId();
    public void realmSet$carId(String value);
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    /**
     * time and messageLongId are the only numeric fields. sendTime and expireDate are kept as
     * text, so ordering by time should use the long rather than the string.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    public long realmGet$messageLongId();
    public void realmSet$messageLongId(long value);
    public String realmGet$sendTime();
    public void realmSet$sendTime(String value);
    public String realmGet$senderId();
    public void realmSet$senderId(String value);
    public String realmGet$receiverId();
    public void realmSet$receiverId(String value);
    public String realmGet$uuId();
    public void realmSet$uuId(String value);
    public String realmGet$rescueId();
    public void realmSet$rescueId(String value);
    public String realmGet$templateId();
    public void realmSet$templateId(String value);
    /**
     * value and value2 are untyped string slots, and their meaning depends on the message's type
     * fields.
     */
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$value2();
    public void realmSet$value2(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$carPlateNumber();
    public void realmSet$carPlateNumber(String value);
    public String realmGet$nowDrivingRange();
    public void realmSet$nowDrivingRange(String value);
    public String realmGet$drivingRange();
    public void realmSet$drivingRange(String value);
    public String realmGet$hasDiagFault();
    public void realmSet$hasDiagFault(String value);
    /**
     * Coordinates and direction are strings, so callers must parse them and handle empty text
     * before using them as numbers.
     */
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public String realmGet$expireDate();
    public void realmSet$expireDate(String value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    /**
     * The read and delete flags are strings, not booleans, so a check must compare against the
     * exact text stored.
     */
    public String realmGet$receiverRead();
    public void realmSet$receiverRead(String value);
    public String realmGet$receiverDelete();
    public void realmSet$receiverDelete(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$rescueState();
    public void realmSet$rescueState(String value);
    /**
     * Each of these is a single object link that may be null when the message carries no such
     * record.
     */
    public FenceData realmGet$fenceData();
    public void realmSet$fenceData(FenceData value);
    public OrderItemData realmGet$orderItem();
    public void realmSet$orderItem(OrderItemData value);
    public TerminalData realmGet$terminal();
    public void realmSet$terminal(TerminalData value);
    public OrderData realmGet$order();
    public void realmSet$order(OrderData value);
    public ActivityData realmGet$activity();
    public void realmSet$activity(ActivityData value);
}
