/*
 * Base for objects sent to the server. Its constructor fetches the login service from ARouter by
 * path, copies the current shop id and user id, and sets client type "0". Subclasses inherit these
 * fields, and the setters can replace the filled values afterwards.
 */
package http;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;

import java.io.Serializable;

/**
 * 前端提交给服务器需要继承此类
 */
public class BaseUpdateInfo implements Serializable {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 硬件id
     *
     */
    private String shopId;

    /**
     * 客户端类型 0:android 1:ios 2:后台用户操作
     */
    private String clientType;


    /**
     * 用户id 不想自动填入 可以主动设置入参
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * 硬件id 不想自动填入 可以主动设置入参
     * @param shopId
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 入参统一封装方法
     */
    public BaseUpdateInfo() {
        // The cast result is used without a null check, so construction requires this route to
        // resolve to a LoginService.
        LoginService loginInfoService = (LoginService) ARouter.getInstance().build("/login/service/LoginInfoService").navigation();
        clientType = "0";
        shopId = loginInfoService.getShopId();
        userId = loginInfoService.getUserId();
    }


}
