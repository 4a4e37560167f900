/*
 * Exposes the validateCode string beside the LMResponse fields; no setter is declared.
 */
package cn.melsavan.module_login.mvp.model.response;

import http.LMResponse;

public class SendValidateCodeResponse extends LMResponse{
    private String validateCode;

    public String getValidateCode() {
        return validateCode;
    }
}
