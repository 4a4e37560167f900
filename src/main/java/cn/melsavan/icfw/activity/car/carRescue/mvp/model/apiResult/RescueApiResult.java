/*
 * ApiResult variant whose isOk also accepts codes 293 (hasRescuedCode) and 298 (RescueCanceled),
 * not just 100.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class RescueApiResult<T> extends ApiResult<T> {
    static public final int hasRescuedCode = 293;
    static public final int RescueCanceled = 298;
    @Override
    public boolean isOk() {
        return getCode() == 100 || getCode() == hasRescuedCode || getCode() == RescueCanceled;
    }

}
