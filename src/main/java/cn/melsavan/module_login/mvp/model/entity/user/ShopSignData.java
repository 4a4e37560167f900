/*
 * Serializable pair of shop sign-in values, consecutive days and state, both strings with no
 * initializer, so the getters return null until set.
 */
package cn.melsavan.module_login.mvp.model.entity.user;

import java.io.Serializable;

public class ShopSignData implements Serializable {
    private static final long serialVersionUID = 1L;

    /*
    *商铺连续签到天数
    * */
    private String shopContinueSignDays;


    private String signInState;


    /**
     * The day count is text; callers convert it themselves.
     */
    public String getShopContinueSignDays() {
        return shopContinueSignDays;
    }

    public void setShopContinueSignDays(String shopContinueSignDays) {
        this.shopContinueSignDays = shopContinueSignDays;
    }

    public String getSignInState() {
        return signInState;
    }

    public void setSignInState(String signInState) {
        this.signInState = signInState;
    }
}
