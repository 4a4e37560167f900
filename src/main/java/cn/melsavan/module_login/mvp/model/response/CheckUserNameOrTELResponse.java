package cn.melsavan.module_login.mvp.model.response;

import http.LMResponse;

/**
 * The answer to "which account is this user name or phone number": its user id and mobile.
 */
public class CheckUserNameOrTELResponse extends LMResponse {
    private String userId;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
