/*
 * Presenter for the screen that shows another member inside a fleet group. It turns view actions
 * into asynchronous UserRepository calls: removing the member, dismissing or quitting the group,
 * adding or deleting the friend, and changing the alert and hide settings. Each result is routed
 * back to the attached view. Every callback treats result code "100" as success and sends any
 * other code to showErrorMessage; transport failures go there with an empty code. Member data from
 * getFriendFleetInfo is cached in userData and profileInfo, and setHiddeMessage reads its IM id
 * from that cache.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.FleetMemberProfileInfo;
import cn.melsavan.icfw.domain.response.AddFriendResponse;
import cn.melsavan.icfw.domain.response.DeleteFriendEntityResponse;
import cn.melsavan.icfw.domain.response.DismissFleetResponse;
import cn.melsavan.icfw.domain.response.ExitFleetResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendFleetInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveFriendFleetResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

public class FriendInGroupSimpleInfoAtyPresenter extends BasePresenterImpl<UserContract.IFriendInGroupSimpleInfoAtyView> implements UserContract.IFriendInGroupSimpleInfoAtyPresenter {


    /**
     * Key under which this presenter registers itself with the view through setPresenter.
     */
    public final static String TAG = "FriendInGroupSimpleInfoAtyPresenter";

    public UserRepository userRepository;
    /**
     * Stores the repository and attaches the view before handing it this presenter under TAG, so
     * isAttach and getView work in every later callback.
     */
    public FriendInGroupSimpleInfoAtyPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IFriendInGroupSimpleInfoAtyView view) {

        this.userRepository = userRepository;

        this.attachView(view);
        view.setPresenter(TAG, this);
    }

    /**
     * Removes a member from the group
     * @param friendId   friend id
     * @param groupId    Fleetid
     */
    @Override
    public void removeMember(String friendId, String groupId ){

           // The repository takes the group id first and the friend id second, the reverse of this
           // method's parameters. The loading dialog opens in onDataGetPre and closes in
           // onDataGetfinished rather than in each outcome branch.
           userRepository.removeFriendInFleet(groupId, friendId, new BaseDataSource.LoadDataCallback<RemoveFriendFleetResponse>() {
                      @Override
                      public void onDataGetPre() {
                         showLoadingDialog();
                      }

                      @Override
                      public void onDataGetSuccess(RemoveFriendFleetResponse removeFriendFleetResponse) {
                          // "100" is the only success code. The constant is compared first, so a
                          // null result code falls into the error branch instead of throwing.
                          if ("100".equals(removeFriendFleetResponse.getResultCode())) {

                              // The response can arrive after the screen has gone away, so the
                              // view is touched only while it is still attached.
                              if (isAttach()) {
                                  getView().onRemoveMemberFinished();
                              }
                          } else {
                              showErrorMessage(removeFriendFleetResponse.getResultCode(), removeFriendFleetResponse.getErrorMessage());
                          }
                      }

                       @Override
                      public void onDataGetfailed(String errmessage) {
                          // A transport failure carries only a message, so an empty string stands
                          // in the error code slot.
                          showErrorMessage("", errmessage);
                      }

                      @Override
                      public void onDataGetfinished() {
                          cancleLoadingDialog();

                      }
         });

    }
    /**
     * Dismiss the group
     * @param friendId   friend id
     * @param groupId    Fleetid
     */
    @Override
    public void dismissGroup(String friendId, String groupId ){

        // Same swapped argument order and dialog handling as removeMember; on success the view is
        // told through onDismissGroupFinished.
        userRepository.dismissFleet(groupId, friendId, new BaseDataSource.LoadDataCallback<DismissFleetResponse>() {
            @Override
            public void onDataGetPre() {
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
            public void onDataGetfailed(String errmessage) {
                showErrorMessage("", errmessage);
            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();

            }
        });
    }

    /**
     * Exit the group
     * @param friendId   friend id
     * @param groupId    Fleetid
     */
    @Override
    public void quitGroup(String friendId, String groupId ){

        // Same swapped argument order and dialog handling as removeMember; on success the view is
        // told through onQuitGroupFinished.
        userRepository.exitFleet(groupId, friendId, new BaseDataSource.LoadDataCallback<ExitFleetResponse>() {
            @Override
            public void onDataGetPre() {
                        showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(ExitFleetResponse exitFleetResponse) {
                if ("100".equals(exitFleetResponse.getResultCode())) {

                    if (isAttach()) {
                        getView().onQuitGroupFinished();
                    }
                } else {
                    showErrorMessage(exitFleetResponse.getResultCode(), exitFleetResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                showErrorMessage("", errmessage);
            }

            @Override
            public void onDataGetfinished() {
                  cancleLoadingDialog();


            }
        });
    }

    /***
     * Gets the data for other users in the specified group
     * */
     @Override
    public void getFriendFleetInfo(String friendId,String groupId ){

        // This query shows no loading dialog and its onDataGetfinished is empty, so it runs
        // silently unless it fails.
        userRepository.queryFriendFleetInfo(groupId, friendId, new BaseDataSource.LoadDataCallback<QueryFriendFleetInfoResponse>() {
            @Override
            public void onDataGetPre() {
            }

            @Override
            public void onDataGetSuccess(QueryFriendFleetInfoResponse queryFriendFleetInfoResponse) {

                 if ("100".equals(queryFriendFleetInfoResponse.getResultCode())) {
                     MemberData memberData = queryFriendFleetInfoResponse.getMemberData();
                     // Each cached value is replaced only when the response carries it. A null
                     // field keeps whatever setUserData or an earlier query stored.
                     if(memberData!=null){
                         userData = memberData;
                     }

                     FleetMemberProfileInfo fleetMemberProfileInfo = queryFriendFleetInfoResponse.getFleetMemberProfileInfo();
                     if(fleetMemberProfileInfo !=null){
                          profileInfo = fleetMemberProfileInfo;
                     }

                    if (isAttach()) {
                        // Only the image list goes to the view. The member data is read back
                        // through getUserData and getFleetMemberProfileInfo.
                        getView().onGetFriendFleetInfoFinished(queryFriendFleetInfoResponse.getImages());
                    }
                } else {
                    showErrorMessage(queryFriendFleetInfoResponse.getResultCode(), queryFriendFleetInfoResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                showErrorMessage("", errmessage);
            }

            @Override
            public void onDataGetfinished() {


            }
        });
    }

    /**
     * Add friends
     * @param friendId   friend id
     */
    @Override
    public void addFriend(String friendId ){

        // Unlike removeFriend, adding a friend shows no loading dialog; only the outcome reaches
        // the view.
        userRepository.addFriend(friendId, new BaseDataSource.LoadDataCallback<AddFriendResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(AddFriendResponse addFriendResponse) {
                if ("100".equals(addFriendResponse.getResultCode())) {

                    if (isAttach()) {
                        getView().onAddFriendFinished();
                    }
                } else {
                    showErrorMessage(addFriendResponse.getResultCode(), addFriendResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                showErrorMessage("", errmessage);
            }

            @Override
            public void onDataGetfinished() {


            }
        });
    }

    /**
     * Delete your friends
     * @param friendId   friend id
     */
    @Override
    public void removeFriend(String friendId ){
        // Deletes the friendship itself, not the group membership. The dialog handling matches
        // removeMember.
        userRepository.deleteFriendEntity(friendId, new BaseDataSource.LoadDataCallback<DeleteFriendEntityResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(DeleteFriendEntityResponse deleteFriendEntityResponse) {
                if ("100".equals(deleteFriendEntityResponse.getResultCode())) {

                    if (isAttach()) {
                        getView().onRemoveFriendFinished();
                    }
                } else {
                    showErrorMessage(deleteFriendEntityResponse.getResultCode(), deleteFriendEntityResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                showErrorMessage("", errmessage);
            }

            @Override
            public void onDataGetfinished() {
                cancleLoadingDialog();


            }
        });
    }
    /**
     * These three helpers wrap each view call in the isAttach check, so the callbacks above can
     * call them without guarding.
     */
    void showLoadingDialog() {
        if (isAttach()) {
            getView().showLoadingDialog();
        }
    }

    void cancleLoadingDialog(){
        if (isAttach()) {
            getView().cancelLoadingDialog();
        }
    }

    void showErrorMessage(String errorCode, String errorMessage) {
        if (isAttach()) {
            getView().showErrorMessage(errorCode, errorMessage);
        }
    }
    /**
     * Save the friend's new message alert setting
     * @param friendId   friend id
     * @param messageAlert    new message alert setting
     */
    @Override
    public void updateFriendNewMessageAlert(String friendId, String messageAlert){

         // The alert setting goes first and the friend id second. No callback is given, so neither
         // the view nor the dialog reflects the outcome.
         userRepository.updateFriendNewMessageAlert(messageAlert, friendId , null );
    }
    /**
     * Starts null and is filled by setUserData or by a successful getFriendFleetInfo.
     * setHiddeMessage calls getImid on it, so one of those must happen first.
     */
    public MemberData userData; //Current user information
    public FleetMemberProfileInfo profileInfo;//Current user information
    @Override
    public MemberData getUserData() {
        return userData;
    }

    @Override
    public void setUserData(MemberData userData,FleetMemberProfileInfo profileInfo) {
        this.userData = userData;
        this.profileInfo  = profileInfo;

    }

    @Override
    public FleetMemberProfileInfo getFleetMemberProfileInfo() {
        return profileInfo;
    }

    @Override
    public void setHiddeMessage(String hiddeMessage) {
        if("0".equals(hiddeMessage)){
             ImHelpController.getInstance().setDisableIds(userData.getImid(), false);
    }else{
        ImHelpController.getInstance().setDisableIds(userData.getImid(), true);
    }
}
    @Override
    public void saveUserInfo(String imId, String displayName, String headPath) {
    }



}
