/*
 * Entry splash screen that picks the first screen for the user. If the stored flag "isFirstIn" is
 * false, it builds a consent dialog whose link opens the protocol web page; agreeing opens
 * GuideActivity and declining finishes. Otherwise it calls the presenter's appStart, and the
 * LoginContract.View callbacks below choose the route. On success, result code 278 goes to
 * PersonalSettingActivity; any other code picks between MainActivity and a cached ad. The ad
 * choice depends on the ad's shop, the current shop from LoginService and the ad's end date.
 * commonTextAlertDialog is shared between initData, which creates it, and onDestroy, which
 * dismisses it.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.entity.RecommendData;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.presenter.AppInitPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.utils.DataHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

/**
 * mPresenter comes from BaseActivity, and LogoSplashActivity_MembersInjector fills it together
 * with service.
 */
public class LogoSplashActivity extends BaseActivity<AppInitPresenter> implements LoginContract.View {
    /**
     * Read only in loginScuess, to compare the user's current shop id with the shop of the cached
     * ad.
     */
    @Inject
    LoginService service;

    /**
     * Stays null when the consent branch is skipped, so onDestroy must null-check it.
     */
    private CommonTextAlertDialog commonTextAlertDialog;

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // LoginModule receives this activity as its view, and inject fills mPresenter and service
        // through LogoSplashActivity_MembersInjector.
        DaggerLoginComponent
            .builder()
            .appComponent(appComponent)
            .loginModule(new LoginModule(this))
            .build()
            .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent arriving while this activity is not the task root means the app
        // task already exists. Finishing here stops a second splash from running its flow on top
        // of it.
        if (!isTaskRoot() && getIntent() != null) {
            final String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A false flag means consent has not been given yet. The flag is only read here; nothing
        // in this class writes it.
        Boolean bl = DataHelper.getBooleanSF(getApplicationContext(), "isFirstIn");
        if (!bl.booleanValue()) {
            commonTextAlertDialog = new CommonTextAlertDialog(this, false, false, null);
            commonTextAlertDialog.setTitle("用户协议与隐私政策");
            SpannableString message = new SpannableString("请你务必审慎阅读、充分理解协议中相关条款内容。包括但不限于:为了向您提供地图定位、内容分享等需要访问您的地理位置、相册等。您可以在设置中修改删除您的应用授权。您可以点击用户协议及隐私设置，查看更多条款。如您同意，请点击“同意”接受我们的服务。");
            // The span covers character indices 84 to 92, because the end index 93 is exclusive.
            // These offsets are tied to the exact message text, so editing the message means
            // recomputing them. Clicking the span opens the protocol page and finishes the splash.
            message.setSpan(new ClickableSpan() {//设置事件
                @Override
                public void onClick(View widget) {
                    // The protocol URL is the LoginDataManager download URL plus a fixed path, the
                    // same URL ShortcutLoginActivity uses.
                    ARouter.getInstance().build("/web/HelpOnlineWebActivity").withString("title", "用户协议").
                        withString("url", LoginDataManager.getInstance().getDownloadUrl() + "/protocol/vfu_protocol.html").navigation(LogoSplashActivity.this);
                    finish();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The link keeps the plain body colour and loses the default underline, so it
                    // does not look like a standard hyperlink.
                    ds.setColor(getResources().getColor(R.color.body));
                    ds.setUnderlineText(false);//事件去掉下划线
                }
            }, 84, 93, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            commonTextAlertDialog.setGravity(Gravity.START);
            commonTextAlertDialog.setMessage(message);
            // Agreeing dismisses the dialog and opens GuideActivity; this branch does not finish
            // the splash.
            commonTextAlertDialog.setPositiveButton("同意", v -> {
                commonTextAlertDialog.dismiss();
                guide();
            });
            // Declining closes the dialog and finishes the splash, so the app is left without
            // going further.
            commonTextAlertDialog.setNegativeButton("暂不使用", v -> {
                commonTextAlertDialog.dismiss();
                finish();
            });
        } else {
            // Users who have already consented skip the dialog; the outcome returns through
            // loginScuess or loginFailure.
            mPresenter.appStart();
        }
    }

    private void guide() {
        launchActivity(new Intent(this, GuideActivity.class));
    }

    /**
     * Messages are discarded on this screen because the body is empty.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void loginScuess(LoginResponse userInfoResponse) {
        // NEW_TASK together with CLEAR_TASK replaces the whole task, which removes the splash
        // without a finish() call.
        if (String.valueOf(278).equals(userInfoResponse.getResultCode())) {
            ARouter.getInstance().build("/app/PersonalSettingActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        } else {
            // An ad is shown only when there is a cached ad with a shop, the shop matches and the
            // ad has not expired. The shop matches when the current shop id is empty or equal to
            // the ad's. Example: current "A1" and ad shop "A1" go on to the date check; current
            // "B2" goes to the home page. A null ad shop id becomes "", so it can only pass
            // through an empty current id.
            RecommendData agment = (RecommendData) DataHelper.getDeviceData(LogoSplashActivity.this, "homepage_ad_catch");
            if (agment != null && agment.getShop() != null) {
                String adShopId = "";
                if (agment.getShop().getId() != null) {
                    adShopId = agment.getShop().getId();
                }
                String currentShopId = service.getShopId();
                if (TextUtils.isEmpty(currentShopId) || currentShopId.equals(adShopId)) {
                    Date endDate = null;
                    if (!TextUtils.isEmpty(agment.getEndDate())) {
                        String endDateString = agment.getEndDate();
                        // A ParseException is only printed and leaves endDate null, so an
                        // unparseable end date is treated like a missing one.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        try {
                            endDate = sdf.parse(endDateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only an end date strictly in the past sends the user home. A missing or
                    // unparseable end date shows the ad.
                    if (endDate != null && new Date().getTime() > endDate.getTime()) {
                        showHomePage();
                    } else {
                        showAdPage(agment);
                    }
                } else {
                    showHomePage();
                }
            } else {
                showHomePage();
            }
            if (String.valueOf(278).equals(userInfoResponse.getResultCode())) {
                showMessage(userInfoResponse.getErrorMessage());
            }
        }
    }

    @Override
    public void loginFailure(ApiException apiException) {
        // Any failure, whatever the exception, falls back to the home page.
        showHomePage();
    }

    /**
     * CLEAR_TOP brings an existing MainActivity forward and drops the activities above it, and
     * then the splash finishes itself.
     */
    void showHomePage() {
        ARouter.getInstance().build("/app/MainActivity")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this);
        finish();
    }

    /**
     * The home route is started before AdActivity, and the ad object is passed under the same key
     * it was cached under.
     */
    void showAdPage(RecommendData agment) {
        showHomePage();
        ARouter.getInstance().build("/login/AdActivity")
            .withSerializable("homepage_ad_catch", agment)
            .navigation();
        finish();
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
