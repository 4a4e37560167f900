/*
 * Reports every response as successful, whatever code it carries.
 */
package cn.melsavan.icfw.car_module.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class ServiceRecuseApiResult<T> extends ApiResult<T> {
    @Override
    public boolean  isOk(){
        return true;
    }
}
