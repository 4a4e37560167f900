/*
 * Request for method name "QueryCoupon" carrying one couponId string, which stays null until
 * setCouponId is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCouponRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCouponRequest() {
        setMethodName("QueryCoupon");
    }

    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

}
