/*
 * Loads the user's move-car QR code binding through the repository and sends binding updates,
 * passing each outcome to the attached view. A successful query caches code, mobile and path in
 * fields. updateBinding sends the cached code with a new mobile, so it depends on an earlier
 * successful load. newBinding pairs the account's mobile with a new code. Every response counts as
 * success only when its result code is "100", and every view call is skipped once the view is
 * detached.
 */
package cn.melsavan.icfw.userSetting.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.domain.response.QueryMoveCarResponse;
import cn.melsavan.icfw.domain.response.UpdateMoveCarBindingResponse;
import cn.melsavan.icfw.userSetting.UserSettingContract;
import cn.melsavan.icfw.userSetting.dataSource.UserSettingRepository;

/**
 * 绑定移车二维码
 */

public class MoveCarQRCodeAtyPresenter extends BasePresenterImpl<UserSettingContract.IMoveCarCodeAtyView>
        implements UserSettingContract.IMoveCarCodeAtyPresenter {

    public static final String TAG = "MoveCarQRCodeAtyPresenter";
    public UserSettingRepository userSettingRepository;
    /**
     * Set only when a query succeeds with a non-empty id; until then it stays null, and
     * updateBinding would send null as the code.
     */
    public String code;
    public String mobile;
    public String path;

    /**
     * The view is attached before it is handed this presenter, so getView() already works if the
     * view calls back during setPresenter.
     */
    public MoveCarQRCodeAtyPresenter(@NonNull UserSettingRepository userSettingRepository,
                                     @NonNull UserSettingContract.IMoveCarCodeAtyView view) {
        this.userSettingRepository = userSettingRepository;
        super.attachView(view);
        view.setPresenter(TAG, this);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadMoveCarCodeInfo() {
        userSettingRepository.queryMoveCarInfo(new BaseDataSource.LoadDataCallback<QueryMoveCarResponse>() {
            @Override
            public void onDataGetPre() {

            }

            @Override
            public void onDataGetSuccess(QueryMoveCarResponse moveCarResponse) {
                // The literal is compared against the result code only after a null check, so a
                // missing result code falls through to the error branch instead of throwing.
                if (moveCarResponse.getResultCode() != null && moveCarResponse.getResultCode().equals("100")) {
                    // A null or empty id means no binding exists; the cached fields keep any
                    // earlier values.
                    if (TextUtils.isEmpty(moveCarResponse.getId())) {
                        if (isAttach()) {
                            getView().onNoMoveCarCodeInfo();
                        }
                    } else {
                        code = moveCarResponse.getCode();
                        mobile = moveCarResponse.getMobile();
                        path = moveCarResponse.getPath();
                        if (isAttach()) {
                            getView().onLoadInfoFinished(code, mobile, path);
                        }
                    }
                } else {
                    // Server-side failure: the server's result code and message are passed on.
                    showErrorMessage(moveCarResponse.getResultCode(), moveCarResponse.getErrorMessage());
                }
            }

            @Override
            public void onDataGetfailed(String errmessage) {
                // Request failure: a null result code tells the view there was no server response,
                // only a message.
                showErrorMessage(null, errmessage);
            }

            @Override
            public void onDataGetfinished() {

            }
        });
    }

    @Override
    public void updateBinding(final String mobile) {
        userSettingRepository.updateMoveCarCode(
                mobile,
                code, new BaseDataSource.LoadDataCallback<UpdateMoveCarBindingResponse>() {
                    @Override
                    public void onDataGetPre() {
                        // The loading dialog opened here is closed in onDataGetfinished rather
                        // than in the success or failure branches.
                        showLoadingDialog();
                    }

                    @Override
                    public void onDataGetSuccess(UpdateMoveCarBindingResponse moveCarResponse) {
                        if (moveCarResponse.getResultCode() != null && moveCarResponse.getResultCode().equals("100")) {
                            if (isAttach()) {
                                getView().onUpdateBindingFinished(mobile);
                            }
                        } else {
                            showErrorMessage(moveCarResponse.getResultCode(), moveCarResponse.getErrorMessage());
                        }
                    }

                    @Override
                    public void onDataGetfailed(String errmessage) {
                        showErrorMessage(null, errmessage);
                    }

                    @Override
                    public void onDataGetfinished() {
                        cancleLoadingDialog();
                    }
                });
    }

    @Override
    public void newBinding(String newCode) {
        // Here the mobile comes from the current account data, not from the cached field, and the
        // cached code is not used.
        userSettingRepository.updateMoveCarCode(
                ProjectionApplication.getInstance().getAccountData().getMobile(),
                newCode, new BaseDataSource.LoadDataCallback<UpdateMoveCarBindingResponse>() {
                    @Override
                    public void onDataGetPre() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onDataGetSuccess(UpdateMoveCarBindingResponse moveCarResponse) {
                        if (moveCarResponse.getResultCode() != null && moveCarResponse.getResultCode().equals("100")) {
                            if (isAttach()) {
                                getView().onNewBindingFinished();
                            }
                        } else {
                            showErrorMessage(moveCarResponse.getResultCode(), moveCarResponse.getErrorMessage());
                        }
                    }

                    @Override
                    public void onDataGetfailed(String errmessage) {
                        showErrorMessage(null, errmessage);
                    }

                    @Override
                    public void onDataGetfinished() {
                        cancleLoadingDialog();
                    }
                });
    }

    /**
     * These helpers wrap each view call in isAttach(), so a response that arrives after the view
     * is detached is silently dropped.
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

    /**
     * resultCode is null when the request failed before any server response.
     */
    void showErrorMessage(String resultCode, String errorMessage) {
        if (isAttach()) {
            getView().showErrorMessage(resultCode, errorMessage);
        }
    }
}
