package cn.melsavan.module_login.mvp.model.api;

import http.BaseUpdateInfo;

/**
 * Asks the server to text a validation code to a phone number; the captcha the user typed (for
 * the captcha image of uid) proves a person asks. type says what the code is for.
 */
public class SendValidateCodeInfo extends BaseUpdateInfo {
    private String phoneNumber;
    private String uid;
    private String captchaCode;
    private String type;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    /**
     * The same value as setCaptchaCode.
     */
    public void setCaptcha(String captcha) {
        this.captchaCode = captcha;
    }

    public void setType(String type) {
        this.type = type;
    }
}
