/*
 * Base for presenters that send an SMS verification code to a phone number. A send starts with a
 * phone check and stores the number. It then requests a captcha and, chained on that reply, the
 * SMS code, whose value is kept in validCode while a countdown timer reports ticks to the view.
 * sendValidCodeCheckUser first asks the server about the number to fill userID, while
 * sendValidCode skips that step. Subclasses supply the request type and uid, then read phone and
 * validCode to check what the user entered.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.response.CheckUserNameOrTELResponse;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.CharacterHandler;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.melsavan.frame.utils.RxTimerUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public abstract class PhoneValidPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    protected Application app;
    /**
     * Number the last code was sent to. It is set before the request starts, so it keeps its value
     * even if the request fails.
     */
    protected String phone;
    /**
     * Code taken from the server reply; subclasses compare user input against it.
     */
    protected String validCode;
    /**
     * Created once per presenter and set to null in onDestroy.
     */
    protected RxTimerUtils timerUtils = new RxTimerUtils();
    /**
     * Filled only by sendValidCodeCheckUser and sent with every SMS request. After sendValidCode
     * alone it keeps its earlier value, or null.
     */
    protected String userID;

    public PhoneValidPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }


    protected abstract String getSendValidateCodeType();


    protected abstract String getSenValidateUid();


    /**
     * An empty number and one rejected by ArmsUtils.checkPhoneNumber both give the same message
     * and no request. Otherwise the user lookup runs first and its userId is stored before the
     * captcha and SMS chain starts, so the SMS request carries it.
     */
    public void sendValidCodeCheckUser(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage(app.getString(R.string.login_phoneNumberError));
            return;
        }
        if (!ArmsUtils.checkPhoneNumber(phone)) {
            mRootView.showMessage(app.getString(R.string.login_phoneNumberError));
        } else {
            this.phone = phone;
            mModel.getValidCode(phone)
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .doFinally(() -> {
                        mRootView.hideLoading();
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribeWith(new BaseSubscriber<CheckUserNameOrTELResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mRootView.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(CheckUserNameOrTELResponse checkUserNameOrTELResponse) {
                            userID = checkUserNameOrTELResponse.getUserId();
                            showValidCodeDialog();
                        }

                    });
        }
    }

    public void sendValidCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage(app.getString(R.string.login_phoneNumberError));
            return;
        }
        if (!ArmsUtils.checkPhoneNumber(phone)) {
            mRootView.showMessage(app.getString(R.string.login_phoneNumberError));
        } else {
            this.phone = phone;
            showValidCodeDialog();
        }
    }

    /**
     * Reads phone and userID at call time, so the caller must set phone first. The SMS request
     * only starts after the captcha reply arrives, through flatMap, and an error in either request
     * lands in the same onError.
     */
    protected void showValidCodeDialog() {
        mModel.queryCaptcha(phone)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .flatMap(new Function<QueryCaptchaResponse, ObservableSource<SendValidateCodeResponse>>() {
                    @Override
                    public ObservableSource<SendValidateCodeResponse> apply(QueryCaptchaResponse captchaResponse) throws Exception {
                        // The captcha code goes through str2HexStr, then encode on its bytes, then
                        // Encrypt, and the result is sent as the validate code.
                        String validateCode = CharacterHandler.Encrypt(CharacterHandler.encode(CharacterHandler.str2HexStr(captchaResponse.getCaptchaCode()).getBytes()), "");
                        return mModel.querySmsCheckcode(phone, validateCode, getSenValidateUid(), getSendValidateCodeType(), userID);
                    }
                })
                .subscribeWith(new BaseSubscriber<SendValidateCodeResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SendValidateCodeResponse sendValidateCodeResponse) {
                        // Each successful send replaces validCode with the newest code.
                        validCode = sendValidateCodeResponse.getValidateCode();
                        // Each timer tick passes its emitted value to the view as an int.
                        timerUtils.startCountTimer(0L, 1000L, 60, new RxTimerUtils.RxTimerUtilsCallBack() {
                            @Override
                            public void onTimer(Long streams) {
                                mRootView.getValidCodeSucess(streams.intValue());
                            }
                        });
                    }
                });
    }

    /**
     * Makes the same SMS request and starts the same countdown as showValidCodeDialog, but without
     * the captcha step; the caller supplies the validate code directly.
     */
    protected void querySmsCheckcode(String validateCode) {

        mModel.querySmsCheckcode(phone, validateCode, getSenValidateUid(), getSendValidateCodeType(), userID)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribeWith(new BaseSubscriber<SendValidateCodeResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SendValidateCodeResponse sendValidateCodeResponse) {
                        validCode = sendValidateCodeResponse.getValidateCode();
                        timerUtils.startCountTimer(0L, 1000L, 60, new RxTimerUtils.RxTimerUtilsCallBack() {
                            @Override
                            public void onTimer(Long streams) {
                                mRootView.getValidCodeSucess(streams.intValue());
                            }
                        });
                    }
                });
    }


    /**
     * Closes the timer so no ticks reach the view after destruction. The null check keeps a second
     * call from failing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.app = null;
        if (timerUtils != null) {
            timerUtils.closeTimer();
            timerUtils = null;
        }
    }
}
