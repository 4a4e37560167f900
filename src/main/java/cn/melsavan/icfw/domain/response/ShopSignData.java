/*
 * Holds a shop's sign-in status: the number of consecutive sign-in days and the current sign-in
 * state, both as Strings that callers parse themselves. It implements Serializable directly with a
 * fixed id of 1, and both fields stay null until set.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class ShopSignData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String shopContinueSignDays;
    private String signInState;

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
