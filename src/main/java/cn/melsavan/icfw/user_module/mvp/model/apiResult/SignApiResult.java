/*
 * Success check for sign calls that accepts either code 100 or 243; any other code counts as not
 * ok.
 */
package cn.melsavan.icfw.user_module.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class SignApiResult<T> extends ApiResult<T> {
    @Override
    public boolean isOk() {
        if (getCode() == 100 || getCode() == 243)
            return true;

        return false;
    }
}
