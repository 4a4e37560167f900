/*
 * Keeps the app's other modules in step with the login module's sign-in state. When the service is
 * started it fetches the login service through the router and observes its distinct login status.
 * On each change it either copies the signed-in account out to push messaging, the application's
 * account store, the community Constant fields and chat, or clears them again. Both branches read
 * the LoginService held in the service field, so they depend on onStartCommand having set it
 * first.
 */
package cn.melsavan.icfw.user_module.service;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.broadcastreceiver.JPushHelper;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.UserRole;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.module_login.mvp.model.entity.user.RoleData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseService;

import entity.LoginStatus;
import icfw.melsavan.cn.communitylib.Constant;

import java.util.List;

public class UserService extends BaseService {
    /**
     * Set in onStartCommand and read by loginOtherMoudle for shop data, shop id and download URL;
     * it is null until the service is first started.
     */
    private LoginService service;

    @Override
    public void init() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //获取LoginService
        service = (LoginService) ARouter.getInstance().build("/login/service/LoginInfoService").navigation();

        //监听登录状态变化
        service.getDistinctLoginLiveData().observe(UserService.this, new Observer<LoginStatus>() {
             @Override
            public void onChanged(LoginStatus loginStatus) {
                Log.e("UserService","UserService onChanged = " +(loginStatus != null && loginStatus.isLogin()));
                // A null status falls into the logout branch, the same as a status that is not
                // logged in.
                if(loginStatus != null && loginStatus.isLogin()){
                    loginOtherMoudle(service.getUserInfo());
                }else {
                    logoutOtherMoudle();
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    void loginOtherMoudle(AccountData userInfo) {
        //设置极光推送
        JPushHelper.getInstance().setAlias(userInfo.getUserUuid());
        // The older screens read the signed-in user from the application's account store.
        cn.melsavan.icfw.domain.AccountData account = ProjectionApplication.getInstance().getAccountData();
        account.setUserId(userInfo.getUserId());
        account.setUserName(userInfo.getUserName());
        account.setUserUuid(userInfo.getUserUuid());
        account.setUserImid(userInfo.getUserImid());
        account.setNickName(userInfo.getNickname());
        account.setRealName(userInfo.getRealName());
        account.setHeaderUrl(userInfo.getHeadUrl());
        account.setGender(userInfo.getGender());
        account.setMobile(userInfo.getMobile());
        account.setDefaultCarId(userInfo.getDefaultCarId());
        // Role type is reset to Normal on every login; the role JSON below is only re-wrapped, not
        // mapped to a role type.
        account.setRoleType(RoleManager.ROLE_ENUM.Normal);
        // The login module's role string is parsed as a JSON list of RoleData and stored back as
        // the JSON of a UserRole wrapping that list; with no role string the account keeps
        // whatever role it already had.
        if (userInfo.getRole() != null) {
            UserRole userRole = new UserRole();
            userRole.setRole(ProjectionApplication.getGson().fromJson(userInfo.getRole(), new TypeToken<List<RoleData>>() {
            }.getType()));
            account.setRole(ProjectionApplication.getGson().toJson(userRole));
        }
        // Shop data and shop id are copied only when the login service holds shop data, and the
        // shop id is also persisted through ShopIdUtils.
        if (service.getShopData() != null) {
            account.setSpData(service.getShopData());
            ShopIdUtils.putShopId(this, service.getShopId());
        }
        // Clearing the logout flag here pairs with logoutOtherMoudle setting it to true.
        ProjectionApplication.getInstance().getDataPreferences().setLogOut(false);
        // The community screens read the user and the shop from their Constant.
        Constant.USER_ID = userInfo.getUserId();
        Constant.SHOP_ID = service.getShopId();
        Constant.DOWNLOAD_URL = service.getDownloadUrl();
        Constant.isVistor = false;
        // Chat signs in under the user's chat id.
        ImHelpController.getInstance().login_IM(ImHelpController.getInstance().ConvertImUserID(userInfo.getUserId()),
                "123456", userInfo.getNickname());
    }

    /**
     * Undoes loginOtherMoudle: the push alias and cached messages are cleared, the logout flag is
     * set, the account store is emptied and the community user becomes a visitor. Constant.SHOP_ID
     * and Constant.DOWNLOAD_URL keep their last values.
     */
    void logoutOtherMoudle() {
        //清除极光推送别名及消息
        JPushHelper.getInstance().setAliasNull();
        MessageDataHelper.getInstance().clearAllMessage();
        // The older account store and the community's user go with the sign-in.
        ProjectionApplication.getInstance().getDataPreferences().setLogOut(true);
        ProjectionApplication.getInstance().clearAccountData();
        Constant.USER_ID = "";
        Constant.isVistor = true;
        // Chat logout is sent only when chat reports a signed-in user.
        if (ImHelpController.getInstance().isLogined()) {
            ImHelpController.getInstance().logout(true, null);
        }
    }
}
