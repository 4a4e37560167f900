/*
 * Sends the text entered on an edit screen to one of four server actions: a friend verification, a
 * fleet member remark, a friend remark, or a fleet join application. Each request shows the
 * loading dialog in onDataGetPre and cancels it in onDataGetfinished. A success goes to its own
 * view callback, and other result codes go to showErrorMessage. The three helpers at the end check
 * isAttach first, so a view detached during the request receives nothing.
 */
package cn.melsavan.icfw.user.presenter;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.JoinFleetApplyResponse;
import cn.melsavan.icfw.domain.response.SetFleetMemberRemarkResponse;
import cn.melsavan.icfw.domain.response.UpdateFriendRemarkResponse;
import cn.melsavan.icfw.domain.response.VerifyFriendResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user.dataSource.UserRepository;

public class EditTextAtyPresenter extends BasePresenterImpl<UserContract.IEditTextAtyView> implements UserContract.IEditTextAtyPresenter {

    public final static String TAG = "EditTextAtyPresenter";

    public UserRepository userRepository;

    public EditTextAtyPresenter(@NonNull UserRepository userRepository, @NonNull UserContract.IEditTextAtyView view) {
        this.userRepository = userRepository;

        attachView(view);
        // Registering only when attached keeps getView() from being used with no view.
        if (isAttach()) {
            getView().setPresenter(TAG, this);
        }
    }

    @Override
    public void verifyFriend(String imid, String content) {
        userRepository.verifyFriend(imid, content, new BaseDataSource.LoadDataCallback<VerifyFriendResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(VerifyFriendResponse data) {

                // "207" is handled the same as "100", so the view is told the request finished for
                // both codes.
                if ("100".equals(data.getResultCode()) || "207".equals(data.getResultCode())) {
                    if (isAttach()) {
                        getView().onVerifyFriendFinished();
                    }
                } else {
                    showErrorMessage(data.getResultCode(), data.getErrorMessage());
                }
            }

            // Transport failures are not shown to the view.
            @Override
            public void onDataGetfailed(String message) {

            }

            @Override
            public void onDataGetfinished() {
                // The dialog is closed here rather than inside the result branches, so success and
                // error share one close.
                cancleLoadingDialog();
            }
        });
    }

    @Override
    public void setFleetMemberRemark(String fleetId, String friendId, final String remark) {
        userRepository.setFleetMemberRemark(fleetId, friendId, remark, new BaseDataSource.LoadDataCallback<SetFleetMemberRemarkResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(SetFleetMemberRemarkResponse data) {
                if ("100".equals(data.getResultCode())) {
                    if (isAttach()) {
                        getView().onSetFleetMemberRemarkFinished(remark);
                    }
                } else {
                    showErrorMessage(data.getResultCode(), data.getErrorMessage());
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
    public void updateFriendRemark(String friendUserId, final String remark) {
        // The repository takes the remark first and the friend id second, the reverse of this
        // method's parameter order.
        userRepository.updateFriendRemark(remark, friendUserId, new BaseDataSource.LoadDataCallback<UpdateFriendRemarkResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(UpdateFriendRemarkResponse data) {
                if ("100".equals(data.getResultCode())) {
                    if (isAttach()) {
                        getView().onUpdateFriendRemarkFinished(remark);
                    }
                } else {
                    showErrorMessage(data.getResultCode(), data.getErrorMessage());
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
    public void joinFleetApply(String fleetId, String content) {
        // The applicant's user id comes from the current account data, not from the caller.
        userRepository.joinFleet(ProjectionApplication.getInstance().getAccountData().getUserId(), fleetId, content, new BaseDataSource.LoadDataCallback<JoinFleetApplyResponse>() {
            @Override
            public void onDataGetPre() {
                showLoadingDialog();
            }

            @Override
            public void onDataGetSuccess(JoinFleetApplyResponse data) {
                // Uses the same "100" or "207" success rule as verifyFriend.
                if ("100".equals(data.getResultCode()) || "207".equals(data.getResultCode())) {
                    if (isAttach()) {
                        getView().onJoinFleetApplyFinished();
                    }
                } else {
                    showErrorMessage(data.getResultCode(), data.getErrorMessage());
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

    /**
     * Each of these helpers forwards to the view only while it is attached.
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

    void showErrorMessage(String resultCode, String errorMessage) {
        if (isAttach()) {
            getView().showErrorMessage(resultCode, errorMessage);
        }
    }
}
