/*
 * Implements the login contract. Each method builds a request body or query, sends it through the
 * LmkjHttpUtil obtained from the repository manager, and returns the parsed response as an
 * Observable. POST and PUT bodies are serialized with the shared LmkjHttpUtil.gson. GET queries
 * start from the util's common HttpParams and then add parameters for that call. Several methods
 * attach doOnNext side effects that write into LoginDataManager before the subscriber sees the
 * result. The three login paths save login data through SaveLoginDataConsumer, and the shop,
 * user-info and logout calls update cached shop, cloud and account state. wakeupTerminal is the
 * only method that subscribes itself.
 */
package cn.melsavan.module_login.mvp.model;

import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.api.LoginRequest;
import cn.melsavan.module_login.mvp.model.api.QuickLoginInfo;
import cn.melsavan.module_login.mvp.model.api.SendValidateCodeInfo;
import cn.melsavan.module_login.mvp.model.api.UpdateDefaultShopRequest;
import cn.melsavan.module_login.mvp.model.api.UpdatePwdInfo;
import cn.melsavan.module_login.mvp.model.apiResult.LoginApiResult;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.consumer.SaveLoginDataConsumer;
import cn.melsavan.module_login.mvp.model.response.CheckUserNameOrTELResponse;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.module_login.mvp.model.response.QueryUserInfoResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;

import com.melsavan.commonservice.restfulStore.LoginRestfulStore;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.HttpParams;
import com.melsavan.frame.http.model.LmkjApiService;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.DeviceUtils;
import com.google.gson.JsonObject;

import http.BaseUpdateInfo;
import http.LMResponse;
import http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Posts the phone number and SMS code as JSON. CallClazzProxy is typed to read a
     * LoginApiResult and emit a LoginResponse, and the trailing {} makes an anonymous subclass so
     * those generic types stay readable at runtime. Each emitted response passes through
     * SaveLoginDataConsumer with the phone number and login type 2 before it reaches the
     * subscriber.
     */
    @Override
    public Observable<LoginResponse> quickLogin(String phoneNumber, String validateCode) {
        QuickLoginInfo quickLoginInfo = new QuickLoginInfo();
        quickLoginInfo.setPhoneNumber(phoneNumber);
        quickLoginInfo.setValidateCode(validateCode);

        // 2: 免密登录
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/quickLogin.jhtml").upJson(LmkjHttpUtil.gson.toJson(quickLoginInfo)).execute(new CallClazzProxy<LoginApiResult<LoginResponse>, LoginResponse>
                (LoginResponse.class) {
        }).doOnNext(new SaveLoginDataConsumer(phoneNumber, 2));
    }

    /**
     * Follows the same flow as quickLogin, but posts a user name and password.
     * SaveLoginDataConsumer receives userName and login type 1.
     */
    @Override
    public Observable<LoginResponse> login(String userName, String userPwd) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(userName);
        loginRequest.setUserPwd(userPwd);

        // 1: 密码登录
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/login.jhtml").upJson(LmkjHttpUtil.gson.toJson(loginRequest)).execute(
                new CallClazzProxy<LoginApiResult<LoginResponse>, LoginResponse>(LoginResponse.class) {
                }).doOnNext(new SaveLoginDataConsumer(userName, 1));
    }

    /**
     * Fire-and-forget. The request is subscribed immediately and its result is discarded, so
     * callers get no signal of success or failure.
     */
    @Override
    public void wakeupTerminal(String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // Subscription is requested on the Android main thread, and emissions are observed on a
        // new thread.
        mRepositoryManager.obtainHttpUtil().postRequest("/rest/carstate/wakeupTerminal.jhtml").upJson(LmkjHttpUtil.gson.toJson(jsonObject)).
                execute(new CallClazzProxy<LmkjApiService<String>, String>(String.class) {
                }).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>() {
            // This empty override drops every ApiException from the wake-up request.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Loads the home page as the default login. The GET carries the common params, shopId if one
     * is given, the device id as imei, and the phone type with spaces replaced by '+' (for example
     * "Model X 2" becomes "Model+X+2"). Each response then goes through SaveLoginDataConsumer with
     * no account and type 0.
     */
    @Override
    public Observable<QueryHomePageResponse> defaultLogin(String shopId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        HttpParams httpParams = httpUtil.getHttpParams();
        // A null shopId leaves the parameter out entirely, rather than sending it empty.
        if (shopId != null) {
            httpParams.urlParamsMap.put("shopId", shopId);
        }
        // 0: 默认登录
        return httpUtil.get("/rest/member/homePage.jhtml").
                params(httpParams).
                params("imei", DeviceUtils.getDeviceId(mRepositoryManager.getContext())).
                params("mobileType", DeviceUtils.getPhoneType().replace(" ", "+")).execute(QueryHomePageResponse.class).
                doOnNext(new SaveLoginDataConsumer(null, 0));

    }

    /**
     * Sends the account to the URL supplied by LoginRestfulStore. Nothing is cached from the
     * response.
     */
    @Override
    public Observable<CheckUserNameOrTELResponse> getValidCode(String account) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        return mRepositoryManager.obtainHttpUtil().get(LoginRestfulStore.getUserNameOrTelUrl()).params(httpUtil.getHttpParams())
                .params("account", account).execute(CheckUserNameOrTELResponse.class);
    }

    /**
     * Requests an SMS validation code. The body carries the captcha code, the uid and the type,
     * and softKey is stored in the phoneNumber field.
     */
    @Override
    public Observable<SendValidateCodeResponse> querySmsCheckcode(String softKey, String captchaCode, String uid, String type, String templateName) {
        SendValidateCodeInfo sendValidateCodeInfo = new SendValidateCodeInfo();
        sendValidateCodeInfo.setCaptchaCode(captchaCode);
        sendValidateCodeInfo.setPhoneNumber(softKey);
        sendValidateCodeInfo.setType(type);
        sendValidateCodeInfo.setUid(uid);
        // Connect, read and write timeouts are each set to 5000 for this request only.
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/sendValidateCode.jhtml").
                upJson(LmkjHttpUtil.gson.toJson(sendValidateCodeInfo)).connectTimeout(5000).readTimeOut(5000).writeTimeOut(5000).
                execute(SendValidateCodeResponse.class);
    }

    /**
     * Sends the user id, the old and new passwords and the type in a PUT. The plain LMResponse is
     * returned with no local caching.
     */
    @Override
    public Observable<LMResponse> changePassWord(String userId, String userNewPwd, String userPwd, String type) {
        UpdatePwdInfo updatePwdInfo = new UpdatePwdInfo();
        updatePwdInfo.setUserId(userId);
        updatePwdInfo.setUserNewPwd(userNewPwd);
        updatePwdInfo.setUserPwd(userPwd);
        updatePwdInfo.setType(type);
        return mRepositoryManager.obtainHttpUtil().putRequest("/rest/member/password.jhtml").upJson(LmkjHttpUtil.gson.toJson(updatePwdInfo)).
                execute(LMResponse.class);
    }

    /**
     * Posts the shop id and QR code text. Each response's cloud object is saved through
     * saveCloudData before the subscriber receives the response.
     */
    @Override
    public Observable<UpdateDefaultShopResponse> updateDefaultShop(String shopId, String qrCodeText) {
        UpdateDefaultShopRequest updateDefaultShopRequest = new UpdateDefaultShopRequest();
        updateDefaultShopRequest.setQrCodeText(qrCodeText);
        updateDefaultShopRequest.setShopId(shopId);

        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/changeCurrentShop.jhtml").upJson(LmkjHttpUtil.gson.toJson(updateDefaultShopRequest)).execute(UpdateDefaultShopResponse.class).doOnNext(updateDefaultShopResponse -> LoginDataManager.getInstance().saveCloudData(updateDefaultShopResponse.getCloud()));

    }

    /**
     * Queries one store by shopId, always sending name as an empty string. The response's shop is
     * cached through saveShopData.
     */
    @Override
    public Observable<QueryStoreResponse> queryStore(String shopId) {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        return httpUtil.get("/rest/store/store.jhtml").params(httpUtil.getHttpParams())
                .params("shopId", shopId).params("name", "").execute(QueryStoreResponse.class).doOnNext(queryStoreResponse ->
                        LoginDataManager.getInstance().saveShopData(queryStoreResponse.getShop()));
    }

    @Override
    public Observable<LogoutResponse> logout() {

        // The body is an empty BaseUpdateInfo. LoginDataManager.logout runs on success and also on
        // error, so a failed request still signs the user out locally. doOnError still passes the
        // error on to the subscriber.
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/member/logout.jhtml").upJson(LmkjHttpUtil.gson.toJson(new BaseUpdateInfo())).
                execute(LogoutResponse.class).doOnNext(logoutResponse -> LoginDataManager.getInstance().logout()).doOnError(throwable -> LoginDataManager.getInstance().logout());
    }

    /**
     * Fetches the current user's info with the common params, and hands each response to
     * updateAccountData.
     */
    @Override
    public Observable<QueryUserInfoResponse> queryUserInfo() {
        LmkjHttpUtil httpUtil = mRepositoryManager.obtainHttpUtil();
        return httpUtil.get("/rest/member/userInfo.jhtml").
                params(httpUtil.getHttpParams()).execute(QueryUserInfoResponse.class).doOnNext(response -> LoginDataManager.getInstance().updateAccountData(response));
    }

    /**
     * Fetches a captcha for the given uid. querySmsCheckcode later takes a uid and a captcha code
     * alongside the phone number.
     */
    @Override
    public Observable<QueryCaptchaResponse> queryCaptcha(String uid) {
        return mRepositoryManager.obtainHttpUtil().get("/rest/member/captcha.jhtml").
                params(mRepositoryManager.obtainHttpUtil().getHttpParams()).
                params("uid", uid).execute(QueryCaptchaResponse.class);
    }
}
