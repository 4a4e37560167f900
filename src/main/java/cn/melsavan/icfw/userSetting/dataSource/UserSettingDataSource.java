/*
 * Declares each user-setting server call as an asynchronous method. None of them returns a value:
 * each takes a LoadDataCallback from BaseDataSource, typed to its response class, through which
 * the result or a failure message arrives. The interface covers store and home-page queries, login
 * and registration, account updates, move-car code binding, ads, tags and robot records.
 * UserSettingRepository implements it by forwarding calls to a remote source. A caller therefore
 * depends only on this interface and on the callback sequence the implementation produces.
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

import java.util.List;

public interface UserSettingDataSource extends BaseDataSource {

    void queryStore(@NonNull LoadDataCallback<QueryStoreResponse> callback);

    void loadRecommendList(String position,String type,@NonNull LoadDataCallback<ListRecommendExResponse> callback);

    /**
     * Implementations forward the values by position, so reordering the parameters here changes
     * what the server receives.
     */
    void index(String shopId,String weixinOpenId,String imei,String mobileType,@NonNull LoadDataCallback<QueryHomePageResponse> callback);

    void loadFavorFunctionList(@NonNull LoadDataCallback<ListServiceResponse> callback);

    void loadSignsMemberList(String fleetId,String day,@NonNull LoadDataCallback<ListSignsByMemberResponse> callback);

    void login(String weixinOpenId,String userName,String userPwd,@NonNull LoadDataCallback<LoginResponse> callback);

    void logout(@NonNull LoadDataCallback<LogoutResponse> callback);

    void queryGesture(@NonNull LoadDataCallback<QueryGestureResponse> callback);

    void quickLogin(String phoneNumber,String weixinOpenId,String validateCode,@NonNull LoadDataCallback<QuickLoginResponse> callback);

    void register(String userName,String userPwd,String nickName,String mobile,@NonNull LoadDataCallback<RegisterResponse> callback);

    void sendValidateCode(String userName,String phoneNumber,String type,@NonNull LoadDataCallback<SendValidateCodeResponse> callback);

    /**
     * Takes the shop id and a QR code text as two separate strings; UserSettingRepository passes
     * both through unchanged and in this order.
     */
    void updateDefaultShop(String shopId, String qrCodeText,@NonNull LoadDataCallback<UpdateDefaultShopResponse> callback);

    void updateServiceFunction(List<MemberFunctionData> datas,@NonNull LoadDataCallback<UpdateServiceResponse> callback);

    void updateGender(String gender,@NonNull LoadDataCallback<UpdateGenderResponse> callback);

    void updateGesture(String gestureCode,@NonNull LoadDataCallback<UpdateGestureResponse> callback);

    void updateMobile(String newNum,@NonNull LoadDataCallback<UpdateMobileResponse> callback);

    /**
     * type is a plain string passed alongside the two passwords; this interface defines no set of
     * allowed values for it.
     */
    void updatePwd(String oldPwd,String newPwd,String type,@NonNull LoadDataCallback<UpdatePwdResponse> callback);

    void updateUser(UpdateUserRequest request,@NonNull LoadDataCallback<UpdateUserInfoResponse> callback);

    void queryMoveCarInfo(@NonNull LoadDataCallback<QueryMoveCarResponse> callback);

    /**
     * Binds a move-car code to a mobile number in a single call; the interface offers no separate
     * method for creating a first binding.
     */
    void updateMoveCarCode(String mobile,String moveCarCode,@NonNull LoadDataCallback<UpdateMoveCarBindingResponse> callback);

    /**
     * Looks up by code, the reverse direction of queryMoveCarInfo, which takes no arguments.
     */
    void queryMoveCarMobile(String movecode,@NonNull LoadDataCallback<QueryMoveCarMobileResponse> callback);

    /**
     * Both the ad version and the ad type are plain strings; this interface does not validate or
     * parse them.
     */
    void queryAdPosition(String strAdVersion,String adType,@NonNull LoadDataCallback<QueryAdPositionResponse> callback);
    /**
     * The upper-case name is part of the contract, so implementations must override it under
     * exactly this name.
     */
    void ListTagByCode( String postCode, @NonNull LoadDataCallback<ListPostByCodeResponse> callback);

    /**
     * Answers with the plain BaseResponse rather than a dedicated response class.
     */
    void createRobotRecord( String strContent, @NonNull LoadDataCallback<BaseResponse> callback);
}
