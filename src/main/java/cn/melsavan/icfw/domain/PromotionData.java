/*
 * Describes one promotion: an attached coupon, state, id, type, title, description, begin and end
 * dates, cover, publish date, content and linked products. Only the coupon has a setter; every
 * other field is read-only here.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.response.showroom.ProductData;

import java.io.Serializable;
import java.util.List;

public class PromotionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private CouponData coupon;
    private String state;
    private String id;
    private String type;
    private String title;
    private String desc;
    private String beginDate;
    private String endDate;
    private String cover;
    private String publishDate;
    private String content;
    /**
     * The product list is returned as held, without a copy, so changes made through getProduct
     * reach this promotion.
     */
    private List<ProductData> product;

    public CouponData getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponData coupon) {
        this.coupon = coupon;
    }

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCover() {
        return cover;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    public List<ProductData> getProduct() {
        return product;
    }
}
