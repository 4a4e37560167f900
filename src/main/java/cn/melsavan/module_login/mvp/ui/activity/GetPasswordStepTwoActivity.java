/*
 * Second step of password recovery. It reads the user id passed by GetPasswordActivity, and on the
 * button tap validates the new and confirm passwords through the presenter before submitting the
 * new one. A successful response opens LoginActivity, and an error shows its message.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;

import http.LMResponse;

public class GetPasswordStepTwoActivity extends LmkjBaseActivity<ChangePasswordPresenter> implements LoginContract.View {

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerLoginComponent //如找不到该类,请编译一下项目
            .builder()
            .loginModule(new LoginModule(this))
            .appComponent(appComponent)
            .build()
            .inject(this);
  }

  /**
   * Set by the view binding before any tap, and package-private so the binding can assign them.
   */
  EditText new_pwd_et,confirm_pwd_et;


  String userID;

  @Override
  protected String titleName() {

    return  getString(R.string.login_setting_password);

  }

  @Override
  protected void initActivity(Bundle savedInstanceState) {
    // getStringExtra returns null when the extra is absent, so userID is null if this screen is
    // opened without it.
    userID=getIntent().getStringExtra("ChangePasswordUserID");
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.login_activity_get_password_step2;
  }

  @Override
  public AppCompatActivity getAppCompatActivity() {
    return this;
  }
  void changePassWord(View view){
    String newPassword=	new_pwd_et.getText().toString();
    String confirmPassword=confirm_pwd_et.getText().toString();
    // setPasswordValidate decides whether to submit, and on false no request is made.
    boolean validateResult=  mPresenter.setPasswordValidate(newPassword,confirmPassword);
    if(validateResult){
      // The request runs only once subscribed. onNext navigates without reading the response, and
      // onError shows the ApiException message.
      mPresenter.setPassWord(userID,new_pwd_et.getText().toString()).subscribe(new BaseSubscriber<LMResponse>() {
        @Override
        public void onError(ApiException e) {
          showMessage(e.getMessage());
        }

        @Override
        public void onNext(LMResponse lmResponse) {

          launchActivity(new Intent(getAppCompatActivity(),LoginActivity.class));
        }
      });
    }
  }
  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }
}
