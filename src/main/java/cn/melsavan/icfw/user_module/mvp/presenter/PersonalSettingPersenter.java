/*
 * Validates a new nickname and password pair, then sends it with the current account's mobile
 * number through the model and reports the outcome to the view. updateInfo stores its three
 * arguments in fields that checkInfo reads, so the fields must be set before the check runs. The
 * first failing check shows one warning and no request is made. The response and any error come
 * back through a subscriber bound to the view's lifecycle.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.EmojiUtil;

import com.melsavan.commonservice.login.bean.AccountData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import http.LMResponse;

import javax.inject.Inject;

@ActivityScope
public class PersonalSettingPersenter extends BasePresenter<UserContract.Model, UserContract.MineView> {


    /**
     * Used only to read warning strings for the view; set by field injection after construction,
     * so it is null inside the constructor.
     */
    @Inject
    protected Application app;
    /**
     * Supplies the logged-in account whose mobile number goes with the update.
     */
    @Inject
    LoginService service;

    /**
     * These three hold the latest updateInfo arguments so checkInfo can read them; each call
     * overwrites them.
     */
    String userConfirmPassword;
    String userPassword;
    String userName;

    @Inject
    public PersonalSettingPersenter(UserContract.Model model, UserContract.MineView rootView) {
        super(model, rootView);
    }

    public void updateInfo(String userName, String userPassword, String userConfirmPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
        this.userConfirmPassword = userConfirmPassword;
        if (!checkInfo()) {
            return;
        }
        AccountData userInfo = service.getUserInfo();
        // Success hands the raw response to updateUserInfoSuccess; an error shows its message.
        mModel.updateUserNameAndPassWord(userName, userPassword, userConfirmPassword, userInfo.getMobile()).compose(RxLifecycleUtils.<LMResponse>bindToLifecycle(mRootView)).
                subscribeWith(new BaseSubscriber<LMResponse>()
                {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(LMResponse mLMResponse) {
                        mRootView.updateUserInfoSuccess(mLMResponse);
                    }
                });
    }


    private boolean checkInfo() {
        // Emoji is tested before emptiness, and both name checks run before any password check, so
        // a name warning takes priority over every password warning.
        if (EmojiUtil.containsEmoji(userName)) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }

        if (TextUtils.isEmpty(userName)) {
            mRootView.showMessage(app.getString(R.string.Nick_name_null_warning));
            return false;
        }

        if (TextUtils.isEmpty(userPassword)) {
            mRootView.showMessage(app.getString(R.string.pleaseSetPassword));
            return false;
        }

        if (!CheckInputUtil.validatePassword(userPassword)) {
            mRootView.showMessage(app.getString(R.string.password_format_error_warning));
            return false;
        }
        // Fails only when both are non-null and differ, e.g. "abc123" against "abc124"; a null
        // confirmation skips this check.
        if (userPassword != null && userConfirmPassword != null
                && !userPassword.equals(userConfirmPassword)) {
            mRootView.showMessage(app.getString(R.string.password_input_different_warning));
            return false;
        }

        // Accepted length is 6 to 16 characters: "abcde" (5) fails here, and a 17-character
        // password fails the next check.
        if (userPassword.length() < 6) {
            mRootView.showMessage(app.getString(R.string.password_num_six_less_warning));
            return false;
        }
        if (userPassword.length() > 16) {
            mRootView.showMessage(app.getString(R.string.password_num_twenty_greater_warning));
            return false;
        }
        return true;
    }


}
