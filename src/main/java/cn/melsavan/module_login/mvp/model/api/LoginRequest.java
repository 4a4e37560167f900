package cn.melsavan.module_login.mvp.model.api;

import http.BaseUpdateInfo;

/**
 * The body of a login by user name (or phone number) and password.
 */
public class LoginRequest extends BaseUpdateInfo {
    private String userName;
    private String userPwd;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
