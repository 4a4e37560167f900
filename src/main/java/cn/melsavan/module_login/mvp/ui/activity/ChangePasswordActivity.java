/*
 * Changes the user's password using three fields: old, new and confirmation. Each field's
 * text-change handler shows or hides that field's reveal and clear icons, then re-checks whether
 * the confirm button may be enabled, which needs all three fields non-empty. showPassword flips a
 * field between masked and plain text, using the toggle view's selected state to remember which
 * form is shown. On confirm, the injected presenter first validates the new and confirmation
 * values and only then sends the old and new passwords; success comes back through
 * changePasswordSuccess.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import http.LMResponse;

@Route(path = "/login/ChangePasswordActivity")
public class ChangePasswordActivity extends LmkjBaseActivity<ChangePasswordPresenter> implements LoginContract.View {
    EditText old_pwd_et;
    EditText new_pwd_et;
    EditText confirm_pwd_et;

    Button confirmButton;

    ImageView iv_show_new_pwd;
    ImageView iv_show_sure_pwd;
    ImageView iv_show_old_pwd;
    ImageView iv_delete_new_pwd;
    ImageView iv_delete_sure_pwd;
    ImageView iv_delete_old_pwd;

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the login component from the app component and a LoginModule holding this view;
        // inject fills mPresenter, which confirmBtnClick uses, so this must run before any click.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.login_activity_change_passsword;
    }

    @Override
    protected String titleName() {
        return getString(R.string.login_change_password);
    }

    /**
     * Empty text hides both icons, since there is nothing to reveal or clear; any text shows them.
     */
    void OnOldPasswordTextChanged(Editable s) {
        if (s.toString().length() != 0) {
            iv_delete_old_pwd.setVisibility(View.VISIBLE);
            iv_show_old_pwd.setVisibility(View.VISIBLE);
        } else {
            iv_delete_old_pwd.setVisibility(View.GONE);
            iv_show_old_pwd.setVisibility(View.GONE);
        }
        changeConfirmBtnState();
    }

    void OnNewPasswordTextChanged(Editable s) {
        if (s.toString().length() != 0) {
            iv_show_new_pwd.setVisibility(View.VISIBLE);
            iv_delete_new_pwd.setVisibility(View.VISIBLE);
        } else {
            iv_show_new_pwd.setVisibility(View.GONE);
            iv_delete_new_pwd.setVisibility(View.GONE);
        }
        changeConfirmBtnState();
    }

    void OnConfirmPasswordTextChanged(Editable s) {
        if (s.toString().length() != 0) {
            iv_show_sure_pwd.setVisibility(View.VISIBLE);
            iv_delete_sure_pwd.setVisibility(View.VISIBLE);
        } else {
            iv_show_sure_pwd.setVisibility(View.GONE);
            iv_delete_sure_pwd.setVisibility(View.GONE);
        }
        changeConfirmBtnState();
    }

    /**
     * One handler serves all three reveal toggles, told apart by view id; each branch keeps the
     * current text, switches the input type, and sets the icon and colour for the new state.
     */
    public void showPassword(View v) {
        if (v.getId() == R.id.showOldPassword) {
            String text = old_pwd_et.getText().toString();
            // Selected means the text is currently shown in plain form, so a selected toggle masks
            // the text again and becomes unselected.
            if (v.isSelected()) {
                old_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                v.setSelected(false);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_hide_password").color(getResources().getColor(R.color.commonRes_stroke_textColor)).sizeDp(30));
            } else {
                old_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                v.setSelected(true);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_show_password").color(getResources().getColor(R.color.commonRes_colorAccent)).sizeDp(30));
            }
            // Re-setting the saved text and moving the selection to its length leaves the cursor
            // after the last character once the input type has changed; for "abc" the cursor goes
            // to 3.
            old_pwd_et.setText(text);
            Editable editable = old_pwd_et.getText();
            Selection.setSelection(editable, editable.length());
        } else if (v.getId() == R.id.showNewPassword) {
            String text = new_pwd_et.getText().toString();
            if (v.isSelected()) {
                new_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                v.setSelected(false);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_hide_password").color(getResources().getColor(R.color.commonRes_stroke_textColor)).sizeDp(30));
            } else {
                new_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                v.setSelected(true);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_show_password").color(getResources().getColor(R.color.commonRes_colorAccent)).sizeDp(30));
            }
            new_pwd_et.setText(text);
            Editable editable = new_pwd_et.getText();
            Selection.setSelection(editable, editable.length());
        } else if (v.getId() == R.id.showSurePassword) {
            String text = confirm_pwd_et.getText().toString();
            if (v.isSelected()) {
                confirm_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                v.setSelected(false);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_hide_password").color(getResources().getColor(R.color.commonRes_stroke_textColor)).sizeDp(30));
            } else {
                confirm_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                v.setSelected(true);
                ((IconicsImageView) v).setIcon(new IconicsDrawable(v.getContext(), "fon_login_show_password").color(getResources().getColor(R.color.commonRes_colorAccent)).sizeDp(30));
            }
            confirm_pwd_et.setText(text);
            Editable editable = confirm_pwd_et.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Ids other than the three clear buttons are ignored.
     */
    public void clearInput(View v) {
        if (v.getId() == R.id.et_oldPwd_delete) {
            old_pwd_et.setText("");
        } else if (v.getId() == R.id.et_newPwd_delete) {
            new_pwd_et.setText("");
        } else if (v.getId() == R.id.et_surePwd_delete) {
            confirm_pwd_et.setText("");
        }
    }

    @Override
    public void changePasswordSuccess(LMResponse response) {
        // After the success message, control passes to onBackClick with no view.
        showMessage("密码修改成功");
        onBackClick(null);
    }

    void confirmBtnClick(View btn) {
        // setPasswordValidate checks only the new and confirmation values, and the old password
        // goes only to changePassword; nothing is sent when validation fails.
        if (mPresenter.setPasswordValidate(new_pwd_et.getText().toString(), confirm_pwd_et.getText().toString())) {
            mPresenter.changePassword(old_pwd_et.getText().toString(), new_pwd_et.getText().toString());
        }
    }

    void changeConfirmBtnState() {
        // With old "a", new "b" and an empty confirmation, the button is disabled, and filling the
        // confirmation enables it; new and confirmation are not compared here but in
        // confirmBtnClick.
        if (TextUtils.isEmpty(old_pwd_et.getText().toString())
                || TextUtils.isEmpty(new_pwd_et.getText().toString())
                || TextUtils.isEmpty(confirm_pwd_et.getText().toString())
                ) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    protected int backButtonVisibility() {
        // Unlike the ad screen, this page shows the back button.
        return View.VISIBLE;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

}
