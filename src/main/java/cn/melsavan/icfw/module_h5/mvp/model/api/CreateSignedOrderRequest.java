package cn.melsavan.icfw.module_h5.mvp.model.api;

/**
 * Body of the order signing request: the payment type and the order to sign, with the shop and
 * user of the base request.
 */
public class CreateSignedOrderRequest extends BaseRequest {
    private String type;
    private String orderId;

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
