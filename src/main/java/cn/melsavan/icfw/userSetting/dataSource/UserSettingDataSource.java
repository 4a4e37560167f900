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

    void loadRecommendList(String destReportType,String destReportId,@NonNull LoadDataCallback<ListRecommendExResponse> callback);

    /**
     * These parameter names differ from the presenter's index(shopId, userId, nickName, imei).
     * Implementations forward the values by position, so reordering the parameters here changes
     * what the server receives.
     */
    void index(String shopId,String weixinOpenId,String imei,String mobileType,@NonNull LoadDataCallback<QueryHomePageResponse> callback);

    void loadFavorFunctionList(@NonNull LoadDataCallback<ListServiceResponse> callback);

    void loadSignsMemberList(String day,String destMobile,@NonNull LoadDataCallback<ListSignsByMemberResponse> callback);

    /**
     * The presenter's login takes (shopId, userName, pwd), while this signature names them
     * (userName, nickName, pwd). Only the position of each value carries through.
     */
    void login(String userName,String nickName,String pwd,@NonNull LoadDataCallback<LoginResponse> callback);

    void logout(@NonNull LoadDataCallback<LogoutResponse> callback);

    void queryGesture(@NonNull LoadDataCallback<QueryGestureResponse> callback);

    /**
     * The repository names these parameters (userName, nickName, userValidate) but forwards them
     * in the same order. From this interface's view, the first value is still the mobile number.
     */
    void quickLogin(String userMobile,String userName,String userValidate,@NonNull LoadDataCallback<QuickLoginResponse> callback);

    void register(String mobileNum,String userId,String nickName,String pwd,@NonNull LoadDataCallback<RegisterResponse> callback);

    void sendValidateCode(String mobileNum,String purpose,String userId,@NonNull LoadDataCallback<SendValidateCodeResponse> callback);

    void updateDefaultShop(String defaultShopId, String userId,@NonNull LoadDataCallback<UpdateDefaultShopResponse> callback);

    void updateServiceFunction(List<MemberFunctionData> datas,@NonNull LoadDataCallback<UpdateServiceResponse> callback);

    void updateGender(String gender,@NonNull LoadDataCallback<UpdateGenderResponse> callback);

    void updateGesture(String gestureCode,@NonNull LoadDataCallback<UpdateGestureResponse> callback);

    void updateMobile(String newNum,@NonNull LoadDataCallback<UpdateMobileResponse> callback);

    void updatePwd(String oldPwd,String newPwd,String form,@NonNull LoadDataCallback<UpdatePwdResponse> callback);

    void updateUser(UpdateUserRequest request,@NonNull LoadDataCallback<UpdateUserInfoResponse> callback);

    void queryMoveCarInfo(@NonNull LoadDataCallback<QueryMoveCarResponse> callback);

    void updateMoveCarCode(String movecode,String userid,@NonNull LoadDataCallback<UpdateMoveCarBindingResponse> callback);

    void queryMoveCarMobile(String movecode,@NonNull LoadDataCallback<QueryMoveCarMobileResponse> callback);

    /**
     * strAdVersion and adType are forwarded to the remote source unchanged.
     */
    void queryAdPosition(String strAdVersion,String adType,@NonNull LoadDataCallback<QueryAdPositionResponse> callback);
    /**
     * The capitalised name is part of the contract, and implementations override it under exactly
     * this spelling. The reply type is ListPostByCodeResponse.
     */
    void ListTagByCode( String postCode, @NonNull LoadDataCallback<ListPostByCodeResponse> callback);

    void createRobotRecord( String strContent, @NonNull LoadDataCallback<BaseResponse> callback);
}
