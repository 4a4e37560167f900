/*
 * JSON body for the SMS quick-login request, serialized by Gson from these private fields together
 * with whatever BaseUpdateInfo contributes. LoginModel sets only the phone number and the code.
 */
package cn.melsavan.module_login.mvp.model.api;

import http.BaseUpdateInfo;

public class QuickLoginInfo extends BaseUpdateInfo {
    private String phoneNumber;
    private String validateCode;
    private String weixinOpenId;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
