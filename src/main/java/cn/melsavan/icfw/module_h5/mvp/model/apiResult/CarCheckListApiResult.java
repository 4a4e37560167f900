/*
 * Widens ApiResult's success test so that, besides 100, codes 142, 283 and 284 also pass isOk.
 * Unlike CarCheckApiResult, a reply with 281 or 202 fails here.
 */
package cn.melsavan.icfw.module_h5.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class CarCheckListApiResult<T>  extends ApiResult<T>
{
    public static final int check_error_bind_error = 142;//设备没绑定车辆、设备ID和车辆ID传反
    public static final int check_error_member_range = 283;//没权限诊断该车
    public static final int check_error_keyWord = 284;//设备的型号没有在认证的key里
    @Override
    public boolean isOk() {
        return getCode() == 100 || getCode() ==check_error_bind_error
                 || getCode() ==check_error_member_range
                 || getCode() ==check_error_keyWord ;
    }
}
