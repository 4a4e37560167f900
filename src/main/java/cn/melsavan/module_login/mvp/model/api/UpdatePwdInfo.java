package cn.melsavan.module_login.mvp.model.api;

import http.BaseUpdateInfo;

/**
 * Changes a password: type says which one (login or payment password).
 */
public class UpdatePwdInfo extends BaseUpdateInfo {
    private String userNewPwd;
    private String userPwd;
    private String type;

    public void setUserNewPwd(String userNewPwd) {
        this.userNewPwd = userNewPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
