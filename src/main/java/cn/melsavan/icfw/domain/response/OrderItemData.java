/*
 * Holds one line of an order as a Realm model that can also go through Java serialization. Every
 * amount, count and flag is kept as a String, so callers parse price, quantity, weight or isGift
 * themselves. The linked product and appointment objects live in memory only and are not written
 * to the Realm table; all other fields are. The refund type and state start as empty strings,
 * while every other field starts null until its setter runs.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

/**
 * The annotation together with the RealmModel interface makes this a Realm model without extending
 * RealmObject, so Realm's static helper methods, not inherited instance methods, apply to it.
 */
@RealmClass
public class OrderItemData implements RealmModel,Serializable {
    /**
     * The id is fixed at 1; changing it makes instances serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Realm keeps id unique among stored items: copyToRealmOrUpdate replaces the row that has the
     * same id, and a plain insert of a duplicate id throws.
     */
    @PrimaryKey
    private String id;//明细主键

    private String userId;//用户主键

    private String sn;//序列号

    private String name;//商品名称

    private String fullName;//商品全称

    private String productId;//货品主键

    private String price;//价格

    private String weight;//重量

    private String thumbnail;//缩略图

    /**
     * The field comment says this holds "true" or "false" as text; compare with equals, since the
     * value is null until set.
     */
    private String isGift;//是否为赠品 true false

    private String quantity;//数量

    private String shippedQuantity;//已发货数量

    private String returnQuantity;//已退货数量

    /**
     * Realm ignores this field, so an item saved and read back has a null product; only the
     * productId string survives persistence.
     */
    @Ignore
    private ProductData product;

    private String orderId;//订单ID

    private String amount;//总金额

    private String amountPaid;//已付金额

    private String amoumtRefund;//已退金额

    private String subTotal;//小计金额

    private String refundsState;//退款状态

    private String refundsType;//退款类型

    /**
     * Also ignored by Realm, so the appointment must be set again after an item is loaded from the
     * database.
     */
    @Ignore
    private AppointmentData appointment;//预约

    /**
     * Realm needs this public no-argument constructor. The two refund fields start as empty
     * strings, so their getters return "" rather than null for an item with no refund.
     */
    public OrderItemData(){
        this.refundsType = "";
        this.refundsState = "";
    }

    public String getRefundsType() {
        return refundsType;
    }

    public void setRefundsType(String refundsType) {
        this.refundsType = refundsType;
    }

    public String getRefundsState() {
        return refundsState;
    }

    public void setRefundsState(String refundsState) {
        this.refundsState = refundsState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShippedQuantity() {
        return shippedQuantity;
    }

    public void setShippedQuantity(String shippedQuantity) {
        this.shippedQuantity = shippedQuantity;
    }

    public String getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(String returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public ProductData getProduct() {
        return product;
    }

    public void setProduct(ProductData product) {
        this.product = product;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getAmoumtRefund() {
        return amoumtRefund;
    }

    public void setAmoumtRefund(String amoumtRefund) {
        this.amoumtRefund = amoumtRefund;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public AppointmentData getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentData appointment) {
        this.appointment = appointment;
    }
}
