/*
 * Base request that stamps a fixed client type together with the shop and user ids read from the
 * login service located through ARouter.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.api;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;

import http.LMRequest;

public class ServiceMoudleBaseRequest extends LMRequest {

    public  ServiceMoudleBaseRequest(){
        // The lookup runs on every construction, so each request reads the ids that are current at
        // that moment.
        LoginService loginInfoService = (LoginService)ARouter.getInstance().build("/login/service/LoginInfoService").navigation();
        clientType ="0";
        shopId =loginInfoService.getShopId();
        userId =loginInfoService.getUserId();
    }

    private String clientType;
    private String shopId;
    private String userId;

}
