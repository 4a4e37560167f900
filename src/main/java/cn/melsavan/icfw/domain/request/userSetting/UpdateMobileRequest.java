/*
 * Update request that adds one new mobile number string to the inherited BaseUpdateInfo fields.
 */
package cn.melsavan.icfw.domain.request.userSetting;

import http.BaseUpdateInfo;

public class UpdateMobileRequest extends BaseUpdateInfo {
    private String userMobile;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
