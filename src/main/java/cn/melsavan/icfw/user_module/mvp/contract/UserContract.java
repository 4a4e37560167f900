package cn.melsavan.icfw.user_module.mvp.contract;

import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.SetFriendMemberInfoResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.CreateStoreSignResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.QueryPersonalHomepageResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import http.LMResponse;
import http.response.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the user screens: MineView receives results and Model issues the data requests.
 */
public interface UserContract {
    //对于经常使用的关于UI的方法可以定义到Base IView中,如显示隐藏进度条和显示文字消息
    interface MineView extends IView {

         /**
          * Every callback has an empty default body, so a view overrides only the updates it uses
          * and ignores the rest.
          */
         default void updateUserPrivacyInfo(QueryFriendMemberInfoResponse response){}
         default void updateUserInfo(QueryUserInfoResponse response){}
         default void updateOrder(ManageOrderResponse response){}
         default void updateSignData(CreateStoreSignResponse response){}
         /**
          * Takes QueryPersonalHomepageResponse, the type returned by getUserHomeInfo, not the
          * LMResponse of Model.updatePrivatyPermissions.
          */
         default void updatePrivatyPermissions(QueryPersonalHomepageResponse response) {}
         default void updateUserInfoSuccess(LMResponse response){}
         default void  updateReciveAddress(ListReceiverResponse response){ }
         /**
          * Raw List, so the element type is not fixed here and implementers must cast each entry.
          */
         default void carApplyInfo(List responses){}

    }


    /**
     * Each request is returned as an RxJava Observable of the response type named in its
     * signature.
     */
    interface Model extends IModel {

        Observable<QueryFriendMemberInfoResponse>getUserPrivacyInfo(String userId);
        /**
         * Sends a whole QueryUserInfoResponse as the request body and answers only with a
         * BaseResponse.
         */
        Observable<BaseResponse>updateUserInfo(QueryUserInfoResponse body);
        Observable<QueryUserInfoResponse>queryUserInfo();
        Observable<ManageOrderResponse>loadManageOrder();
        Observable<CreateStoreSignResponse> signForPlatform(String bussinesId);
        Observable<LMResponse>updateUserNameAndPassWord(String userId,String userName,String PassWord,String email);
        Observable<UploadResponse>uploadUserHead(String userId,List<String> paths);
        Observable<LMResponse>updatePrivatyPermissions(String type,String params,String action);
        Observable<QueryPersonalHomepageResponse>getUserHomeInfo(String userId);
        Observable<ListReceiverResponse>queryReceiverAddress();
        Observable<ListCarResponse>getListCar();
        Observable<ListCarApplyResponse>getCarApply(String user);
        Observable<AgreeCarApplyResponse>changeCarApplyState(String requestCode,String state);
        Observable<SetFriendMemberInfoResponse>changeAuthentication(MemberProfileInfo info);

    }
}
