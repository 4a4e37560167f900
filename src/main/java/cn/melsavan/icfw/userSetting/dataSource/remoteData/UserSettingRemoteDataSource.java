/*
 * Implements the user-setting data source by sending each operation to the server through
 * LmkjHttpUtil.post and reporting back through a BaseDataSource.LoadDataCallback. Every method
 * follows one path: build a request object from its arguments (or, for updateUser, take one the
 * caller has filled), post it, and map the HTTP callback events onto the caller's callback. On
 * success the body is parsed with the application's shared Gson into that method's response type.
 * Only some methods forward the pre-start event, and only some pass the extra 10000 argument to
 * post. The single instance comes from getInstance and holds no per-request state, since each
 * call's data lives in its own request object and anonymous callback.
 */
package cn.melsavan.icfw.userSetting.dataSource.remoteData;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.MemberFunctionData;
import cn.melsavan.icfw.domain.request.CreateRobotRecordRequest;
import cn.melsavan.icfw.domain.request.ListRecommendExRequest;
import cn.melsavan.icfw.domain.request.ListServiceRequest;
import cn.melsavan.icfw.domain.request.ListTagByCodeRequest;
import cn.melsavan.icfw.domain.request.QueryMoveCarMobileRequest;
import cn.melsavan.icfw.domain.request.QueryMoveCarRequest;
import cn.melsavan.icfw.domain.request.QueryStoreRequest;
import cn.melsavan.icfw.domain.request.UpdateMoveCarBindingRequest;
import cn.melsavan.icfw.domain.request.UpdateServiceRequest;
import cn.melsavan.icfw.domain.request.QueryAdPositionRequest;
import cn.melsavan.icfw.domain.request.ListSignsByMemberRequest;
import cn.melsavan.icfw.domain.request.LoginRequest;
import cn.melsavan.icfw.domain.request.LogoutRequest;
import cn.melsavan.icfw.domain.request.userSetting.QueryGestureRequest;
import cn.melsavan.icfw.domain.request.userSetting.QueryHomePageRequest;
import cn.melsavan.icfw.domain.request.QuickLoginRequest;
import cn.melsavan.icfw.domain.request.userSetting.RegisterRequest;
import cn.melsavan.icfw.domain.request.SendValidateCodeRequest;
import cn.melsavan.module_login.mvp.model.api.UpdateDefaultShopRequest;
import cn.melsavan.icfw.domain.request.UpdateGenderRequest;
import cn.melsavan.icfw.domain.request.UpdateGestureRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateMobileRequest;
import cn.melsavan.icfw.domain.request.UpdatePwdRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateUserRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListPostByCodeResponse;
import cn.melsavan.icfw.domain.response.ListRecommendExResponse;
import cn.melsavan.icfw.domain.response.ListServiceResponse;
import cn.melsavan.icfw.domain.response.ListSignsByMemberResponse;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.icfw.domain.response.QueryAdPositionResponse;
import cn.melsavan.icfw.domain.response.QueryGestureResponse;
import cn.melsavan.module_login.mvp.model.response.QueryHomePageResponse;
import cn.melsavan.icfw.domain.response.QueryMoveCarMobileResponse;
import cn.melsavan.icfw.domain.response.QueryMoveCarResponse;
import cn.melsavan.module_login.mvp.model.response.QueryStoreResponse;
import cn.melsavan.icfw.domain.response.QuickLoginResponse;
import cn.melsavan.icfw.domain.response.RegisterResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.module_login.mvp.model.response.UpdateDefaultShopResponse;
import cn.melsavan.icfw.domain.response.UpdateGenderResponse;
import cn.melsavan.icfw.domain.response.UpdateGestureResponse;
import cn.melsavan.icfw.domain.response.UpdateMobileResponse;
import cn.melsavan.icfw.domain.response.UpdateMoveCarBindingResponse;
import cn.melsavan.icfw.domain.response.UpdatePwdResponse;
import cn.melsavan.icfw.domain.response.UpdateServiceResponse;
import cn.melsavan.icfw.domain.response.UpdateUserInfoResponse;
import cn.melsavan.icfw.userSetting.dataSource.UserSettingDataSource;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

/**
 * Each public method overrides UserSettingDataSource and returns as soon as the request is handed
 * to LmkjHttpUtil. Results arrive later and only through the callback argument, so callers must
 * not expect anything to be filled in when the method returns.
 */
public class UserSettingRemoteDataSource implements UserSettingDataSource {

    /**
     * Read from ProjectionApplication.getInstance() when the instance is constructed, so the
     * application object must already exist before getInstance is first called.
     */
    Context context = ProjectionApplication.getInstance().getApplicationContext();
    /**
     * Holds the instance that getInstance creates lazily; nothing in this class clears it once it
     * is set.
     */
    private static UserSettingRemoteDataSource INSTANCE;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UserSettingRemoteDataSource() {}

    /**
     * On the first call INSTANCE is null, so a new object is built and stored. Every later call
     * skips the branch and returns that same stored object.
     */
    public static UserSettingRemoteDataSource getInstance(){
        if(INSTANCE==null){
            INSTANCE = new UserSettingRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Loads the home page data for a shop. The four strings are set on a QueryHomePageRequest
     * without any check, so validating them is left to the caller or the server.
     */
    @Override
    public void index(String shopId, String weixinOpenId, String imei, String mobileType, @NonNull final BaseDataSource.LoadDataCallback<QueryHomePageResponse> callback) {
        QueryHomePageRequest request = new QueryHomePageRequest();
        request.setWeixinOpenId(weixinOpenId);
        request.setImei(imei);
        request.setShopId(shopId);
        request.setMobileType(mobileType);
        // Uses the post overload with an extra 10000 argument. The same value is passed by login,
        // logout, quickLogin and queryStore, while the remaining methods use the two-argument
        // form.
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            // Forwarding the pre-start event gives the caller a signal before the request goes
            // out. Methods without this override never call onDataGetPre, so their callers get no
            // such event.
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            // Only the message reaches the caller. errorNo is passed to the base class but is not
            // forwarded, so callers cannot tell failures apart by their number.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            // super.onFinish() runs first, so the base class finishes its own handling before the
            // caller is told the request is over.
            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            // The body arrives as a raw string and is mapped to the typed response here. If the
            // body is not valid JSON for QueryHomePageResponse, Gson throws JsonSyntaxException,
            // and onDataGetSuccess is not reached.
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Uses the shared Gson from ProjectionApplication rather than a new one for each
                // response, so any type adapters registered on it apply to every method in this
                // class.
                QueryHomePageResponse response = ProjectionApplication.getGson().fromJson(content, QueryHomePageResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

    /**
     * Fetches the favourite function list with a ListServiceRequest. No fields are set on it, so
     * nothing that this method adds to the request identifies the user.
     */
    @Override
    public void loadFavorFunctionList(@NonNull final BaseDataSource.LoadDataCallback<ListServiceResponse> callback) {
        ListServiceRequest listServiceRequest = new ListServiceRequest();
        // Uses the two-argument post and has no onPreStart override. The caller therefore receives
        // a failed or success event plus finished, but never onDataGetPre.
        LmkjHttpUtil.post(listServiceRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListServiceResponse listServiceResponse = ProjectionApplication.getGson().fromJson(content, ListServiceResponse.class);
                callback.onDataGetSuccess(listServiceResponse);
            }
        });
    }

    /**
     * Requests the ListSignsByMember data for the given fleet id and day. Both values are set as
     * strings exactly as the caller passes them, so their format is up to the caller.
     */
    @Override
    public void loadSignsMemberList(String mFleetId,String mDay,@NonNull final BaseDataSource.LoadDataCallback<ListSignsByMemberResponse> callback) {
        ListSignsByMemberRequest mListSignsByMemberRequest = new ListSignsByMemberRequest();
        mListSignsByMemberRequest.setFleetId(mFleetId);
        mListSignsByMemberRequest.setDay(mDay);
        LmkjHttpUtil.post(mListSignsByMemberRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSignsByMemberResponse mListSignsByMemberResponse = ProjectionApplication.getGson().fromJson(content, ListSignsByMemberResponse.class);
                callback.onDataGetSuccess(mListSignsByMemberResponse);
            }
        });
    }

    /**
     * Password login: the open id, user name and password are set on a LoginRequest and posted
     * with the 10000 argument. The parsed LoginResponse goes to the caller unchanged, and nothing
     * here stores any part of it.
     */
    @Override
    public void login(String mWeixinOpenId, String mUserName, String mUserPwd, @NonNull final BaseDataSource.LoadDataCallback<LoginResponse> callback) {
        LoginRequest mLoginRequest = new LoginRequest();
        mLoginRequest.setWeixinOpenId(mWeixinOpenId);
        mLoginRequest.setUserName(mUserName);
        mLoginRequest.setUserPwd(mUserPwd);
        LmkjHttpUtil.post(mLoginRequest, 10000, new LmkjHttpCallBack(){
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LoginResponse mLoginResponse = ProjectionApplication.getGson().fromJson(content, LoginResponse.class);
                callback.onDataGetSuccess(mLoginResponse);
            }
        });
    }

    /**
     * Posts a LogoutRequest with no fields set. No local account data is touched here, so any
     * local sign-out handling belongs to the caller after the callback fires.
     */
    @Override
    public void logout(@NonNull final BaseDataSource.LoadDataCallback<LogoutResponse> callback) {
        LogoutRequest mLogoutRequest = new LogoutRequest();
        // Uses the 10000 argument like login does, but has no onPreStart override, so logout
        // delivers no onDataGetPre.
        LmkjHttpUtil.post(mLogoutRequest, 10000 , new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogoutResponse mLogoutResponse = ProjectionApplication.getGson().fromJson(content, LogoutResponse.class);
                callback.onDataGetSuccess(mLogoutResponse);
            }
        });
    }

    /**
     * Fetches the gesture with a QueryGestureRequest that has no fields set. Like
     * loadFavorFunctionList, it never reports a pre-start event.
     */
    @Override
    public void queryGesture(@NonNull final BaseDataSource.LoadDataCallback<QueryGestureResponse> callback) {
        QueryGestureRequest mQueryGestureRequest = new QueryGestureRequest();
        LmkjHttpUtil.post(mQueryGestureRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryGestureResponse mQueryGestureResponse = ProjectionApplication.getGson().fromJson(content, QueryGestureResponse.class);
                callback.onDataGetSuccess(mQueryGestureResponse);
            }
        });
    }

    /**
     * Logs in with a phone number, an open id and a validate code instead of a user name and
     * password. It is posted with the 10000 argument and reports onDataGetPre, as login does.
     */
    @Override
    public void quickLogin(String mPhoneNumber,String mWeixinOpenId,String mValidateCode, @NonNull final BaseDataSource.LoadDataCallback<QuickLoginResponse> callback){
        QuickLoginRequest mQuickLoginRequest = new QuickLoginRequest();
        mQuickLoginRequest.setPhoneNumber(mPhoneNumber);
        mQuickLoginRequest.setWeixinOpenId(mWeixinOpenId);
        mQuickLoginRequest.setValidateCode(mValidateCode);
        LmkjHttpUtil.post(mQuickLoginRequest, 10000 , new LmkjHttpCallBack(){
            @Override
            public void onPreStart() {
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QuickLoginResponse mQuickLoginResponse = ProjectionApplication.getGson().fromJson(content, QuickLoginResponse.class);
                callback.onDataGetSuccess(mQuickLoginResponse);
            }
        });
    }

    /**
     * Registration sends the user name, password, nick name and mobile together in one
     * RegisterRequest. Nothing is checked or trimmed here, so empty fields are passed on to the
     * server.
     */
    @Override
    public void register(String mUserName, String mUserPwd, String mNickName, String mMobile, @NonNull final BaseDataSource.LoadDataCallback<RegisterResponse> callback){
        RegisterRequest mRegisterRequest = new RegisterRequest();
        mRegisterRequest.setUserName(mUserName);
        mRegisterRequest.setUserPwd(mUserPwd);
        mRegisterRequest.setNickName(mNickName);
        mRegisterRequest.setMobile(mMobile);
        LmkjHttpUtil.post(mRegisterRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                RegisterResponse mRegisterResponse = ProjectionApplication.getGson().fromJson(content, RegisterResponse.class);
                callback.onDataGetSuccess(mRegisterResponse);
            }
        });
    }

    /**
     * Asks the server to send a validate code for the given user name and phone number. mType is
     * passed through as it is, and its accepted values are not checked here.
     */
    @Override
    public void sendValidateCode(String mUserName, String mPhoneNumber, String mType, @NonNull final BaseDataSource.LoadDataCallback<SendValidateCodeResponse> callback){
        SendValidateCodeRequest mSendValidateCodeRequest = new SendValidateCodeRequest();
        mSendValidateCodeRequest.setUserName(mUserName);
        mSendValidateCodeRequest.setPhoneNumber(mPhoneNumber);
        mSendValidateCodeRequest.setType(mType);
        LmkjHttpUtil.post(mSendValidateCodeRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                SendValidateCodeResponse mSendValidateCodeResponse = ProjectionApplication.getGson().fromJson(content, SendValidateCodeResponse.class);
                callback.onDataGetSuccess(mSendValidateCodeResponse);
            }
        });
    }

        /**
         * Updates the default shop using a shop id and QR code text. Both are set on the same
         * request, so the server receives whichever of them the caller filled in.
         */
        @Override
    public void updateDefaultShop(String mShopId,String mQrCodeText, @NonNull final BaseDataSource.LoadDataCallback<UpdateDefaultShopResponse> callback) {
            UpdateDefaultShopRequest mUpdateDefaultShopRequest = new UpdateDefaultShopRequest();
            mUpdateDefaultShopRequest.setShopId(mShopId);
            mUpdateDefaultShopRequest.setQrCodeText(mQrCodeText);
            LmkjHttpUtil.post(mUpdateDefaultShopRequest, new LmkjHttpCallBack(){
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    callback.onDataGetfailed(strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    callback.onDataGetfinished();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    UpdateDefaultShopResponse mUpdateDefaultShopResponse = ProjectionApplication.getGson().fromJson(content, UpdateDefaultShopResponse.class);
                    callback.onDataGetSuccess(mUpdateDefaultShopResponse);
                }
            });
    }

    /**
     * Sends the whole list of member functions in one UpdateServiceRequest, replacing nothing
     * locally. The result is reported only through the callback.
     */
    @Override
    public void updateServiceFunction(List<MemberFunctionData> memberFunctions, @NonNull final BaseDataSource.LoadDataCallback<UpdateServiceResponse> callback) {
        UpdateServiceRequest mUpdateServiceRequest = new UpdateServiceRequest();
        // The caller's list reference is set on the request through setMemberServices, with no
        // check for null or empty.
        mUpdateServiceRequest.setMemberServices(memberFunctions);
        LmkjHttpUtil.post(mUpdateServiceRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateServiceResponse mUpdateServiceFunctionResponse = ProjectionApplication.getGson().fromJson(content, UpdateServiceResponse.class);
                callback.onDataGetSuccess(mUpdateServiceFunctionResponse);
            }
        });
    }

    /**
     * Updates the gender using a single string, which is not checked here.
     */
    @Override
    public void updateGender(String mUserGender, @NonNull final BaseDataSource.LoadDataCallback<UpdateGenderResponse> callback){
        UpdateGenderRequest mUpdateGenderRequest = new UpdateGenderRequest();
        mUpdateGenderRequest.setUserGender(mUserGender);
        LmkjHttpUtil.post(mUpdateGenderRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateGenderResponse mUpdateGenderResponse = ProjectionApplication.getGson().fromJson(content, UpdateGenderResponse.class);
                callback.onDataGetSuccess(mUpdateGenderResponse);
            }
        });
    }

    /**
     * Posts a new gesture string; queryGesture is the matching read.
     */
    @Override
    public void updateGesture(String mGesture, @NonNull final BaseDataSource.LoadDataCallback<UpdateGestureResponse> callback) {
        UpdateGestureRequest mUpdateGestureRequest = new UpdateGestureRequest();
        mUpdateGestureRequest.setGesture(mGesture);
        LmkjHttpUtil.post(mUpdateGestureRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateGestureResponse mUpdateGestureResponse = ProjectionApplication.getGson().fromJson(content, UpdateGestureResponse.class);
                callback.onDataGetSuccess(mUpdateGestureResponse);
            }
        });
    }

    /**
     * Changes the mobile number. Only the new number is set on the request; no validate code or
     * password is attached by this method.
     */
    @Override
    public void updateMobile(String mUserMobile, @NonNull final BaseDataSource.LoadDataCallback<UpdateMobileResponse> callback) {
        UpdateMobileRequest mUpdateMobileRequest = new UpdateMobileRequest();
        mUpdateMobileRequest.setUserMobile(mUserMobile);
        LmkjHttpUtil.post(mUpdateMobileRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateMobileResponse mUpdateMobileResponse = ProjectionApplication.getGson().fromJson(content, UpdateMobileResponse.class);
                callback.onDataGetSuccess(mUpdateMobileResponse);
            }
        });
    }

    /**
     * Changes the password. The old password, the new password and mType all go in one request,
     * and mType is passed through unchanged.
     */
    @Override
    public void updatePwd(String mUserPwd, String mUserNewPwd, String mType, @NonNull final BaseDataSource.LoadDataCallback<UpdatePwdResponse> callback){
        UpdatePwdRequest mUpdatePwdRequest = new UpdatePwdRequest();
        mUpdatePwdRequest.setUserPwd(mUserPwd);
        mUpdatePwdRequest.setUserNewPwd(mUserNewPwd);
        mUpdatePwdRequest.setType(mType);
        LmkjHttpUtil.post(mUpdatePwdRequest, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdatePwdResponse mUpdatePwdResponse = ProjectionApplication.getGson().fromJson(content, UpdatePwdResponse.class);
                callback.onDataGetSuccess(mUpdatePwdResponse);
            }
        });
    }

    /**
     * 保存用户信息
     * @param request
     * @param callback
     */
    @Override
    public void updateUser(UpdateUserRequest request,
                            @NonNull final BaseDataSource.LoadDataCallback<UpdateUserInfoResponse> callback) {

        // The caller builds and fills the UpdateUserRequest, so, unlike the other methods, nothing
        // is set here. Any field the caller leaves unset is posted unset.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateUserInfoResponse mUpdateUserInfoResponse = ProjectionApplication.getGson().fromJson(content, UpdateUserInfoResponse.class);
                callback.onDataGetSuccess(mUpdateUserInfoResponse);
            }
        });
    }

    @Override
    public void queryMoveCarInfo(@NonNull final BaseDataSource.LoadDataCallback<QueryMoveCarResponse> callback) {
        // The signed-in user's move-car code.
        QueryMoveCarRequest request = new QueryMoveCarRequest();
        // getAccountData() is dereferenced directly, as it is in updateMoveCarCode. If it returns
        // null, the call throws NullPointerException before any request is posted or any callback
        // fires.
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryMoveCarResponse mQueryMoveCarResponse = ProjectionApplication.getGson().fromJson(content, QueryMoveCarResponse.class);
                callback.onDataGetSuccess(mQueryMoveCarResponse);
            }
        });
    }

    /**
     * Binds a mobile number to a move-car code for the signed-in user. This shares the
     * account-data precondition of queryMoveCarInfo.
     */
    @Override
    public void updateMoveCarCode(String mMobile,String mCode,@NonNull final BaseDataSource.LoadDataCallback<UpdateMoveCarBindingResponse> callback) {
        UpdateMoveCarBindingRequest request = new UpdateMoveCarBindingRequest();
        // The mobile number and the code are sent together in one binding request, of the signed-in user.
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        request.setMobile(mMobile);
        request.setMoveCarCode(mCode);
        // Unlike queryMoveCarInfo, this request forwards onPreStart, so the caller gets
        // onDataGetPre before the binding is posted.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onPreStart() {
                super.onPreStart();
                callback.onDataGetPre();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UpdateMoveCarBindingResponse mUpdateMoveCarBindingResponse = ProjectionApplication.getGson().fromJson(content, UpdateMoveCarBindingResponse.class);
                callback.onDataGetSuccess(mUpdateMoveCarBindingResponse);
            }
        });
    }

    /**
     * Looks up the mobile number for a move-car code. Unlike the other two move-car methods, it
     * sends only the code and no user id, so it does not depend on account data.
     */
    @Override
    public void queryMoveCarMobile(String mMoveCarCode,@NonNull final BaseDataSource.LoadDataCallback<QueryMoveCarMobileResponse> callback){
        QueryMoveCarMobileRequest request = new QueryMoveCarMobileRequest();
        request.setMoveCarCode(mMoveCarCode);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryMoveCarMobileResponse mQueryMoveCarMobileResponse = ProjectionApplication.getGson().fromJson(content, QueryMoveCarMobileResponse.class);
                callback.onDataGetSuccess(mQueryMoveCarMobileResponse);
            }
        });
    }

    /**
     * Fetches ad positions for a version and a type. Both strings are sent exactly as the caller
     * gives them.
     */
    @Override
    public void queryAdPosition(String mVersion,String mType,@NonNull final BaseDataSource.LoadDataCallback<QueryAdPositionResponse> callback){
        QueryAdPositionRequest request = new QueryAdPositionRequest();
        request.setVersion(mVersion);
        request.setType(mType);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryAdPositionResponse mQueryAdPositionResponse = ProjectionApplication.getGson().fromJson(content, QueryAdPositionResponse.class);
                callback.onDataGetSuccess(mQueryAdPositionResponse);
            }
        });
    }

    /**
     * Fetches store data with a QueryStoreRequest that has no fields set. It is the only method
     * that checks the callback for null in every handler, and the only one that filters the parsed
     * response before reporting success.
     */
    @Override
    public void queryStore(@NonNull final BaseDataSource.LoadDataCallback<QueryStoreResponse> callback) {
        QueryStoreRequest request = new QueryStoreRequest();

        // Posted with the 10000 argument. Here onSuccess is declared before onFailure, but the
        // order of overrides inside an anonymous class has no effect on when each one runs.
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The parameter is marked @NonNull, yet each handler still checks it. A null
                // passed at runtime therefore lets the request run with no events delivered,
                // instead of throwing.
                if(callback!=null){
                    callback.onDataGetPre();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // With a null callback the body is not parsed at all, so no Gson work is done when
                // no one can receive the result.
                if(callback!=null){
                    QueryStoreResponse response = ProjectionApplication.getGson().fromJson(content, QueryStoreResponse.class);
                    // Success is reported only when Gson produces a response and its result code
                    // is non-null. Otherwise the caller gets only onDataGetfinished and no failed
                    // event. For example, a body without a result code field, parsed into a
                    // QueryStoreResponse that gives that field no default, leaves getResultCode()
                    // null, so only the finished hook runs.
                    if(response!=null && response.getResultCode()!=null){
                        callback.onDataGetSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if(callback!=null){
                    callback.onDataGetfailed(strMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(callback!=null){
                    callback.onDataGetfinished();
                }
            }
        });
    }

    /**
     * Loads recommendations for a position and a type. The paging values are fixed here rather
     * than taken from the caller.
     */
    @Override
    public void loadRecommendList(String position,String type,@NonNull final BaseDataSource.LoadDataCallback<ListRecommendExResponse> callback) {
        ListRecommendExRequest request = new ListRecommendExRequest();
        request.setPosition(position);
        request.setType(type);
        // Index "0" and count "100" are sent as strings on every call. Each call therefore asks
        // for the same window, and the caller has no way to request a later one.
        request.setIndex("0");
        request.setCount("100");
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListRecommendExResponse mListRecommendExResponse = ProjectionApplication.getGson().fromJson(content, ListRecommendExResponse.class);
                callback.onDataGetSuccess(mListRecommendExResponse);
            }
        });
    }

    /**
     * Requests tags by code, but parses the body as ListPostByCodeResponse. That class must match
     * the shape the server returns for this request.
     */
    @Override
    public void ListTagByCode(String code,@NonNull final BaseDataSource.LoadDataCallback<ListPostByCodeResponse> callback) {
        ListTagByCodeRequest request = new ListTagByCodeRequest();
        request.setCode(code);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Gson fills only the fields found both in the JSON and in ListPostByCodeResponse.
                // Extra JSON fields are ignored, and fields missing from the JSON are not set by
                // Gson.
                ListPostByCodeResponse listPostByCodeResponse = ProjectionApplication.getGson().fromJson(content,ListPostByCodeResponse.class);
                callback.onDataGetSuccess(listPostByCodeResponse);
            }
        });
    }

    /**
     * Posts the given code and parses the reply as a plain BaseResponse, so the caller sees only
     * the fields that BaseResponse itself defines.
     */
    @Override
    public void createRobotRecord(String code, @NonNull final BaseDataSource.LoadDataCallback<BaseResponse> callback) {
        CreateRobotRecordRequest request = new CreateRobotRecordRequest();
        // The parameter named code is stored through setSn with no conversion.
        request.setSn(code);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack(){
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onDataGetfinished();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseResponse response = ProjectionApplication.getGson().fromJson(content, BaseResponse.class);
                callback.onDataGetSuccess(response);
            }
        });
    }

}
