/*
 * Request for method name "ListCoupon" with a single type string.
 */
package cn.melsavan.icfw.domain.request;

public class ListCouponRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListCouponRequest() {
        setMethodName("ListCoupon");
    }

    /**
     * Defaults to "1", so a request built without calling setType still carries that value.
     */
    private String type = "1";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
