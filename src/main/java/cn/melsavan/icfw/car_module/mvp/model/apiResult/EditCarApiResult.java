/*
 * Treats a response as successful only when its code is 100 or the car-created code 280.
 */
package cn.melsavan.icfw.car_module.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class EditCarApiResult<T> extends ApiResult<T> {
    @Override
    public boolean isOk() {
        if (getCode() == 100 || getCode() == CarApiResult.car_created)
            return true;
        else
            return false;
    }
}
