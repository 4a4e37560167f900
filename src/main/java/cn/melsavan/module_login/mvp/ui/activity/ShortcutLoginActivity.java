/*
 * Quick login screen that takes a phone number and an SMS code. Text watchers limit the phone
 * field to 11 characters, show or hide its clear icon and enable the login button only when both
 * fields are non-empty. The login button calls the presenter's quickLogin, and the code link calls
 * sendValidCode. Results come back through loginScuess and getValidCodeSucess, which updates the
 * countdown label. Views and listeners are bound by ShortcutLoginActivity_ViewBinding, and the
 * presenter is injected through DaggerLoginComponent.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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
import com.melsavan.commonsdk.utils.RxView;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.utils.ArmsUtils;

import static butterknife.OnTextChanged.Callback.AFTER_TEXT_CHANGED;

public class ShortcutLoginActivity extends LmkjBaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_login_userName)
    EditText accountMobileET;
    @BindView(R.id.et_login_userPwd)
    EditText smsCheckcodeET;
    @BindView(R.id.et_login_userName_delete)
    ImageView et_login_userName_delete;
    @BindView(R.id.LoginBtn)
    Button loginBtn;
    @BindView(R.id.Verification_code)
    TextView tv_view;

    /**
     * 初始化界面
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.login_activity_shortcut;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * LoginModule receives this activity as its view, so the presenter's callbacks arrive in
     * loginScuess and getValidCodeSucess.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerLoginComponent
            .builder()
            .appComponent(appComponent)
            .loginModule(new LoginModule(this))
            .build()
            .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.login_ShortcutLoginActivity_title);
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        // The login button gets its listener here through RxView with a 1500 interval, not through
        // a ButterKnife binding. The fields are read when the click happens, so the current text
        // is sent.
        RxView.setOnClickListeners(1500L, view -> {
            mPresenter.quickLogin(accountMobileET.getText().toString(), smsCheckcodeET.getText().toString());
        }, loginBtn);
    }

    @OnClick(R.id.userAgreement)
    void showUserAgreement() {
        ARouter.getInstance().build("/web/HelpOnlineWebActivity").withString("title", "用户协议").
            withString("url", LoginDataManager.getInstance().getDownloadUrl() + "/protocol/vfu_protocol.html").navigation(this);
    }

    /**
     * Shares its field with afterTextChanged, and the binding calls this method first. The clear
     * icon is shown only while the phone field holds text.
     */
    @OnTextChanged(value = R.id.et_login_userName, callback = AFTER_TEXT_CHANGED)
    void OnUsernameTextChanged(Editable s) {
        if (s.toString().length() != 0) {
            et_login_userName_delete.setVisibility(View.VISIBLE);
        } else {
            et_login_userName_delete.setVisibility(View.GONE);
        }
        checkButtonEnable();
    }

    /**
     * Both clear icons share this handler and tell each other apart by view id. Clearing a field
     * fires its watcher, which re-checks the login button.
     */
    @OnClick({R.id.et_login_userName_delete, R.id.et_login_userPwd_delete})
    public void clearInput(View view) {
        if (view.getId() == R.id.et_login_userName_delete) {//清空用户名
            accountMobileET.setText("");
        } else if (view.getId() == R.id.et_login_userPwd_delete) {//清空密码
            smsCheckcodeET.setText("");
        }
    }

    @OnClick(R.id.Verification_code)
    void getVerificationCode(){
        mPresenter.sendValidCode(accountMobileET.getText().toString());
    }


    /**
     * Example: typing a 12th digit gives length 12, above 11, so the code shows a toast and keeps
     * the first 11 characters. setText fires both watchers again with length 11, which passes
     * without truncation. A cursor at 12 is then clamped to 11.
     */
    @OnTextChanged(value = R.id.et_login_userName, callback = AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (s.length() > 11) {
            ArmsUtils.makeText(this, getString(R.string.login_max_phoneNo));
            //删除多余输入的字（不会显示出来）
            int selEndIndex = Selection.getSelectionEnd(s);
            String text = s.toString();
            String newStr = text.substring(0, 11);
            accountMobileET.setText(newStr);
            // setText installs new content, so the Editable is read again before the selection is
            // set; setting it on the old s would not move the visible cursor.
            s = accountMobileET.getText();
            //新字符串的长度
            int newLen = s.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = s.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(s, selEndIndex);
        }
        checkButtonEnable();
    }

    @OnTextChanged(value = R.id.et_login_userPwd, callback = AFTER_TEXT_CHANGED)
    void afterPwdTextChanged(Editable s) {
        checkButtonEnable();
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric or null result code. The
     * personal-setting code routes on and leaves this screen open. Code 1040 shows the message and
     * then falls into default, which closes the keyboard and finishes.
     */
    @Override
    public void loginScuess(LoginResponse loginResponse) {
        switch (Integer.valueOf(loginResponse.getResultCode())) {
            case ApiResultCode.PersonalSettingCode:
                ARouter.getInstance().build("/app/PersonalSettingActivity").navigation();
                break;
            case 1040:
                showMessage(loginResponse.getErrorMessage());//错误提示
            default:
                closeKeybord();
                finish();
        }
    }

    /**
     * Uses the code field's window token to hide the soft keyboard before the screen finishes.
     */
    public void closeKeybord() {
        InputMethodManager imm = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(smsCheckcodeET.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Failures produce no reaction on this screen.
     */
    @Override
    public void loginFailure(ApiException exception) {
    }


    /**
     * Only checks that both fields are non-empty; the phone length and the code format are not
     * checked here.
     */
    void checkButtonEnable() {
        if (!TextUtils.isEmpty(accountMobileET.getText().toString()) && !TextUtils.isEmpty(smsCheckcodeET.getText().toString())
            ) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    //获取验证码回调
    @Override
    public void getValidCodeSucess(int nextFree) {
        if (nextFree > 0) {
            tv_view.setText(nextFree + "秒后重新获取");
            tv_view.setClickable(false);
        } else {
            tv_view.setText(R.string.login_re_verofocation_code);
            tv_view.setClickable(true);
        }
    }


}
