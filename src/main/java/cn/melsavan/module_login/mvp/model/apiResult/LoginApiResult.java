/*
 * Counts a result as successful for code 100 and also for the personal-setting and
 * change-default-shop codes.
 */
package cn.melsavan.module_login.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class LoginApiResult<T> extends ApiResult<T> {

    @Override
    public boolean isOk() {
        return getCode() == 100
                || getCode() == ApiResultCode.PersonalSettingCode
                || getCode() == ApiResultCode.ChangeDefaultShop;
    }

}
