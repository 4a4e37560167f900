/*
 * Declares the screen contracts of the user module as paired interfaces, eleven pairs in all,
 * where each view extends BaseView and each presenter extends BasePresenter. Presenter methods
 * start requests or hold screen state through getters and setters. View methods take the results,
 * mostly as on...Finished callbacks. Every view but MineFragmentView has showErrorMessage(code,
 * message) for failures, while MineFragmentView has a separate failure method for each request
 * instead.
 */
package cn.melsavan.icfw.user;

import android.content.Intent;
import android.net.Uri;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.FleetMemberProfileInfo;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.ReceiverData;
import cn.melsavan.icfw.domain.request.friends.SearchFriendRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateUserRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.MessageContentData;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.SignForPlatformResponse;

import java.io.File;
import java.util.List;

public interface UserContract {

    /**
     * Its callbacks come in success and failure pairs for user info and sign-in, and each failure
     * method takes a code and a message.
     */
    interface MineFragmentView extends BaseView {

        void showLoadingDialog(String content);

        /**
         * 请求用户资料失败
         *
         * @param code
         * @param message
         */
        void onLoadUserInfoFailed(String code, String message);

        /**
         * 请求用户资料成功回调
         *
         * @param response
         */
        void onLoadUserInfoSuccess(QueryUserInfoResponse response);

        /**
         * Takes the manage-order result; this view declares no failure method for that request.
         */
        void loadManageOrderSuccess(ManageOrderResponse manageOrderResponse);

        /**
         * 签到成功
         *
         * @param response
         */
        void signForPlatformSuccess(SignForPlatformResponse response);

        void signForPlatformFailed(String code, String message);
    }

    /**
     * loadUserInfo and loadManageOrder take no arguments, whereas signForPlatform needs the user
     * id passed in.
     */
    interface MineFragmentPresenter extends BasePresenter {
        /**
         * 加载用户信息
         */
        void loadUserInfo();


        void loadManageOrder();

        /**
         * 签到
         */
        void signForPlatform(String userId);
    }

    interface IChatFrgtView extends BaseView {

        /**
         * isRefreshData has the same name as the flag of getFleetInfo, and the two flags of the
         * next method match those of getFleetInfoByImGroupId.
         */
        void onGetFleetInfoFinished(FleetData fleetData, boolean isRefreshData);

        void onGetFleetInfoByImGroupIdFinished(FleetData fleetData, boolean isFromList, boolean isShowLoading);

        void onGetLatestFleetNoticeFinished(String content);

        void makeRightLayoutGone();

        void showErrorMessage(String code, String message);
    }

    /**
     * A fleet can be looked up either by fleet_id or by its IM group id. setFleetData and
     * getFleetData are accessors for one FleetData held by the presenter.
     */
    interface IChatFrgtPresenter extends BasePresenter {

        void getFleetInfo(String fleet_id, boolean isRefreshData);

        void getFleetInfoByImGroupId(String im_group_id, boolean isFromList, boolean isShowLoading);

        void getLatestFleetNotice(String fleet_id);

        void setFleetData(FleetData fleetData);

        FleetData getFleetData();

    }

    interface IFriendInfoView extends BaseView {

        void onAddFriendFinished();

        /**
         * Carries the friend's profile together with a list of fleet ids. It pairs by name with
         * getFriendMemberInfo, which takes both a friend id and an IM group id.
         */
        void onGetFriendMemberInfoFinished(MemberProfileInfo memberProfileInfo, List<String> fleetIds);

        void onDeleteFriendEntityFinished();

        void onUpdateFriendNewMessageAlertFinished();

        void onUpdateFriendRemarkFinished(String remark);

        void showErrorMessage(String code, String message);

    }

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
        void onAddFriendFinished();

        /**
         * Only the fleet list callback carries data; the other completion callbacks take no
         * arguments.
         */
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

        /**
         * Group operations take a group id and an account id, while friend operations take only
         * the friend id.
         */
        void dismissGroup(String groupId, String accountId);

        void removeFriend(String friendId);

        void quitGroup(String groupId, String accountId);

        void removeMember(String groupId, String accountId);

        void saveUserInfo(String imId, String displayName, String headPath);

        void setHiddeMessage(String accountId);

        void updateFriendNewMessageAlert(String accountId, String alertType);

        FleetMemberProfileInfo getFleetMemberProfileInfo();

        /**
         * Sets a MemberData and a FleetMemberProfileInfo in one call, though each is read back
         * through its own getter.
         */
        void setUserData(MemberData userData, FleetMemberProfileInfo profileInfo);

        MemberData getUserData();

    }

    /**
     * loadFriendList takes no arguments, and getFriendList returns a List<MemberData>, the same
     * type that setUpFriendListView in the view takes.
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

        /**
         * Takes the fleet and its members in one call, as the same types that getFleetData and
         * getMemberDatas return in the presenter.
         */
        void updateDisplayInfo(FleetData fleetData, List<MemberData> memberDatas);

        void updateOnActivityResultFlag();

        void uploadPicFinished();

        void showErrorMessage(String code, String message);

    }

    /**
     * loadFleetData, dismissGroup, exitFleet and updateFleet take no group id, so the group they
     * act on comes from presenter state. setGroupId and setFleetData are the setters offered for
     * that state.
     */
    interface IGroupInfoAtyPresenter extends BasePresenter {

        void setGroupId(String groupId);

        void loadFleetData();

        void dismissGroup();

        void exitFleet();

        void updateFleet();

        void inviteFleetMembers(List<String> accountIds);

        /**
         * The image goes in as a File here and as a Uri to resizeImage; uploadPicFinished is the
         * matching view callback.
         */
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
         * One view serves four edits, and each presenter call has a Finished callback; both remark
         * callbacks get the remark text back.
         */
        void onSetFleetMemberRemarkFinished(String remark);
        void onUpdateFriendRemarkFinished(String remark);

        void onJoinFleetApplyFinished();
        void onVerifyFriendFinished();

        void showErrorMessage(String code, String message);
    }

    interface IEditTextAtyPresenter extends BasePresenter {

        /**
         * setFleetMemberRemark needs the fleet and the target account, while the other calls take
         * one id and the text.
         */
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

    /**
     * Only initWithIntent takes an Intent. loadGroupAnnouncement and getFleetData take no fleet
     * id, so the fleet comes from presenter state rather than from these calls.
     */
    interface IGroupAnnoAtyPresenter extends BasePresenter {

        void createGroupAnnouncement(String fleetId, String content);

        void initWithIntent(Intent intent);

        /**
         * Editing names both the message and the fleet, while deleting names only the message.
         */
        void editGroupAnnouncement(String messageId, String fleetId, String content);

        void loadGroupAnnouncement();

        void deleteGroupAnnouncement(String messageId);

        FleetData getFleetData();

        List<MessageContentData> getList();

    }

    interface ISearchUserOrGroupAtyView extends BaseView {

        void onSearchFriendFinished(List<MemberData> memberDatas, String queryKey);

        void onGetFleetInfoFinished(FleetData fleetData);

        void onLoadBrandsFinished(List<CarBrandData> carBrandDatas);

        void onLoadSeriesFinished(List<String> li_serie);

        void onLoadModelsFinished(List<String> li_model);

        void showNoData();

        void showErrorMessage(String code, String message);

    }

    /**
     * The car lookups narrow step by step: loadSeries takes a brand id, and loadModels takes a
     * brand, a series and a query key.
     */
    interface ISearchUserOrGroupAtyPresenter extends BasePresenter {

        void searchFriend(SearchFriendRequest request, String currentFriendId);

        void loadBrands();

        void loadSeries(String brandId);

        void loadModels(String carbrand, String series, String querykey);

        void getFleetInfo(String fleetId);

    }

    interface IAccountSettingAtyView extends BaseView {

        void loadDataForPerson();

        void onLoadUserInfoFinished(QueryUserInfoResponse queryUserInfoResponse); //for the view to load data

        void updateList();

        void onUpdateUserInfoFinished();

        /**
         * Receives a list of ReceiverData and pairs by name with getShippingAddress in the
         * presenter.
         */
        void onGetShippingAddressFinished(List<ReceiverData> receiverDatas);

        void showErrorMessage(String code, String message);

    }

    /**
     * saveUserInfo takes no arguments, while updateUserInfo takes a prepared UpdateUserRequest.
     */
    interface IAccountSettingAtyPresenter extends BasePresenter {

        void loadUserInfo();

        void saveUserInfo();

        void updateUserInfo(UpdateUserRequest request);

        void getShippingAddress();

    }

}
