/*
 * Shows a first-run guide: a swipeable banner of four local background images, whose enter button
 * opens the main screen and closes this one. On start it writes true under "isFirstIn", fills the
 * banner, then asks the injected AppInitPresenter to run appInit. initViewpager needs mBanner
 * already bound by GuideActivity_ViewBinding, and initActivity needs mPresenter already injected
 * by GuideActivity_MembersInjector.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.presenter.AppInitPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.banner.BGABanner;
import com.melsavan.commonres.banner.BGALocalImageSize;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.DataHelper;

public class GuideActivity extends LmkjBaseActivity<AppInitPresenter> implements LoginContract.View {

    /**
     * Assigned by GuideActivity_ViewBinding from the banner_guide view and set back to null on
     * unbind.
     */
    BGABanner mBanner;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the login component around this activity and injects the presenter; mPresenter is
        // dereferenced in initActivity, so this injection has to happen first.
        DaggerLoginComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.login_activity_guide;
    }

    void initViewpager(){
        BGALocalImageSize localSize = new BGALocalImageSize(720, 1280, 320, 640);
        // Pages appear in the order the four drawables are listed, each scaled with CENTER_CROP to
        // cover the banner.
        mBanner.setData(localSize, ImageView.ScaleType.CENTER_CROP, R.drawable.login_guide_page_bg_01
                , R.drawable.login_guide_page_bg_02, R.drawable.login_guide_page_bg_03, R.drawable.login_guide_page_bg_04);
        // The view with id btn_Immediate becomes the enter button, and 0 is passed as the skip
        // view id; the delegate routes to the main activity with FLAG_ACTIVITY_CLEAR_TOP, then
        // finishes this activity.
        mBanner.setEnterSkipViewIdAndDelegate(R.id.btn_Immediate,0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                ARouter.getInstance().build("/app/MainActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(GuideActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The flag is written before the banner is filled and before appInit runs.
        DataHelper.setBooleanSF(this,"isFirstIn",true);
        initViewpager();
        mPresenter.appInit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down returns false without reaching super; every other key, and every other
        // back action, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int backButtonVisibility() {
        // Keeps the title bar's back button hidden on the guide.
        return View.GONE;
    }


    @Override
    protected String titleName() {
        return "";
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
