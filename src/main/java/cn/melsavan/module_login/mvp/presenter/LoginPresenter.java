/*
 * Drives two login paths for the login screen: account name with password, and phone number with
 * SMS code. Each path first validates input locally and stops after showing the first failure.
 * Otherwise it calls the model and, on success, hands the login response to queryUserInfo, which
 * fetches user info before reporting success to the view and waking the terminal. The phone path
 * depends on state that the superclass sets while sending the code, so phone and validCode must be
 * filled first. Logout is a separate request with its own success and failure callbacks.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.text.TextUtils;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.module_login.mvp.model.response.QueryUserInfoResponse;

import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.RxLifecycleUtils;

import javax.inject.Inject;

@ActivityScope
public class LoginPresenter extends PhoneValidPresenter {

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Returns without any request when loginValidate fails. The loading indicator is shown on
     * subscribe and hidden in doFinally, which runs on error as well as on completion.
     */
    public void login(String userName, String password) {
        if (loginValidate(userName, password)) {
            mModel.login(userName, password)
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .doFinally(() -> {
                        mRootView.hideLoading();
                    })
                    .subscribeWith(new BaseSubscriber<LoginResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            // Error code 114 goes to the view's dedicated user-name-or-password
                            // callback; any other code only shows the server message.
                            if (114 == e.getCode()) {
                                mRootView.userNameOrPasswordError();
                            } else {
                                mRootView.showMessage(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(LoginResponse response) {
                            // Login is not finished here; the view hears of success only after
                            // queryUserInfo succeeds.
                            queryUserInfo(response);
                        }
                    });
        }
    }

    /**
     * Runs its checks in a fixed order and reports only the first failure. Lengths are taken after
     * trim, so "  ab  " counts as 2 and fails the 4-character minimum. The format checks, by
     * contrast, run on the untrimmed strings.
     */
    private boolean loginValidate(String userName, String password) {
        int lengthUserName = userName.trim().length();
        int lengthPassword = password.trim().length();
        if (lengthUserName < 4) {
            mRootView.showMessage(app.getString(R.string.commonRes_account_format_warning));
            return false;
        }

        // When ArmsUtils.validateKey returns true for the name, the name is rejected with the same
        // message as one that is too short.
        if (ArmsUtils.validateKey(userName) == true) {
            mRootView.showMessage(app.getString(R.string.commonRes_account_format_warning));
            return false;
        }

        // Allowed trimmed password length is 6 to 20 inclusive. For example, lengths 5 and 21 are
        // rejected with separate messages before the format check runs.
        if (lengthPassword < 6) {
            mRootView.showMessage(app.getString(R.string.commonRes_password_num_six_less_warning));
            return false;
        }
        if (lengthPassword > 20) {
            mRootView.showMessage(app.getString(R.string.commonRes_password_num_twenty_greater_warning));
            return false;
        }

        if (ArmsUtils.validatePassword(password) != true) {
            mRootView.showMessage(app.getString(R.string.commonRes_password_format_warning));
            return false;
        }

        return true;
    }

    /**
     * Type sent with every SMS code request that PhoneValidPresenter makes from this screen.
     */
    @Override
    protected String getSendValidateCodeType() {
        return "4";
    }

    @Override
    protected String getSenValidateUid() {
        return phone;
    }


    /**
     * Validates quick login purely against local state. Both fields must be non-empty, and a code
     * must have been requested so that phone is set. The entered number must equal the one the
     * code was sent to, and the entered code must equal validCode from the server reply. For
     * example, typing a different number after requesting a code fails with the mismatch message
     * even when the code is right.
     */
    private boolean quickLoginValidate(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            mRootView.showMessage("手机号码为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            mRootView.showMessage("验证码为空");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage("请先获取验证码");
            return false;
        }
        if (!userName.equals(phone)) {
            mRootView.showMessage("手机号码不一致");
            return false;
        }
        if (!password.equals(validCode)) {
            mRootView.showMessage("验证码错误");
            return false;
        }
        return true;
    }

    /**
     * Unlike login, this request is bound to the view lifecycle, and every error just shows the
     * server message.
     */
    public void quickLogin(String phone, String validateCode) {
        if (quickLoginValidate(phone, validateCode)) {
            mModel.quickLogin(phone, validateCode)
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .doFinally(() -> {
                        mRootView.hideLoading();
                    })
                    .subscribeWith(new BaseSubscriber<LoginResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mRootView.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(LoginResponse response) {
                            queryUserInfo(response);
                        }
                    });
        }
    }

    /**
     * Shared success step of both login paths. It shows no loading indicator of its own and
     * ignores the returned info object. On success the view gets the original login response, and
     * then the terminal is woken for the member id; that step is skipped when the response has no
     * member.
     */
    void queryUserInfo(LoginResponse loginResponse) {
        mModel.queryUserInfo()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<QueryUserInfoResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryUserInfoResponse info) {
                        mRootView.loginScuess(loginResponse);
                        if (loginResponse.getMember() != null) {
                            String userId = loginResponse.getMember().getId();
                            // 唤醒终端
                            mModel.wakeupTerminal(userId);
                        }
                    }
                });
    }

    /**
     * 退出当前账号
     */
    public void logout() {
        // Bound to the view lifecycle. Errors go to loginoutFailure with the full exception rather
        // than only its message.
        mModel.logout()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribeWith(new BaseSubscriber<LogoutResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.loginoutFailure(e);
                    }

                    @Override
                    public void onNext(LogoutResponse response) {
                        mRootView.logoutScuess(response);

                    }
                });

    }

    /**
     * Cleanup is inherited: the superclass clears app and closes the countdown timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
