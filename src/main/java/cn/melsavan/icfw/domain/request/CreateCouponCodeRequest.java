/*
 * Sets the method name to "CreateCouponCode" and carries a single couponId string, which stays
 * null until setCouponId runs.
 */
package cn.melsavan.icfw.domain.request;

public class CreateCouponCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String couponId;

    public CreateCouponCodeRequest()
    {
        setMethodName("CreateCouponCode" );
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

}
