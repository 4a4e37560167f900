/*
 * Stamps each new request with the logged-in shop and user ids, read from the login service that
 * ARouter resolves by its path. clientType stays "0".
 */
package cn.melsavan.icfw.module_h5.mvp.model.api;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;

import http.LMRequest;

public class BaseRequest extends LMRequest {
    private   String   shopId = "";// 店铺Id
    private  String clientType = "0";//客户端类型
    private  String userId = "";//登录账号
    public BaseRequest()
    {
        LoginService service =  (LoginService)( ARouter.getInstance().build( "/login/service/LoginInfoService").navigation());

        shopId = service.getShopId();
        userId = service.getUserId();
        
    }

}
