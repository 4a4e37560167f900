package cn.melsavan.icfw.domain.request.eCommerce;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateSignedOrderRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String aLiPayTest;
    private String orderId;
    private String weChatPayTest;

    public CreateSignedOrderRequest() {
        setMethodName("CreateSignedOrder");
    }

    public String aLiPayTest() {
        return aLiPayTest;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String weChatPayTest() {
        return weChatPayTest;
    }
}
