/*
 * Presenter for a fleet (group) detail screen. It caches the current fleet record, its member
 * list, the IM group id and that group's mute state, reads and writes them through UserRepository
 * and the IM SDK, and pushes results to the attached view. Callers must supply fleetData with
 * setFleetData before any request, because every repository call reads fleetData.getId(). A server
 * result code of "100" means success; any other code goes to the view's error display. Each call
 * into the view checks isAttach() first, so a detached view gets no updates.
 */
package cn.melsavan.icfw.user.presenter;

import android.net.Uri;
import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.request.FileUploadRequest;
import cn.melsavan.icfw.domain.response.DismissFleetResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.domain.response.InviteFleetMembersResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.UpdateFleetResponse;
import cn.melsavan.icfw.domain.response.UploadHeaderImageResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;
import cn.melsavan.icfw.utils.ImageUtil;

import com.google.gson.JsonParseException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.io.File;
import java.util.List;

public class GroupInfoAtyPresenter extends BasePresenterImpl<UserContract.IGroupInfoAtyView> implements UserContract.IGroupInfoAtyPresenter {

    public static final String TAG = "GroupInfoAtyPresenter";

    /**
     * Current fleet record. loadFleetData replaces the whole object when the response carries one,
     * and uploadFile changes its head field in place; it must be non-null before any request
     * method runs.
     */
    public FleetData fleetData;

    /**
     * Member list shown with the fleet; it changes only when loadFleetData gets a non-null member
     * list, so it stays null until the first successful load.
     */
    public List<MemberData> memberDatas;

    public UserRepository userRepository;

    /**
     * IM group id used for the mute lookup and setGroupDisabled. It comes from setGroupId or from
     * fleetData.getImGroupId() after a load.
     */
    public String groupId;

    /**
     * Cached mute flag for the IM group. It is false when the SDK lookup throws, which includes a
     * null group, because isMsgBlocked on null throws and is caught.
     */
    public boolean isGroupBlock;

    /**
     * updateDataflg marks an update in progress. loadDataflg is changed only through
     * setLoadDataflg, so the view decides whether a successful update is followed by a reload.
     */
    boolean updateDataflg = false;
    boolean loadDataflg = false;


    public GroupInfoAtyPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IGroupInfoAtyView view) {
        this.userRepository = userRepository;

        attachView(view);
        // Registers this presenter with the view under TAG, but only if attachView left a view
        // attached.
        if (isAttach()) {
            getView().setPresenter(TAG, this);
        }
    }

    @Override
    public void loadFleetData() {
        userRepository.getFleetInfo(fleetData.getId(), new BaseDataSource.LoadDataCallback<GetFleetInfoResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(GetFleetInfoResponse getFleetInfoResponse) {
                // Members and fleet data are replaced only when the response carries them, so a
                // partial response keeps the earlier values rather than nulling them.
                if ("100".equals(getFleetInfoResponse.getResultCode())) {
                    if (null != getFleetInfoResponse.getMembers()) {
                        memberDatas = getFleetInfoResponse.getMembers();
                    }
                    if (null != getFleetInfoResponse.getFleetData()) {
                        fleetData = getFleetInfoResponse.getFleetData();
                        groupId = fleetData.getImGroupId();
                    }
                    // The mute lookup runs even when groupId was not refreshed above, so it uses
                    // whatever setGroupId last stored.
                    try {
                        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                        isGroupBlock = group.isMsgBlocked();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isGroupBlock = false;
                    }

                    if (isAttach()) {
                        getView().updateDisplayInfo(fleetData, memberDatas);
                    }
                } else {
                    showErrorMessage(getFleetInfoResponse.getResultCode(), getFleetInfoResponse.getErrorMessage());
                }
            }

            // A transport failure leaves all cached state unchanged and shows no message; this
            // request also never shows a loading dialog.
            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void dismissGroup() {
        // The server is sent the logged-in user's id from the application's account data along
        // with the fleet id.
        userRepository.dismissFleet(fleetData.getId(), ProjectionApplication.getInstance().getAccountData().getUserId(),
                new BaseDataSource.LoadDataCallback<DismissFleetResponse>() {
                    @Override
                    public void onDataGetPre() {
                        // The loading dialog opened here is closed in onDataGetfinished.
                        showLoadingDialog();
                    }

                    @Override
                    public void onDataGetSuccess(DismissFleetResponse dismissFleetResponse) {
                        if ("100".equals(dismissFleetResponse.getResultCode())) {
                            if (isAttach()) {
                                getView().onDismissGroupFinished();
                            }
                        } else {
                            showErrorMessage(dismissFleetResponse.getResultCode(), dismissFleetResponse.getErrorMessage());
                        }
                    }

                    @Override
                    public void onDataGetfailed(String message) {

                    }

                    @Override
                    public void onDataGetfinished() {
                        cancleLoadingDialog();
                    }
                });
    }

    @Override
    public void setGroupDisabled(boolean disabled) {
        // Applies the setting to the cached groupId, which stays null if neither setGroupId nor a
        // successful load has run.
        ImHelpController.getInstance().SetDisableGroup(groupId, disabled);
    }

    @Override
    public void updateFleet() {
        // Set before the request so the success callback can see that this update caused it.
        updateDataflg = true;
        userRepository.updateFleetInfo(fleetData.getId(), fleetData,
                new BaseDataSource.LoadDataCallback<UpdateFleetResponse>() {
                    @Override
                    public void onDataGetPre() {

                    }

                    @Override
                    public void onDataGetSuccess(UpdateFleetResponse updateFleetResponse) {
                        if ("100".equals(updateFleetResponse.getResultCode())) {
                            // Example: with loadDataflg true, a "100" reply triggers
                            // loadFleetData, which re-fetches and redraws; with loadDataflg false
                            // nothing is reloaded. On an error code updateDataflg is not cleared
                            // and stays true.
                            if (true == updateDataflg && true == loadDataflg) {
                                loadFleetData();
                            }
                            updateDataflg = false;
                        } else {
                            showErrorMessage(updateFleetResponse.getResultCode(), updateFleetResponse.getErrorMessage());
                        }
                    }

                    @Override
                    public void onDataGetfailed(String message) {

                    }

                    @Override
                    public void onDataGetfinished() {

                    }
                });
    }

    @Override
    public void exitFleet() {
        userRepository.exitFleet(fleetData.getId(), ProjectionApplication.getInstance().getAccountData().getUserId(),
                new BaseDataSource.LoadDataCallback<ExitFleetResponse>() {
                    @Override
                    public void onDataGetPre() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onDataGetSuccess(ExitFleetResponse exitFleetResponse) {
                        if ("100".equals(exitFleetResponse.getResultCode())) {
                            if (isAttach()) {
                                getView().onExitFleetFinished();
                            }
                        } else {
                            showErrorMessage(exitFleetResponse.getResultCode(), exitFleetResponse.getErrorMessage());
                        }
                    }

                    @Override
                    public void onDataGetfailed(String message) {

                    }

                    @Override
                    public void onDataGetfinished() {
                        cancleLoadingDialog();
                    }
                });
    }

    @Override
    public void inviteFleetMembers(List<String> members) {
        // The member id list is passed through unchanged; on success the view is told to finish,
        // without a refresh of memberDatas here.
        userRepository.inviteFleetMembers(fleetData.getId(), members, new BaseDataSource.LoadDataCallback<InviteFleetMembersResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(InviteFleetMembersResponse inviteFleetMembersResponse) {
                if ("100".equals(inviteFleetMembersResponse.getResultCode())) {
                    if (isAttach()) {
                        getView().onInviteFleetMembersFinished();
                    }
                } else {
                    showErrorMessage(inviteFleetMembersResponse.getResultCode(), inviteFleetMembersResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();
            }
        });
    }

    @Override
    public FleetData getFleetData() {
        return fleetData;
    }

    @Override
    public void setFleetData(FleetData fleetData) {
        this.fleetData = fleetData;
    }

    @Override
    public List<MemberData> getMemberDatas() {
        return memberDatas;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public boolean getIsGroupBlock() {
        return isGroupBlock;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void uploadFile(File file) {
        // Builds an image upload with type "0", a ".jpg" extension and the file's Base64 content,
        // then posts it with a timeout argument of 60000.
        FileUploadRequest mFileUploadRequest = new FileUploadRequest();
        mFileUploadRequest.setType("0");
        mFileUploadRequest.setExtension(".jpg");
        mFileUploadRequest.setData(ImageUtil.file2StrByBase64(file));
        LmkjHttpUtil.post(mFileUploadRequest, 60000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whatever the outcome, so the dialog always closes and the view always gets
                // updateOnActivityResultFlag.
                cancleLoadingDialog();
                if (isAttach()) {
                    getView().updateOnActivityResultFlag();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body containing an HTML doctype is not JSON, so it is dropped without an error
                // message.
                if (content.contains("<!DOCTYPE html")) {
                    return;
                }
                UploadHeaderImageResponse mUploadHeaderImageResponse;
                // A parse failure, a null result or a missing result code all return silently,
                // leaving fleetData unchanged.
                try {
                    mUploadHeaderImageResponse = ProjectionApplication.getGson().fromJson(content, UploadHeaderImageResponse.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (mUploadHeaderImageResponse == null || mUploadHeaderImageResponse.getResultCode() == null) {
                    return;
                }
                // Only the local fleetData gets the new URL. updateFleet passes this fleetData to
                // the repository, so the server record is written through that call.
                if ("100".equals(mUploadHeaderImageResponse.getResultCode())) {
                    fleetData.setHead(mUploadHeaderImageResponse.getUrl());//重新设置头像数据
                    if (isAttach()) {
                        getView().uploadPicFinished();
                        //设置头像后，更新显示头像
                        getView().updateDisplayInfo(fleetData, memberDatas);
                    }
                } else {
                    showErrorMessage(mUploadHeaderImageResponse.getResultCode(), mUploadHeaderImageResponse.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void resizeImage(Uri uri) {

    }

    @Override
    public boolean getUpdateDataflg() {
        return updateDataflg;
    }

    @Override
    public void setUpdateDataflg(boolean updateDataflg) {
        this.updateDataflg = updateDataflg;
    }

    @Override
    public boolean getLoadDataflg() {
        // Read by the success path of updateFleet together with updateDataflg.
        return loadDataflg;
    }

    @Override
    public void setLoadDataflg(boolean loadDataflg) {
        this.loadDataflg = loadDataflg;
    }

    @Override
    public void saveIm() {
        if (fleetData != null) {
            // Stores IM display info for the group: the IM group id is passed in both id
            // positions, with the fleet name and the head turned into a full URL by prefixing
            // Common.DOWNLOAD_URL, so a head of "x.jpg" becomes DOWNLOAD_URL + "x.jpg".
            ImHelpController.getInstance().setChartGroupUserinfo(fleetData.getImGroupId(), fleetData.getImGroupId(), fleetData.getName(), Common.DOWNLOAD_URL + fleetData.getHead());
        }
    }

    /**
     * These three helpers route dialog and error calls to the view only while it is attached.
     */
    void showLoadingDialog() {
        if (isAttach()) {
            getView().showLoadingDialog();
        }
    }

    void cancleLoadingDialog() {
        if (isAttach()) {
            getView().cancelLoadingDialog();
        }
    }

    void showErrorMessage(String errcode, String errmsg) {
        if (isAttach()) {
            getView().showErrorMessage(errcode, errmsg);
        }
    }
}
