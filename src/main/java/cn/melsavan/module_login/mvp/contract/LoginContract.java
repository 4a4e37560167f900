/*
 * Defines the MVP contract for login. View lists the callbacks for the results of login, logout,
 * validation-code and password-change requests. Model lists the server operations, and each one
 * except wakeupTerminal returns an RxJava Observable of its parsed response type. Every View
 * callback except getAppCompatActivity has an empty default body, so a view overrides only the
 * outcomes it shows. wakeupTerminal returns nothing, and its implementation in LoginModel
 * subscribes to the request itself.
 */
package cn.melsavan.module_login.mvp.contract;

import android.support.v7.app.AppCompatActivity;

import cn.melsavan.module_login.mvp.model.response.CheckUserNameOrTELResponse;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.module_login.mvp.model.response.QueryUserInfoResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import http.LMResponse;

import io.reactivex.Observable;

/**
 * 将契约类统一起来方便查看和管理
 */
public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * This is the only abstract member of View, so every implementation must supply its
         * hosting activity.
         */
        AppCompatActivity getAppCompatActivity();

        default void getValidCodeSucess(int successCode){}

        /**
         * The ApiException carries the failure from the login request.
         */
        default void loginFailure(ApiException exception){}

        default void loginScuess(LoginResponse loginResponse){}

        default void changePasswordSuccess(LMResponse response){}


        default void userNameOrPasswordError(){}


        default void loginoutFailure(ApiException exception){}

        default void logoutScuess(LogoutResponse logoutResponse){}
    }

    /**
     * LoginModel implements this. The three login variants, shop switching, store and user-info
     * queries and logout also update locally cached login data as responses arrive.
     */
    interface Model extends IModel {

        //免密登录
        Observable<LoginResponse> quickLogin(String phoneNumber, String validateCode);

        //登录
        Observable<LoginResponse> login(String userName, String userPwd);

        //唤醒车机
        void wakeupTerminal(String userId);

        //默认店注册
        Observable<QueryHomePageResponse> defaultLogin(String shopId);

        /**
         * This queries the user-name-or-phone check endpoint for the account. It does not send a
         * code itself.
         */
        Observable<CheckUserNameOrTELResponse> getValidCode(String account);

        /**
         * softKey is sent as the phone number. uid and captchaCode go with it, the same uid that
         * queryCaptcha takes.
         */
        Observable<SendValidateCodeResponse> querySmsCheckcode(String softKey, String captchaCode, String uid, String type, String templateName);

        /**
         * Sends the old and new passwords together with a type flag in one request.
         */
        Observable<LMResponse> changePassWord(String userId, String userNewPwd, String userPwd, String type);


        /**
         * Switches the current shop, and the returned cloud data is cached.
         */
        Observable<UpdateDefaultShopResponse> updateDefaultShop(String shopId, String qrCodeText);

        Observable<QueryStoreResponse> queryStore(String shopId);

        /**
         * Local login data is cleared whether the server call succeeds or fails.
         */
        Observable<LogoutResponse> logout();

        Observable<QueryUserInfoResponse> queryUserInfo();

        Observable<QueryCaptchaResponse> queryCaptcha(String uid);
    }
}
