/*
 * Treats a response as successful only when its code is 100 or the add-friend-car code 228.
 */
package cn.melsavan.icfw.car_module.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

public class AddFriendCarApiResult<T> extends ApiResult<T> {
    @Override
    public boolean  isOk(){
        if (getCode()==100||getCode()== CarApiResult.add_friend_car_scuess)
            return true;
        else
            return false;
    }
}
