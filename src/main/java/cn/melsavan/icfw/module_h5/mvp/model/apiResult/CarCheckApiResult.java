/*
 * Widens ApiResult's success test for car-check replies. isOk passes code 100 and also 281 and
 * 202, so JSModel's car-check calls accept those codes as results.
 */
package cn.melsavan.icfw.module_h5.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class CarCheckApiResult<T>  extends ApiResult<T>
{
    public static final int check_error_driving = 281;//车辆行驶中
    public static final int check_error_lastReuslt = 202;//车辆近期已进行过体检
    @Override
    public boolean isOk() {
        return getCode() == 100
                 || getCode() == check_error_driving
                 || getCode() == check_error_lastReuslt;
    }
}
