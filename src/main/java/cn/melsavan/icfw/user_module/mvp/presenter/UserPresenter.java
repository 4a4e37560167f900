/*
 * Drives a user-profile screen: it loads an order summary and the user's info, keeps the last
 * loaded profile in currentUserInfo, and pushes edits back to the server. The edit methods write
 * the new value into currentUserInfo and call updateUserInfo. Most of them first skip null or
 * unchanged values. updateUserInfo checks the whole profile with checkInput before sending it.
 * Most requests follow one pattern: show loading on subscribe, hide it on finish, bind to the view
 * lifecycle, and pass ApiException messages to the view.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListReceiverResponse;
import cn.melsavan.icfw.domain.response.ManageOrderResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.CreateStoreSignResponse;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.EmojiUtil;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.RxLifecycleUtils;

import entity.FileData;

import http.response.UploadResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class UserPresenter extends BasePresenter<UserContract.Model, UserContract.MineView> {

    /**
     * Source of the login state for isLogIn. It is set by field injection after the constructor
     * has run, so it is null during construction.
     */
    @Inject
    LoginService service;

    /**
     * Used only to resolve warning strings from resources. It is injected the same way as service.
     */
    @Inject
    protected Application app;

    /**
     * Working copy of the profile. It starts empty so that edits made before loadData answers
     * still have an object to change. It is replaced whole when queryUserInfo answers, and it is
     * what updateUserInfo sends.
     */
    QueryUserInfoResponse currentUserInfo = new QueryUserInfoResponse();

    /**
     * Only the model and the view come through the constructor; the factory sets the injected
     * fields afterwards.
     */
    @Inject
    public UserPresenter(UserContract.Model model, UserContract.MineView rootView) {
        super(model, rootView);
    }

    /**
     * Runs both requests over one merged stream, so loading shows once and hides once after both
     * end. Results arrive in whichever order the server answers, hence the type checks in onNext.
     * Under merge, an error from either request ends the stream, so the other result may never
     * reach the view.
     */
    public void loadData() {
        Observable.merge(mModel.loadManageOrder(), mModel.queryUserInfo())
                .doOnSubscribe(o -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response instanceof ManageOrderResponse) {
                            mRootView.updateOrder((ManageOrderResponse) response);
                        }
                        if (response instanceof QueryUserInfoResponse) {
                            // Caches the profile before showing it, so later edits change the
                            // loaded data rather than the empty default.
                            currentUserInfo = (QueryUserInfoResponse) response;
                            mRootView.updateUserInfo(currentUserInfo);
                        }
                    }
                });
    }

    /**
     * isToast only silences error messages; the loading indicator is still shown and hidden.
     */
    public void signForPlateForm(String memberPosition, boolean isToast) {
        mModel.signForPlatform(memberPosition)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<CreateStoreSignResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        if (isToast) {
                            mRootView.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CreateStoreSignResponse response) {
                         mRootView.updateSignData(response);
                    }
                });
    }

    /**
     * Uploads a one-element list holding frontUrl. The first file URL in the reply becomes the
     * header URL, and the whole profile is then saved through updateUserInfo, which opens a second
     * request.
     */
    public void updateHead(String frontUrl) {
        List<String> list = new ArrayList<>();
        list.add(frontUrl);
        mModel.uploadUserHead("0", list)
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<UploadResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadResponse uploadResponse) {
                        List<FileData> fis = uploadResponse.getFis();
                        // A null or empty file list counts as failure and shows a fixed message
                        // instead of saving.
                        if (fis != null && fis.size() > 0) {
                            FileData data = fis.get(0);
                            currentUserInfo.setHeaderUrl(data.getUrl());
                            updateUserInfo();
                        } else {
                            mRootView.showMessage("图片上传失败");
                        }
                    }
                });
    }

    /**
     * Checks run in order: empty name, then format via validateKey, then equality with the cached
     * name. The first failing check shows its warning and stops. For example, a valid name equal
     * to the cached one passes the first two checks and returns without a request.
     */
    public void updateName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            mRootView.showMessage(app.getString(R.string.userName_null_waring));
            return;
        }
        if (!CheckInputUtil.validateKey(userName)) {
            mRootView.showMessage(app.getString(R.string.account_format_warning));
            return;
        }
        if (userName.equals(currentUserInfo.getUserName()))
            return;
        currentUserInfo.setUserName(userName);
        updateUserInfo();
    }

    /**
     * There is no emptiness or format check here; emoji in the real name is caught later by
     * checkInput.
     */
    public void updateRealName(String realName) {
        if (realName.equals(currentUserInfo.getRealName()))
            return;
        currentUserInfo.setRealName(realName);
        updateUserInfo();
    }

    public void updateNickName(String Nick_Name) {

        if (TextUtils.isEmpty(Nick_Name)) {
            mRootView.showMessage(app.getString(R.string.Nick_name_null_warning));
            return;
        }
        if (Nick_Name.equals(currentUserInfo.getUserNickname()))
            return;
        currentUserInfo.setUserNickname(Nick_Name);
        updateUserInfo();
    }

    /**
     * The comparison with today runs before the null check below.
     */
    public void updateBirthday(String birthday) {
        String nowDate = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
        int i = DateTimeUtils.whoEarly(birthday, nowDate, "yyyy-MM-dd");
        // 2: today is earlier than the chosen birthday
        if (i == 2) {
            mRootView.showMessage(app.getString(R.string.late_than_now_warning));
            return;
        }
        if (birthday != null) {
            if (birthday.equals(currentUserInfo.getBirthday()))
                return;
            currentUserInfo.setBirthday(birthday);
            updateUserInfo();
        }
    }

    /**
     * This method and the five change methods below share one rule: null is ignored, an unchanged
     * value is skipped, and otherwise the field is set and the whole profile is saved.
     */
    public void updateGender(String sex) {
        if (sex != null) {
            if (sex.equals(currentUserInfo.getGender())) {
                return;
            }
            currentUserInfo.setGender(sex);
            updateUserInfo();
        }
    }


    public void changeEducation(String education) {
        if (education != null) {
            if (education.equals(currentUserInfo.getEducation())) {
                return;
            }
            currentUserInfo.setEducation(education);
            updateUserInfo();
        }
    }


    public void changeSocialIdentity(String socialIdentity) {
        if (socialIdentity != null) {
            if (socialIdentity.equals(currentUserInfo.getSocialIdentity())) {
                return;
            }
            currentUserInfo.setSocialIdentity(socialIdentity);
            updateUserInfo();
        }
    }

    public void changeIncomeState(String incomeState) {
        if (incomeState != null) {
            if (incomeState.equals(currentUserInfo.getIncomeState())) {
                return;
            }
            currentUserInfo.setIncomeState(incomeState);
            updateUserInfo();
        }
    }

    public void changeFamilialIdentity(String familialIdentity) {
        if (familialIdentity != null) {
            if (familialIdentity.equals(currentUserInfo.getFamilialIdentity())) {
                return;
            }

            currentUserInfo.setFamilialIdentity(familialIdentity);
            updateUserInfo();
        }
    }

    public void changeEmotionalState(String emotionalState) {
        if (emotionalState != null) {
            if (emotionalState.equals(currentUserInfo.getEmotionalState())) {
                return;
            }
            currentUserInfo.setEmotionalState(emotionalState);
            updateUserInfo();
        }
    }

    /**
     * "--" becomes an empty location, so choosing it clears the field. Any value, even an
     * unchanged one, is sent with a request.
     */
    public void updateLoaction(String location) {
        if (location.equals("--")) {
            location = "";
        }
        currentUserInfo.setLocation(location);
        updateUserInfo();
    }

    /**
     * Sends all of currentUserInfo, not just the changed field. Callers set the field before
     * calling this, so when checkInput rejects the profile or the request fails, the cached
     * profile still holds the new value. On success the view is refreshed from the cached copy,
     * not from the reply.
     */
    public void updateUserInfo() {
        if (!checkInput()) return;
        mModel.updateUserInfo(currentUserInfo).doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mRootView.updateUserInfo(currentUserInfo);
                    }
                });
    }

    /**
     * Checks run in a fixed order; the first failure shows its warning and returns false. For
     * example, nickname "Tom" with email "tom.example" and no emoji anywhere passes the nickname
     * checks, then fails the "@" test and shows the mail warning.
     */
    private boolean checkInput() {
        if (EmojiUtil.containsEmoji(currentUserInfo.getRealName())) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }
        if (currentUserInfo.getUserNickname().equals("")) {
            mRootView.showMessage(app.getString(R.string.Nick_name_null_warning));
            return false;
        }
        if (EmojiUtil.containsEmoji(currentUserInfo.getUserNickname())) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }
        if (EmojiUtil.containsEmoji(currentUserInfo.getQq())) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }
        if (EmojiUtil.containsEmoji(currentUserInfo.getWchat())) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }
        // The "@" test applies only to a non-empty email. An empty email skips it but still
        // reaches validateChineseKey below.
        if (!TextUtils.isEmpty(currentUserInfo.getEmail()))
            if (!currentUserInfo.getEmail().contains("@")) {
                mRootView.showMessage(app.getString(R.string.Mail_name_null_warning));
                return false;
            }
        if (!CheckInputUtil.validateChineseKey(currentUserInfo.getEmail())) {
            mRootView.showMessage(app.getString(R.string.Chinese_name_null_warning));
            return false;
        }
        if (EmojiUtil.containsEmoji(currentUserInfo.getEmail())) {
            mRootView.showMessage(app.getString(R.string.Expression_contained_warning));
            return false;
        }
        return true;
    }

    /**
     * Unlike the other requests, this one shows no loading indicator.
     */
    public void queryReceiverAddress() {
        mModel.queryReceiverAddress()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribeWith(new BaseSubscriber<ListReceiverResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(ListReceiverResponse response) {
                        mRootView.updateReciveAddress(response);
                    }
                });

    }

    /**
     * Delegates to the injected LoginService, so it works only after field injection has run.
     */
    public boolean isLogIn() {
        return service.isLogin();
    }
}
