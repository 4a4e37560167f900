/*
 * Response holding a list of coupons, returned as the same list object it stores.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CouponData;

import java.util.List;

public class ListCouponResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<CouponData> coupons;

    public List<CouponData> getCoupons() {
        return coupons;
    }
}
