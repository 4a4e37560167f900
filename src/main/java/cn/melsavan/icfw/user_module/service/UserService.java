package cn.melsavan.icfw.user_module.service;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.melsavan.icfw.broadcastreceiver.JPushHelper;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseService;

import entity.LoginStatus;

/**
 * Reacts to login state changes by setting or clearing the push alias and local messages.
 */
public class UserService extends BaseService {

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
        final LoginService service = (LoginService) ARouter.getInstance().build("/login/service/LoginInfoService").navigation();

        //监听登录状态变化
        service.getDistinctLoginLiveData().observe(UserService.this, new Observer<LoginStatus>() {
             @Override
            public void onChanged(LoginStatus loginStatus) {
                Log.e("UserService","UserService onChanged = " +loginStatus.isLogin());
                // A null status counts as logged out and takes the clearing branch.
                if(loginStatus != null && loginStatus.isLogin()){
                    loginOtherMoudle(service.getUserInfo());
                }else {
                    logoutOtherMoudle();
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * userInfo must be non-null; its user UUID becomes the push alias.
     */
    void loginOtherMoudle(AccountData userInfo) {
        //设置极光推送
        JPushHelper.getInstance().setAlias(userInfo.getUserUuid());
    }

    /**
     * Clears the push alias before removing all stored messages.
     */
    void logoutOtherMoudle() {
        //清除极光推送别名及消息
        JPushHelper.getInstance().setAliasNull();
        MessageDataHelper.getInstance().clearAllMessage();
    }
}
