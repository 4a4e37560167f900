/*
 * Request for the payment state of one order by order id and a type string, under the method name
 * QueryPaymentState, which the constructor sets.
 */
package cn.melsavan.icfw.domain.request;

public class QueryPaymentStateRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private String type;

    public QueryPaymentStateRequest() {
        setMethodName("QueryPaymentState");
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
