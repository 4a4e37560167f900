/*
 * Presenter for another user's profile screen. It runs remark, new-message alert, add-friend and
 * delete-friend requests and the member-info query through UserRepository, and reports each
 * outcome to the attached IFriendInfoView. Callbacks treat result code "100" as success and pass
 * any other code, with its message, to showErrorMessage. Every onDataGetfailed is empty, so
 * transport failures produce no message. The member fetched by getFriendMemberInfo is cached in
 * userData, which supplies the IM id for setHiddeMessage. It also feeds the IM contact cache
 * through saveUserInfo after a remark change or a successful add.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.domain.response.DeleteFriendEntityResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendNewMessageAlertResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendRemarkResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

/**
 *
Describe：Details of other users
 */

public class FriendSimpleInfoAtyPesenter extends BasePresenterImpl<UserContract.IFriendInfoView> implements UserContract.IFriendInfoPresenter {

    public final static String TAG = "FriendSimpleInfoAtyPesenter";
    public UserRepository userRepository ;
    /**
     * Starts as an empty MemberData rather than null, so readers have an object before any query
     * succeeds. getFriendMemberInfo or setUserData replace it.
     */
    private MemberData userData = new MemberData(); //Current user information

    /**
     * The presenter is registered through getView(), which works because attachView has just run.
     */
    public FriendSimpleInfoAtyPesenter(@NonNull UserRepository userRepository, @NonNull UserContract.IFriendInfoView view) {

        this.userRepository = userRepository;
        this.attachView(view);
        getView().setPresenter(TAG, this);
    }

     @Override
    public void init() {

    }

    /**
     * Change friend remarks
     *
     * @param friendId  friend id
     * @param remark    new remark
     */
    @Override
    public void updateFriendRemark(String friendId, String remark) {

        // The repository takes the remark first and the friend id second.
        userRepository.updateFriendRemark(remark, friendId, new BaseDataSource.LoadDataCallback<UpdateFriendRemarkResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                      getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(UpdateFriendRemarkResponse response) {
                if ("100".equals(response.getResultCode())) {
                      // The new remark is written into the cached member before the IM cache
                      // update, so the two agree.
                      userData.setRemark(remark);

                      // The IM id for the cache entry comes from the response, not from userData.
                      String imId = response.getUserImid();
                      //Update local cache data
                     String photo = Common.DOWNLOAD_URL+userData.getHead();

                      // The head path is Common.DOWNLOAD_URL with the cached head appended; a head
                      // of "h.jpg" gives DOWNLOAD_URL followed by "h.jpg". The new remark becomes
                      // the display name.
                      saveUserInfo(imId, remark,photo);
                        if (isAttach()) {
                           getView().onUpdateFriendRemarkFinished(remark);
                      }
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }
                 }
            }
            // Left empty, so a failed request shows no error. Only onDataGetfinished clears the
            // dialog.
            @Override
            public void onDataGetfailed(String errmessage) {

            }
            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });


    }

    /**
     * Set the new message to notify the status
     *
     * @param friendId     friend id
     * @param messageAlert new message alert setting
     */
    @Override
    public void updateFriendNewMessageAlert(String friendId, String messageAlert) {

        // No dialog is shown for this change. The view hears only of success or of an error code.
        userRepository.updateFriendNewMessageAlert(messageAlert, friendId, new BaseDataSource.LoadDataCallback<UpdateFriendNewMessageAlertResponse>() {
            @Override
            public void onDataGetPre() {
             }

            @Override
            public void onDataGetSuccess(UpdateFriendNewMessageAlertResponse response) {
                if ("100".equals(response.getResultCode())) {

                    if (isAttach()) {
                         getView().onUpdateFriendNewMessageAlertFinished();
                    }
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetfinished() {
             }
        });

    }

    /**
     * Delete your friends
     *
     * @param friendId friend id
     */
    @Override
    public void deleteFriendEntity(String friendId) {

        // The loading dialog brackets the delete. Only the view is notified; the cached userData
        // is left as it was.
        userRepository.deleteFriendEntity(friendId, new BaseDataSource.LoadDataCallback<DeleteFriendEntityResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(DeleteFriendEntityResponse response) {
                if ("100".equals(response.getResultCode())) {

                    if (isAttach()) {
                        getView().onDeleteFriendEntityFinished();
                    }
                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetfinished() {
                if (isAttach()) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * Add friends
     *
     * @param friendId friend id
     */
    @Override
    public void addFriend(String friendId) {

        userRepository.addFriend(friendId,new BaseDataSource.LoadDataCallback<AddFriendResponse>() {
            @Override
            public void onDataGetPre() {
                if (isAttach()) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onDataGetSuccess(AddFriendResponse response) {
                if ("100".equals(response.getResultCode())) {
                              // The contact entry is built from the cached member. Unless
                              // getFriendMemberInfo or setUserData ran first, the empty default
                              // MemberData supplies these values.
                              String imId = userData.getImid();

                              //Update local cache data
                              String photo = Common.DOWNLOAD_URL+userData.getHead();
                              // The display name comes from Common.getName on the cached member,
                              // not from a remark.
                              saveUserInfo(imId, Common.getName(userData), photo);


                    if (isAttach()) {
                         getView().onAddFriendFinished();
                    }


                } else {
                    if (isAttach()) {
                        getView().showErrorMessage(response.getResultCode(), response.getErrorMessage());
                    }

                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {

            }

            @Override
            public void onDataGetfinished() {
                 if (isAttach()) {
                     getView().cancelLoadingDialog();
                 }
            }
        });
    }


    @Override
    public void getFriendMemberInfo(String friendID, String type){

         // The third argument is always true from here, and type is forwarded unchanged.
         userRepository.loadFriendMemberInfo(friendID, type, true, new BaseDataSource.LoadDataCallback<QueryFriendMemberInfoResponse>() {
             @Override
             public void onDataGetPre() {
                 if (isAttach()) {
                     getView().showLoadingDialog();
                 }

             }

             @Override
             public void onDataGetSuccess(QueryFriendMemberInfoResponse queryFriendMemberInfoResponse) {
                 if ("100".equals(queryFriendMemberInfoResponse.getResultCode())) {
                      MemberData memberData = queryFriendMemberInfoResponse.getMemberData();
                     // Replaced only when present, so a response without member data keeps the
                     // previous userData.
                     if(memberData!=null){
                         userData = memberData;
                     }
                     MemberProfileInfo memberProfileInfo = queryFriendMemberInfoResponse.getMebmerProfileInfo();
                     if (isAttach()) {
                          // The profile info is passed through without being cached and may be
                          // null. The view receives it together with the images.
                          getView().onGetFriendMemberInfoFinished(memberProfileInfo ,queryFriendMemberInfoResponse.getImages());
                      }

                 } else {
                     if (isAttach()) {
                         getView().showErrorMessage(queryFriendMemberInfoResponse.getResultCode(), queryFriendMemberInfoResponse.getErrorMessage());
                     }

                 }
             }

             @Override
             public void onDataGetfailed(String errmessage) {

             }

             @Override
             public void onDataGetfinished() {
                 if (isAttach()) {
                     getView().cancelLoadingDialog();
                 }
             }
         });

    }

    @Override
    public MemberData getUserData() {
        return userData;
    }

    @Override
    public void setUserData(MemberData userData) {
        this.userData = userData;
    }

    @Override
    public void setHiddeMessage(String hiddeMessage) {

             // Only "0" passes false to setDisableIds for the cached member's IM id; any other
             // value, null included, passes true.
             if("0".equals(hiddeMessage)){
                 ImHelpController.getInstance().setDisableIds(userData.getImid(), false);
             }else{
                 ImHelpController.getInstance().setDisableIds(userData.getImid(), true);
             }
    }

    /**
     * Pushes the IM id, display name and head path into ImHelpController's chat user info. Both
     * the remark and add-friend success paths go through here.
     */
    @Override
    public void saveUserInfo(String imId, String displayName, String headPath) {

       ImHelpController.getInstance().setChartUserinfo(imId,displayName,headPath);
    }


}
