/*
 * Exposes an order id and a pay type through getters only. Both start as empty strings.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JS_PayInfo {
    String orderId  = "";
    String payType    = "";

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }
}
