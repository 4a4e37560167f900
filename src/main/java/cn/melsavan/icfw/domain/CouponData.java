/*
 * Carries one coupon: id, amount, name, begin and end dates, introduction, state, type, code and
 * two descriptions, all Strings. Only state has a setter, so callers can update it in place
 * without rebuilding the coupon.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CouponData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String amount;
    private String name;
    private String beginDate;
    private String endDate;
    private String introduction;
    private String state;
    private String type;
    private String code;
    private String desc;
    private String couponDesc;

    public String getId() {
        return id;
    }

    /**
     * The amount, like the dates, is a String, so any sum or comparison needs the caller to parse
     * it first and handle null.
     */
    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getCouponDesc() {
        return couponDesc;
    }
}
