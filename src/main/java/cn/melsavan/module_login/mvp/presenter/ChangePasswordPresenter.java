/*
 * Drives the password screens. It checks new-password input locally, compares a typed validation
 * code with the one held by the PhoneValidPresenter base, and sends password changes through the
 * model with a loading state shown around each request. changePassword gets the current user id
 * from the LoginService found through ARouter and sends mode 1 with the old password. setPassWord
 * takes a user id, sends mode 0 with an empty old password, and returns the Observable for the
 * caller to subscribe to.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.text.TextUtils;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.contract.LoginContract;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.RxLifecycleUtils;

import http.LMResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ChangePasswordPresenter extends PhoneValidPresenter {
    public final static String ChangePasswordUserID = "ChangePasswordUserID";

    @Inject
    public ChangePasswordPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    public void changePassword(String originalPwd, String newPwd) {
        LoginService service = (LoginService) ARouter.getInstance()
                .build("/login/service/LoginInfoService").navigation();
        // Arguments go as user id, new password, old password, then mode 1; loading shows on
        // subscribe, and doFinally hides it after success, error or disposal.
        mModel.changePassWord(service.getUserId(), newPwd, originalPwd, "1")
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .subscribeWith(new BaseSubscriber<LMResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(LMResponse response) {
                        mRootView.changePasswordSuccess(response);
                    }

                });
    }

    /**
     * Checks run in order and stop at the first failure, showing its message: both fields filled,
     * length from 6 to 16 inclusive, then equality; for example, a 5-character password fails on
     * length before the match is checked.
     */
    public boolean setPasswordValidate(String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            mRootView.showMessage("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            mRootView.showMessage("请输入确认密码");
            return false;
        }

        if (newPassword.length() < 6) {
            mRootView.showMessage("密码不能小于6位");
            return false;
        }
        if (newPassword.length() > 16) {
            mRootView.showMessage("密码不能多于16位");
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            mRootView.showMessage("两次密码不相同");
            return false;
        }

        return true;
    }


    /**
     * Mode 0 with an empty old password; nothing is sent until the caller subscribes to the
     * returned Observable.
     */
    public Observable<LMResponse> setPassWord(String userId, String newPassword) {
        return mModel.changePassWord(userId, newPassword, "", "0")
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading());
    }

    @Override
    protected String getSenValidateUid() {
        return phone;
    }

    /**
     * Compares the input with the code held by the base presenter, then clears that code so it
     * passes only once; a second call with the same code fails, and while no code is stored every
     * non-empty entry fails.
     */
    public boolean checkValidCode(String validCode) {


        if (TextUtils.isEmpty(validCode)) {
            mRootView.showMessage(app.getString(R.string.login_password_valid_num));
            return false;
        }

        if (!validCode.equals(this.validCode)) {
            mRootView.showMessage(app.getString(R.string.login_valid_num_error));
            return false;
        }

        this.validCode = null;

        return true;

    }

    public String getUserId() {
        return userID;
    }

    /**
     * Supplies the type value 1 that the base presenter uses when requesting a validation code.
     */
    @Override
    protected String getSendValidateCodeType() {
        return "1";
    }
}
