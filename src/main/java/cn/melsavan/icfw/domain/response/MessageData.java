/*
 * Holds one message with its text, category, coordinates and the activity, fence, order, order
 * item and terminal objects it may refer to. As a Realm model it can be stored in the local
 * database. Because it is also Serializable, it can be passed between components through Java
 * serialization. Realm keys each stored row by messageId and leaves out the two fields marked
 * @Ignore. Many fields have getters only, while type, category, messageId, direction and
 * receiverRead can be changed before the message is saved.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class MessageData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String category;
    private String sendTime;
    private String title;
    private String content;
    /**
     * Realm stores object-typed fields such as activity, fenceData, order, orderItem and terminal
     * as links. Each of those types must therefore be a Realm model too, as OrderData is.
     */
    private ActivityData activity;
    private String image;
    private String value;
    private String value2;
    /**
     * Realm refuses a second object with the same messageId on a plain insert, while
     * copyToRealmOrUpdate overwrites the existing row. Call setMessageId before saving a newly
     * built message.
     */
    @PrimaryKey
    private String messageId;
    /**
     * time and messageLongId are primitive longs. They default to 0 rather than null, and each has
     * a setter but no getter here.
     */
    private long time;
    private String direction;
    @Ignore
    private String msgCategory;
    private String uuId;
    private FenceData fenceData;
    /**
     * Coordinates are kept as strings, so they must be parsed before any distance or map
     * calculation.
     */
    private String longitude;
    private String latitude;
    private String carId;
    private String hasDiagFault;
    /**
     * receiverRead is stored by Realm, so a value set through setReceiverRead is kept once the
     * message is written back.
     */
    private String receiverRead;
    private String isCarOwner;
    private String templateId;
    private String rescueState;
    private String rescueId;
    private OrderData order;
    private OrderItemData orderItem;
    private TerminalData terminal;
    /**
     * carData is skipped by Realm like msgCategory. After a database round trip only the persisted
     * carId string remains, and getCarData returns null.
     */
    @Ignore
    private CarData carData;
    private long messageLongId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ActivityData getActivity() {
        return activity;
    }

    public String getImage() {
        return image;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public FenceData getFenceData() {
        return fenceData;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCarId() {
        return carId;
    }

    public String getHasDiagFault() {
        return hasDiagFault;
    }

    public String getReceiverRead() {
        return receiverRead;
    }

    public void setReceiverRead(String receiverRead) {
        this.receiverRead = receiverRead;
    }

    public String getIsCarOwner() {
        return isCarOwner;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getRescueState() {
        return rescueState;
    }

    public String getRescueId() {
        return rescueId;
    }

    public OrderData getOrder() {
        return order;
    }

    public OrderItemData getOrderItem() {
        return orderItem;
    }

    public TerminalData getTerminal() {
        return terminal;
    }

    public CarData getCarData() {
        return carData;
    }

    public void setMessageLongId(long messageLongId) {
        this.messageLongId = messageLongId;
    }

    /**
     * Message categories in the order of their category codes "0" (car), "1" (service) and "2"
     * (system); the ordinal keys the category switch map.
     */
    public enum MessageCategory {
        /**
         * Ordinals run from 0 to 3 in declaration order. Inserting or reordering a constant shifts
         * them, for example a new constant placed before SYSTEM moves SYSTEM from 2 to 3.
         */
        CAR, SERVICE, SYSTEM, COMMUNITY
    }
}
