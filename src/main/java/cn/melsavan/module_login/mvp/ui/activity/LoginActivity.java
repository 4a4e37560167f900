/*
 * Runs the password login screen. Each edit in the name or password field updates that field's
 * icons and enables the login button only when both fields hold text. Pressing login hands the raw
 * field texts to LoginPresenter, which answers through loginScuess or userNameOrPasswordError.
 * Separately, the activity observes the LoginService's distinct login LiveData and finishes when a
 * login appears that was not already in place at start, unless its channel is 1. A global layout
 * listener scrolls the form so the bottom area stays above the soft keyboard.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.apiResult.ApiResultCode;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.response.LoginResponse;
import cn.melsavan.module_login.mvp.presenter.LoginPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import entity.LoginStatus;

import javax.inject.Inject;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends LmkjBaseActivity<LoginPresenter> implements LoginContract.View {
    /**
     * View fields are assigned by LoginActivity_ViewBinding and are null after unbind.
     */
    EditText et_login_userName;
    ImageView et_login_userName_delete;
    EditText et_login_userPwd;
    ImageView et_login_userPwd_delete;
    Button loginBtn;
    ImageView tv_showPassword;


    /**
     * Fetched from the service in initActivity and observed with this activity as lifecycle owner.
     */
    LiveData<LoginStatus> loginStatusLiveData;
    RelativeLayout rl_bottom;
    LinearLayout parent;

    /**
     * Remembers whether the keyboard scroll has been applied, so the form scrolls only on a CLOSE
     * to OPEN change.
     */
    enum TYPE_STATE {
        CLOSE, OPEN
    }

    TYPE_STATE state = TYPE_STATE.CLOSE;

    /**
     * Login state captured at start; while it is true, no incoming status can finish the activity.
     */
    boolean isLogin=false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects both the presenter and LoginService; initActivity reads service, so injection
        // must precede it.
        DaggerLoginComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.login_activity_login;
    }


    @Override
    protected String titleName() {
        return getString(R.string.login_LoginActivity_login);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        //监听软键盘关闭或者隐藏,只对下面区域进行监听,上面部分不用监听
        controlKeyboardLayout(parent, rl_bottom);
        //初始化登录帐号
        if (!TextUtils.isEmpty(service.getLastLoginName())) {
            et_login_userName.setText(service.getLastLoginName());
            // Puts the cursor after the prefilled name, so typing continues at its end.
            et_login_userName.setSelection(service.getLastLoginName().length());
        }
        loginStatusLiveData = service.getDistinctLoginLiveData();
        // Captured after the LiveData is fetched and before observe, so each delivered status is
        // compared with the state at entry.
        isLogin = service.isLogin();
        // 监听登录
        loginStatusLiveData.observe(this, loginStatus -> {
            //登录
            if(!isLogin && loginStatus != null && loginStatus.isLogin())
            {
                // Example: the screen starts logged out and a status arrives with isLogin true;
                // channel 2 finishes the activity, while channel 1 leaves it open.
                if(loginStatus.getChannel() != 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Runs after every edit of the name field, including setText from code; shows the clear icon
     * only for non-empty text.
     */
    void OnUsernameTextChanged(Editable editable) {
        if (editable.toString().length() != 0) {
            et_login_userName_delete.setVisibility(View.VISIBLE);
        } else {
            et_login_userName_delete.setVisibility(View.GONE);
        }
        changeLoginBtnState();
    }

    /**
     * Password edits show or hide the clear icon and the show-password icon together.
     */
    void OnPasswordTextChanged(Editable editable) {
        if (editable.toString().length() != 0) {
            et_login_userPwd_delete.setVisibility(View.VISIBLE);
            tv_showPassword.setVisibility(View.VISIBLE);
        } else {
            et_login_userPwd_delete.setVisibility(View.GONE);
            tv_showPassword.setVisibility(View.GONE);
        }
        changeLoginBtnState();
    }


    /**
     * Uses the clicked view's selected state as the current mode: selected means the password is
     * visible, so the click masks it, and unselected means masked, so the click reveals it; the
     * icon and its colour switch to match.
     */
    public void showPassword(View view) {
        //保存当前输入的密码
        String password = et_login_userPwd.getText().toString();
        if (view.isSelected()) {
            //隐藏密码
            et_login_userPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.setSelected(false);
            IconicsDrawable passwordIcon = new IconicsDrawable(view.getContext(), "fon_login_hide_password")
                    .color(getResources().getColor(R.color.commonRes_stroke_textColor)).sizeDp(30);
            ((IconicsImageView) view).setIcon(passwordIcon);
        } else {
            //显示密码
            et_login_userPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.setSelected(true);
            IconicsDrawable passwordIcon = new IconicsDrawable(view.getContext(), "fon_login_show_password")
                    .color(getResources().getColor(R.color.commonRes_colorAccent)).sizeDp(30);
            ((IconicsImageView) view).setIcon(passwordIcon);
        }
        // Re-sets the saved text after the input type change, which also fires the password
        // TextWatcher, then puts the cursor at the end.
        et_login_userPwd.setText(password);
        Editable spanText = et_login_userPwd.getText();
        Selection.setSelection(spanText, spanText.length());
    }

    /**
     * The view id picks which field to empty; its TextWatcher then hides the icons and disables
     * login.
     */
    public void clearInput(View view) {
        if (view.getId() == R.id.et_login_userName_delete) {
            et_login_userName.setText("");
        } else if (view.getId() == R.id.et_login_userPwd_delete) {
            et_login_userPwd.setText("");
        }

    }

    public void login(View view) {
        // Sends both texts untrimmed; the button is only enabled while both are non-empty.
        mPresenter.login(et_login_userName.getText().toString(), et_login_userPwd.getText().toString());
    }

    public void getPassword() {
        // Empties the password first, which disables the login button, then opens password
        // recovery.
        et_login_userPwd.setText("");
        launchActivity(new Intent(this, GetPasswordActivity.class));
    }

    public void goRegister() {
        // Registration leads to ShortcutLoginActivity rather than a separate sign-up screen.
        launchActivity(new Intent(this, ShortcutLoginActivity.class));
    }

    public void showUserAgreement(){
        // The page URL is LoginDataManager's download URL plus a fixed protocol path.
        ARouter.getInstance().
                build("/web/HelpOnlineWebActivity")
                .withString("title", "用户协议")
                .withString("url",LoginDataManager.getInstance().getDownloadUrl()+"/protocol/vfu_protocol.html")
                .navigation(LoginActivity.this);
    }

    @Override
    public void loginScuess(LoginResponse response) {
        // Integer.valueOf throws NumberFormatException on a null or non-numeric result code. Code
        // 1040 shows the server message and then still closes the keyboard and finishes;
        // PersonalSettingCode opens personal settings and returns, keeping this screen; any other
        // code closes the keyboard and finishes.
        switch (Integer.valueOf(response.getResultCode())) {
            case 1040:
                showMessage(response.getErrorMessage());
                break;
            case ApiResultCode.PersonalSettingCode:
                ARouter.getInstance().build("/app/PersonalSettingActivity").navigation();
                return;
        }
        Log.e("LiveData", "LoginChannel. loginScuess  finish");
        closeKeybord();
        finish();
    }

    public void closeKeybord() {
        InputMethodManager inputMethodManager = (InputMethodManager) getAppCompatActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The user name field's window token identifies the window whose keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(et_login_userName.getWindowToken(), 0);
    }

    void changeLoginBtnState() {
        // Called from both text-change handlers, so the button state always follows the current
        // contents of both fields.
        if (TextUtils.isEmpty(et_login_userName.getText().toString())
                || TextUtils.isEmpty(et_login_userPwd.getText().toString())) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    @Override
    public void userNameOrPasswordError() {
        // Dialog at 0.7 of the screen width with its title hidden; confirm only empties the
        // password, while cancel empties it and opens GetPasswordActivity, and either click
        // dismisses the dialog.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setGone(R.id.dialog_title, false);
                        viewHolder.setText(R.id.tv_content, "账号或密码错误,请重新输入");
                        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
                        tv_content.setTextSize(15);
                        viewHolder.setText(R.id.tv_confirm, "重新输入");
                        viewHolder.setTextColor(R.id.tv_cancel, LoginActivity.this.getResources().getColor(R.color.commonRes_textColorPrimary));
                        viewHolder.setText(R.id.tv_cancel, "忘记密码");
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.tv_confirm) {
                            et_login_userPwd.setText("");
                        } else if (view.getId() == R.id.tv_cancel) {
                            et_login_userPwd.setText("");
                            launchActivity(new Intent(LoginActivity.this, GetPasswordActivity.class));
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Adds a listener that runs on each global layout of root and compares the window's visible
     * frame with the root view's height to decide whether the keyboard covers targetView.
     */
    private void controlKeyboardLayout(final View root, final View targetView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                        int[] location = new int[2];
                        // 获取scrollToView在窗体的坐标
                        targetView.getLocationInWindow(location);
                        // 计算root滚动高度，使scrollToView在可见区域的底部
                        int scrollHeight = (location[1] + targetView.getHeight()) - rect.bottom;
                        // 若不可视区域高度大于300，则键盘显示
                        if (rootInvisibleHeight > 300 && scrollHeight > 0) {
                            // 当前布局应该像上走的距离
                            if (state == TYPE_STATE.CLOSE) {
                                // Example: root view 1920 high, visible bottom 1100, so 820 is
                                // hidden; target top 1000 with height 200 gives scrollHeight 1200
                                // minus 1100, which is 100, so root scrolls up 100 once.
                                state = TYPE_STATE.OPEN;
                                root.scrollTo(0, scrollHeight);
                            }
                        } else { //键盘隐藏或无需滚动
                            // Whenever the keyboard is judged hidden or no overlap remains, the
                            // scroll resets to 0 and the next opening may scroll again.
                            state = TYPE_STATE.CLOSE;
                            root.scrollTo(0, 0);
                        }
                    }
                });


    }

    /**
     * Returns the platform navigation_bar_height dimension in pixels when a resource named
     * config_showNavigationBar exists, that is, its identifier is non-zero; otherwise it returns
     * 0.
     */
    public static int getDaoHangHeight(Context context) {
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    protected int backButtonVisibility() {
        // Keeps the back button visible, unlike the guide screen.
        return View.VISIBLE;
    }


    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    /**
     * Injected by LoginActivity_MembersInjector; supplies the last login name, the login state and
     * the login LiveData.
     */
    @Inject
    LoginService service;
}
