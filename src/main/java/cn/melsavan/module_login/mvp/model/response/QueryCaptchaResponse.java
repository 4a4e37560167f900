/*
 * Exposes a captcha image string and a captcha code string beside the LMResponse fields, with
 * getters only.
 */
package cn.melsavan.module_login.mvp.model.response;

import http.LMResponse;

public class QueryCaptchaResponse extends LMResponse {
    private String captchaImage;
    private String captchaCode;

    public String getCaptchaImage() {
        return captchaImage;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }
}
