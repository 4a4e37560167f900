package cn.melsavan.icfw.domain.request.eCommerce;

import cn.melsavan.icfw.domain.request.BaseRequest;

/**
 * Asks the server to sign an order for a payment: aLiPayTest / weChatPayTest choose the payment
 * type ("0" Alipay, "1" WeChat).
 */
public class CreateSignedOrderRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String orderId;

    public CreateSignedOrderRequest() {
        setMethodName("CreateSignedOrder");
    }

    public void aLiPayTest() {
        type = "0";
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void weChatPayTest() {
        type = "1";
    }
}
