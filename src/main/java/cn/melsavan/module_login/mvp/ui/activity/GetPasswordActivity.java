/*
 * Runs the first step of password recovery: the user enters an account and an SMS code, asks the
 * presenter to send the code, and moves on once the presenter accepts the code. Edits in either
 * input show or hide that input's delete button and enable the next button only when both inputs
 * are non-empty. On success it starts GetPasswordStepTwoActivity with the presenter's user id
 * under the extra key that step reads.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.presenter.ChangePasswordPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

/**
 * 第一步 取回密码
 */
public class GetPasswordActivity extends LmkjBaseActivity<ChangePasswordPresenter> implements LoginContract.View {

  /**
   * Builds the login component from the app component and a LoginModule bound to this view, then
   * inject fills mPresenter, which the handlers below use.
   */
  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerLoginComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .loginModule(new LoginModule(this))
            .build()
            .inject(this);
  }
  /**
   * Package-private so the view binding in this package can assign them. They are null before
   * binding and again after unbind.
   */
  EditText accountMobileET;
  EditText smsCheckcodeET;
  TextView tv_view;
  Button btn;
  View userNameDeleteBtn;
  View valideDeleteBtn;
  @Override
  protected void initActivity(Bundle savedInstanceState) {

  }

  @Override
  public int initView(Bundle savedInstanceState) {
    //返回用于视图显示的Layout
    return R.layout.login_activity_get_password;
  }
  /**
   * Both delete buttons share this handler and are told apart by id, and any other id does
   * nothing.
   */
  public  void clearInput(View view){
    if(view.getId()==R.id.et_login_userName_delete){
      accountMobileET.setText("");
    }else if(view.getId()==R.id.et_login_valide_delete){
      smsCheckcodeET.setText("");
    }
  }

  void getValidCode(View view){
    mPresenter.sendValidCodeCheckUser(accountMobileET.getText().toString());
  }
  /**
   * Example: typing a first character gives length 1 and shows the delete button, and erasing the
   * last gives length 0 and sets it GONE. Either way the next button's state is then recomputed.
   */
  void OnUsernameTextChanged(Editable s){
    if(s.toString().length()!=0) {
      if(!userNameDeleteBtn.isShown())
      {
        userNameDeleteBtn.setVisibility(View.VISIBLE);
      }
    }
    else{
      if(userNameDeleteBtn.isShown())
      {
        userNameDeleteBtn.setVisibility(View.GONE);
      }
    }
    changeLoginBtnState();
  }
  void OnValideCodeTextChanged(Editable s){
    if(s.toString().length()!=0) {
      if(!valideDeleteBtn.isShown())
      {
        valideDeleteBtn.setVisibility(View.VISIBLE);
      }
    }
    else{
      if(valideDeleteBtn.isShown())
      {
        valideDeleteBtn.setVisibility(View.GONE);
      }
    }
    changeLoginBtnState();
  }
  void changeLoginBtnState(){
    if(!TextUtils.isEmpty(accountMobileET.getText().toString())&&!TextUtils.isEmpty(smsCheckcodeET.getText().toString())){
      btn.setEnabled(true);
    }
    else {
      btn.setEnabled(false);
    }
  }

  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }

  @Override
  protected String titleName() {
    return getString(R.string.login_findPassword);
  }

  @Override
  public AppCompatActivity getAppCompatActivity() {
    return this;
  }

  @Override
  public void getValidCodeSucess(int time) {
    // Example: time 5 shows 5 followed by the countdown text and blocks taps, while 0 or below
    // restores the label and makes it tappable again.
    if(time>0){
      tv_view.setText(time+"秒后重新获取");
      tv_view.setClickable(false);
    }else {
      tv_view.setText(R.string.login_re_verofocation_code);
      tv_view.setClickable(true);
    }
  }

  /**
   * If checkValidCode returns false, nothing further happens here.
   */
  void loginBtnClick(View view){
    boolean validSuccess=mPresenter.checkValidCode(smsCheckcodeET.getText().toString());
    if(validSuccess){
      launchActivity(new Intent(this,GetPasswordStepTwoActivity.class).putExtra("ChangePasswordUserID",mPresenter.getUserId()));
    }
  }
}
