/*
 * Serves user-setting requests through one process-wide repository that holds a remote source and
 * a local source. The server calls declared by UserSettingDataSource are forwarded to the remote
 * source with their arguments and callback unchanged. saveUserInfo and saveFunctionList, which the
 * interface does not declare, write through the local source instead. login and quickLogin wrap
 * the caller's callback in a relay that forwards each of its four events one to one. getInstance
 * must run before any call, and the sources it receives first stay in place until destroyInstance
 * clears the instance.
 */
package cn.melsavan.icfw.userSetting.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.MemberFunctionData;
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
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.userSetting.dataSource.localData.UserSettingLocalDataSource;
import cn.melsavan.icfw.userSetting.dataSource.remoteData.UserSettingRemoteDataSource;

import com.google.common.base.Preconditions;

import java.util.List;

public class UserSettingRepository implements UserSettingDataSource {
    /**
     * Created lazily by the first getInstance and cleared by destroyInstance; because it is
     * static, every caller in the process shares it.
     */
    private static UserSettingRepository INSTANCE = null;

    /**
     * Receives every server request this class forwards.
     */
    private final UserSettingRemoteDataSource mUserSettingRemoteDataSource;
    /**
     * Used only by saveUserInfo and saveFunctionList.
     */
    private final UserSettingLocalDataSource mUserSettingLocalDataSource;

    /**
     * Private, so instances come only from getInstance. Guava's checkNotNull throws
     * NullPointerException on a null source, so a repository is never built with a missing source.
     */
    private UserSettingRepository(@NonNull UserSettingRemoteDataSource alarmRemoteDataSource,
                                @NonNull UserSettingLocalDataSource alarmLocalDataSource){
        this.mUserSettingRemoteDataSource = Preconditions.checkNotNull(alarmRemoteDataSource);
        this.mUserSettingLocalDataSource = Preconditions.checkNotNull(alarmLocalDataSource);
    }

    /**
     * Only the first call's arguments matter. Calling with sources A and B builds the repository;
     * a later call with C and D returns that same repository, still wired to A and B. If the first
     * call passes a null source, the constructor throws and INSTANCE stays null.
     */
    public static UserSettingRepository getInstance(UserSettingRemoteDataSource alarmRemoteDataSource,
                                                  UserSettingLocalDataSource alarmLocalDataSource) {
        if(INSTANCE == null) {
            INSTANCE = new UserSettingRepository(alarmRemoteDataSource, alarmLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * After this, the next getInstance builds a fresh repository from its own arguments;
     * references already handed out keep pointing at the old one.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The callback goes straight to the remote source, so which of its events fire, and in what
     * order, is decided there.
     */
    @Override
    public void queryStore(@NonNull final LoadDataCallback<QueryStoreResponse> callback) {
        mUserSettingRemoteDataSource.queryStore(callback);
    }

    @Override
    public void loadRecommendList(String position, String type,@NonNull LoadDataCallback<ListRecommendExResponse> callback) {
        mUserSettingRemoteDataSource.loadRecommendList(position,type,callback);
    }

    @Override
    public void index(String shopId,String weixinOpenId,String imei,String mobileType,@NonNull LoadDataCallback<QueryHomePageResponse> callback) {
        mUserSettingRemoteDataSource.index(shopId,weixinOpenId,imei,mobileType,callback);
    }

    @Override
    public void loadFavorFunctionList(@NonNull LoadDataCallback<ListServiceResponse> callback) {
        mUserSettingRemoteDataSource.loadFavorFunctionList(callback);
    }

    @Override
    public void loadSignsMemberList(String fleetId, String day,@NonNull LoadDataCallback<ListSignsByMemberResponse> callback) {

    }

    /**
     * The callback parameter is final because the anonymous relay below captures it.
     */
    @Override
    public void login(String weixinOpenId,String userName,String userPwd,@NonNull final LoadDataCallback<LoginResponse> callback) {
        // Each override passes its event on unchanged and in the order the remote source raises
        // it, so the caller sees the same sequence as if it had registered directly.
        mUserSettingRemoteDataSource.login(weixinOpenId, userName, userPwd, new LoadDataCallback<LoginResponse>() {
            @Override
            public void onDataGetPre() {
                callback.onDataGetPre();
            }

            // The response object is handed on as received; this relay reads none of its fields.
            @Override
            public void onDataGetSuccess(LoginResponse response) {
                callback.onDataGetSuccess(response);
            }

            // On failure only a message string reaches the caller; this layer carries no separate
            // error code.
            @Override
            public void onDataGetfailed(String strMsg) {
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onDataGetfinished() {
                callback.onDataGetfinished();
            }
        });
    }

    @Override
    public void logout(@NonNull LoadDataCallback<LogoutResponse> callback) {

    }

    @Override
    public void queryGesture(@NonNull LoadDataCallback<QueryGestureResponse> callback) {

    }

    @Override
    public void quickLogin(String phoneNumber,String weixinOpenId,String validateCode,@NonNull final LoadDataCallback<QuickLoginResponse> callback) {
        // Same relay pattern as login.
        mUserSettingRemoteDataSource.quickLogin(phoneNumber,weixinOpenId,validateCode,new LoadDataCallback<QuickLoginResponse>() {
            @Override
            public void onDataGetPre() {
                callback.onDataGetPre();
            }

            @Override
            public void onDataGetSuccess(QuickLoginResponse response) {
                callback.onDataGetSuccess(response);
            }

            @Override
            public void onDataGetfailed(String strMsg) {
                callback.onDataGetfailed(strMsg);
            }

            @Override
            public void onDataGetfinished() {
                callback.onDataGetfinished();
            }
        });
    }

    @Override
    public void register(String userName, String userPwd, String nickName, String mobile, @NonNull LoadDataCallback<RegisterResponse> callback) {

    }

    @Override
    public void sendValidateCode(String userName, String phoneNumber, String type, @NonNull LoadDataCallback<SendValidateCodeResponse> callback) {

    }

    @Override
    public void updateDefaultShop(String shopId, String qrCodeText,@NonNull LoadDataCallback<UpdateDefaultShopResponse> callback) {
        // Both strings go through unchanged, in the order the interface declares.
        mUserSettingRemoteDataSource.updateDefaultShop(shopId, qrCodeText,callback);
    }

    @Override
    public void updateServiceFunction(List<MemberFunctionData> datas,@NonNull LoadDataCallback<UpdateServiceResponse> callback) {

    }

    @Override
    public void updateGender(String gender,@NonNull LoadDataCallback<UpdateGenderResponse> callback) {

    }

    @Override
    public void updateGesture(String gestureCode,@NonNull LoadDataCallback<UpdateGestureResponse> callback) {

    }

    @Override
    public void updateMobile(String newNum,@NonNull LoadDataCallback<UpdateMobileResponse> callback) {

    }

    @Override
    public void updatePwd(String oldPwd, String newPwd, String type,@NonNull LoadDataCallback<UpdatePwdResponse> callback) {

    }

    @Override
    public void updateUser(UpdateUserRequest request,@NonNull LoadDataCallback<UpdateUserInfoResponse> callback) {

    }

    @Override
    public void queryMoveCarInfo(@NonNull LoadDataCallback<QueryMoveCarResponse> callback) {
        // Takes no arguments here, so the remote source alone determines which move-car data is
        // returned.
        mUserSettingRemoteDataSource.queryMoveCarInfo(callback);
    }

    @Override
    public void updateMoveCarCode(String mobile, String moveCarCode, @NonNull LoadDataCallback<UpdateMoveCarBindingResponse> callback) {
        // mobile and moveCarCode are forwarded in that order; because both are plain strings,
        // swapping them at the call site would still compile but bind the wrong values.
        mUserSettingRemoteDataSource.updateMoveCarCode(mobile,moveCarCode,callback);
    }

    @Override
    public void queryMoveCarMobile(String movecode,@NonNull LoadDataCallback<QueryMoveCarMobileResponse> callback) {
        mUserSettingRemoteDataSource.queryMoveCarMobile(movecode,callback);
    }
    /**
     * Not declared in UserSettingDataSource, so callers need a UserSettingRepository reference;
     * the response, password and role are handed to the local source together.
     */
    public void saveUserInfo(LoginResponse loginResponse, String pwd, RoleManager.ROLE_ENUM role){
        mUserSettingLocalDataSource.saveUserInfo(loginResponse,pwd,role);
    }

    /**
     * Takes only home and recommend lists, one fewer than the presenter's saveFunctionList in
     * UserSettingContract.
     */
    public void saveFunctionList(List<MemberFunctionData> homeList, List<MemberFunctionData> recommendList) {
        mUserSettingLocalDataSource.saveFunctionList(homeList,recommendList);
    }

    @Override
    public void queryAdPosition(String strAdVersion,String adType,@NonNull LoadDataCallback<QueryAdPositionResponse> callback) {
        // The ad version and type reach the remote source untouched.
        mUserSettingRemoteDataSource.queryAdPosition(strAdVersion,adType,callback);
    }

    @Override
    public void ListTagByCode(String postCode, @NonNull LoadDataCallback<ListPostByCodeResponse> callback) {
        // Forwards under the same upper-case name the interface declares.
        mUserSettingRemoteDataSource.ListTagByCode(postCode,callback);
    }

    @Override
    public void createRobotRecord(String strContent, @NonNull LoadDataCallback<BaseResponse> callback) {
        // The plain BaseResponse from the remote source reaches the caller unchanged.
        mUserSettingRemoteDataSource.createRobotRecord(strContent,callback);
    }
}
