/*
 * Declares the contracts between screens, presenters and the data layer of the user module, all
 * nested in one interface. MineView and Model pair with UserModule, which hands both to whatever
 * it injects. The model returns RxJava Observables of server responses, and MineView has a
 * callback for each kind of result. The other pairs split view from presenter: presenter request
 * methods return void, and every view except MineView declares completion callbacks plus
 * showErrorMessage with a code and a message. Several presenters also expose get/set pairs for
 * data such as fleet or member records.
 */
package cn.melsavan.icfw.user_module.mvp.contract;

import android.content.Intent;
import android.net.Uri;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.FleetMemberProfileInfo;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.MessageContentData;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.SetFriendMemberInfoResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.CreateStoreSignResponse;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.QueryPersonalHomepageResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import icfw.melsavan.cn.communitylib.entity.FleetData;

import http.LMResponse;
import http.response.UploadResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface UserContract {
    //对于经常使用的关于UI的方法可以定义到Base IView中,如显示隐藏进度条和显示文字消息
    interface MineView extends IView {

         /**
          * Every callback has an empty default body, so an implementing view overrides only the
          * responses it shows and ignores the rest.
          */
         default void updateUserPrivacyInfo(QueryFriendMemberInfoResponse response){}
         default void updateUserInfo(QueryUserInfoResponse response){}
         default void updateOrder(ManageOrderResponse response){}
         default void updateSignData(CreateStoreSignResponse response){}
         default void updatePrivatyPermissions(QueryPersonalHomepageResponse response) {}
         default void updateUserInfoSuccess(LMResponse response){}
         default void  updateReciveAddress(ListReceiverResponse response){ }
         /**
          * Takes a raw List, so the element type is unchecked and an implementation must cast each
          * element itself.
          */
         default void carApplyInfo(List responses){}

    }


    /**
     * Each method returns an Observable of one response type, so a caller gets the result by
     * subscribing.
     */
    interface Model extends IModel {

        Observable<QueryFriendMemberInfoResponse>getUserPrivacyInfo(String userId);
        /**
         * Takes the same type that queryUserInfo emits, so a queried object can be edited and sent
         * back as the update body.
         */
        Observable<BaseResponse>updateUserInfo(QueryUserInfoResponse body);
        Observable<QueryUserInfoResponse>queryUserInfo();
        Observable<ManageOrderResponse>loadManageOrder();
        Observable<CreateStoreSignResponse> signForPlatform(String memberPosition);
        Observable<LMResponse>updateUserNameAndPassWord(String userId,String userName,String PassWord,String email);
        /**
         * Images are given as path strings together with the user id, not as File objects.
         */
        Observable<UploadResponse>uploadUserHead(String userId,List<String> paths);
        Observable<LMResponse>updatePrivatyPermissions(String type,String params,String action);
        Observable<QueryPersonalHomepageResponse>getUserHomeInfo(String userId);
        Observable<ListReceiverResponse>queryReceiverAddress();
        Observable<ListCarResponse>getListCar();
        Observable<ListCarApplyResponse>getCarApply(String user);
        Observable<AgreeCarApplyResponse>changeCarApplyState(String requestCode,String state);
        Observable<SetFriendMemberInfoResponse>changeAuthentication(MemberProfileInfo info);

    }

    interface IChatFrgtView extends BaseView {

        /**
         * Carries the same flag names as the presenter's getFleetInfo and getFleetInfoByImGroupId,
         * so a view can act on the request that produced the data.
         */
        void onGetFleetInfoFinished(FleetData fleetData, boolean isRefreshData);

        void onGetFleetInfoByImGroupIdFinished(FleetData fleetData, boolean isFromList, boolean isShowLoading);

        void onGetLatestFleetNoticeFinished(String content);

        void makeRightLayoutGone();

        void showErrorMessage(String code, String message);
    }

    /**
     * Besides its requests, keeps a FleetData reachable through setFleetData and getFleetData.
     */
    interface IChatFrgtPresenter extends BasePresenter {

        void getFleetInfo(String fleet_id, boolean isRefreshData);

        void getFleetInfoByImGroupId(String im_group_id, boolean isFromList, boolean isShowLoading);

        void getLatestFleetNotice(String fleet_id);

        void setFleetData(FleetData fleetData);

        FleetData getFleetData();

    }

    /**
     * onUpdateFriendRemarkFinished hands back the remark string, but the other completion
     * callbacks carry no data, so the view must already know what changed.
     */
    interface IFriendInfoView extends BaseView {

        void onAddFriendFinished();

        void onGetFriendMemberInfoFinished(MemberProfileInfo memberProfileInfo, List<String> fleetIds);

        void onDeleteFriendEntityFinished();

        void onUpdateFriendNewMessageAlertFinished();

        void onUpdateFriendRemarkFinished(String remark);

        void showErrorMessage(String code, String message);

    }

    /**
     * setUserData and getUserData keep a MemberData on the presenter; the account-based methods
     * take only ids.
     */
    interface IFriendInfoPresenter extends BasePresenter {

        void addFriend(String userId);

        void getFriendMemberInfo(String friendId, String imGroupId);

        void saveUserInfo(String imId, String displayName, String headPath);

        void setHiddeMessage(String accountId);

        void deleteFriendEntity(String accountId);

        void updateFriendNewMessageAlert(String accountId, String alert);

        void updateFriendRemark(String accountId, String remark);

        void setUserData(MemberData userData);

        MemberData getUserData();

    }

    interface IFriendInGroupSimpleInfoAtyView extends BaseView {
        /**
         * Each operation reports completion through its own callback with no arguments; only the
         * fleet lookup returns data, as a list of fleet ids.
         */
        void onAddFriendFinished();

        void onGetFriendFleetInfoFinished(List<String> fleetIds);

        void onDismissGroupFinished();

        void onRemoveFriendFinished();

        void onQuitGroupFinished();

        void onRemoveMemberFinished();

        void onUpdateFriendNewMessageAlertFinished();

        void showErrorMessage(String code, String message);

    }

    interface IFriendInGroupSimpleInfoAtyPresenter extends BasePresenter {

        void addFriend(String friendId);

        void getFriendFleetInfo(String friendId, String imGroupId);

        void dismissGroup(String groupId, String accountId);

        void removeFriend(String friendId);

        void quitGroup(String groupId, String accountId);

        void removeMember(String groupId, String accountId);

        void saveUserInfo(String imId, String displayName, String headPath);

        void setHiddeMessage(String accountId);

        void updateFriendNewMessageAlert(String accountId, String alertType);

        FleetMemberProfileInfo getFleetMemberProfileInfo();

        /**
         * Takes both records at once, but reads them back through two getters: getUserData for the
         * MemberData and getFleetMemberProfileInfo for the profile.
         */
        void setUserData(MemberData userData, FleetMemberProfileInfo profileInfo);

        MemberData getUserData();

    }

    /**
     * loadFriendList returns nothing; the list reaches IFriendFrgtView.setUpFriendListView, and
     * getFriendList returns the presenter's current list.
     */
    interface IFriendFrgtPresenter extends BasePresenter {

        void loadFriendList();

        List<MemberData> getFriendList();

    }

    interface IFriendFrgtView extends BaseView {

        void setUpFriendListView(List<MemberData> friendList);

        void showErrorMessage(String code, String message);

    }

    interface IGroupInfoAtyView extends BaseView {

        void onDismissGroupFinished();

        void onExitFleetFinished();

        void onInviteFleetMembersFinished();

        void updateDisplayInfo(FleetData fleetData, List<MemberData> memberDatas);

        void updateOnActivityResultFlag();

        void uploadPicFinished();

        void showErrorMessage(String code, String message);

    }

    /**
     * dismissGroup, exitFleet, updateFleet and loadFleetData take no group argument, so they work
     * on state the presenter already holds, such as the id given to setGroupId. The update and
     * load flags are plain get/set pairs; the group-block state has only a getter, and
     * setGroupDisabled only a setter.
     */
    interface IGroupInfoAtyPresenter extends BasePresenter {

        void setGroupId(String groupId);

        void loadFleetData();

        void dismissGroup();

        void exitFleet();

        void updateFleet();

        void inviteFleetMembers(List<String> accountIds);

        void uploadFile(File headfile);

        List<MemberData> getMemberDatas();

        FleetData getFleetData();

        void setFleetData(FleetData fleetData);

        void setUpdateDataflg(boolean updateDataflg);

        boolean getUpdateDataflg();

        boolean getLoadDataflg();

        void setLoadDataflg(boolean loadDataflg);

        boolean getIsGroupBlock();

        void setGroupDisabled(boolean isDisabled);

        String getGroupId();

        void resizeImage(Uri uri);

        void saveIm();

    }

    interface IEditTextAtyView extends BaseView {

        /**
         * Both remark callbacks echo the remark string, while the apply and verify callbacks carry
         * no data.
         */
        void onSetFleetMemberRemarkFinished(String remark);
        void onUpdateFriendRemarkFinished(String remark);

        void onJoinFleetApplyFinished();
        void onVerifyFriendFinished();

        void showErrorMessage(String code, String message);
    }

    interface IEditTextAtyPresenter extends BasePresenter {

        void setFleetMemberRemark(String fleetId, String toAccountId, String remark);

        void joinFleetApply(String fleetId, String msg);
        void verifyFriend(String accountID, String msg);
        void updateFriendRemark(String accountID, String remark);

    }

    interface IGroupAnnoAtyView extends BaseView {

        void onLoadGroupAnnouncementFinished(List<MessageContentData> announcements);

        void onDeleteGroupAnnouncementSuccess();

        void showErrorMessage(String code, String message);

    }

    interface IGroupAnnoAtyPresenter extends BasePresenter {

        /**
         * loadGroupAnnouncement and getFleetData take no arguments, so they rely on state set
         * earlier, for example through initWithIntent.
         */
        void createGroupAnnouncement(String fleetId, String content);

        void initWithIntent(Intent intent);

        void editGroupAnnouncement(String messageId, String fleetId, String content);

        void loadGroupAnnouncement();

        void deleteGroupAnnouncement(String messageId);

        FleetData getFleetData();

        List<MessageContentData> getList();

    }

    interface ISearchUserOrGroupAtyView extends BaseView {

        /**
         * The query key comes back with the results, so a view can match them to the search that
         * was sent.
         */
        void onSearchFriendFinished(List<MemberData> memberDatas, String queryKey);

        void onGetFleetInfoFinished(FleetData fleetData);

        void onLoadBrandsFinished(List<CarBrandData> carBrandDatas);

        void onLoadSeriesFinished(List<String> li_serie);

        void onLoadModelsFinished(List<String> li_model);

        void showNoData();

        void showErrorMessage(String code, String message);

    }

    interface ISearchUserOrGroupAtyPresenter extends BasePresenter {

        void searchFriend(SearchFriendRequest request, String currentFriendId);

        void loadBrands();

        void loadSeries(String brandId);

        /**
         * Car lookups narrow step by step: loadSeries takes a brand id and loadModels a brand and
         * a series. Brands come back as CarBrandData, but series and models only as strings.
         */
        void loadModels(String carbrand, String series, String querykey);

        void getFleetInfo(String fleetId);

    }
}
