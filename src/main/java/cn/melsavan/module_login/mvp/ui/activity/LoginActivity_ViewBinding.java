/*
 * Connects LoginActivity's view fields and handlers to the inflated layout, and disconnects them
 * again. The constructor looks up each required view by id, assigns the typed field, and attaches
 * a TextWatcher or debounced click listener that forwards to the activity's method. Every view it
 * attaches to is also kept in a private field of this class. unbind nulls the activity's fields,
 * detaches each listener through those saved views, and may run only once per binding.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These saved views and watchers exist so unbind can remove exactly the listeners added here.
   */
  private View userNameView;
  private TextWatcher userNameTextWatcher;
  private View userNameDeleteView;
  private View userPwdView;
  private TextWatcher userPwdTextWatcher;
  private View userPwdDeleteView;
  private View showPasswordView;
  private View loginBtnView;
  private View forgetPwdView;
  private View registerUserView;
  private View userAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When no source view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Holds each looked-up view before it is cast and stored.
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view has the wrong type; the description string names the field in the error.
    view = Utils.findRequiredView(source, R.id.et_login_userName, "field 'et_login_userName' and method 'OnUsernameTextChanged'");
    target.et_login_userName = Utils.castView(view, R.id.et_login_userName, "field 'et_login_userName'", EditText.class);
    userNameView = view;
    // Only afterTextChanged forwards, so the handler sees the text after the change is complete.
    userNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnUsernameTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(userNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_userName_delete, "field 'et_login_userName_delete' and method 'clearInput'");
    target.et_login_userName_delete = Utils.castView(view, R.id.et_login_userName_delete, "field 'et_login_userName_delete'", ImageView.class);
    userNameDeleteView = view;
    // The debouncing listener drops rapid repeat clicks; clearInput gets the clicked view and
    // tells the two clear icons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_userPwd, "field 'et_login_userPwd' and method 'OnPasswordTextChanged'");
    target.et_login_userPwd = Utils.castView(view, R.id.et_login_userPwd, "field 'et_login_userPwd'", EditText.class);
    userPwdView = view;
    userPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnPasswordTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(userPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_userPwd_delete, "field 'et_login_userPwd_delete' and method 'clearInput'");
    target.et_login_userPwd_delete = Utils.castView(view, R.id.et_login_userPwd_delete, "field 'et_login_userPwd_delete'", ImageView.class);
    userPwdDeleteView = view;
    // Same clearInput handler as the name clear icon; here the view id selects the password field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    // Layout id showPassword feeds the field tv_showPassword; the clicked view is passed on so
    // showPassword can read and flip its selected state.
    view = Utils.findRequiredView(source, R.id.showPassword, "field 'tv_showPassword' and method 'showPassword'");
    target.tv_showPassword = Utils.castView(view, R.id.showPassword, "field 'tv_showPassword'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LoginBtn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.LoginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The clicked view is passed on, but login uses only the two text fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // Containers with no handlers, used by the activity's keyboard scrolling.
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // These three views have handlers but no activity field; only the private copies here refer to
    // them.
    view = Utils.findRequiredView(source, R.id.forgetpwd, "method 'getPassword'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_user, "method 'goRegister'");
    registerUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'showUserAgreement'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields first, so the activity no longer refers to these views.
    target.et_login_userName = null;
    target.et_login_userName_delete = null;
    target.et_login_userPwd = null;
    target.et_login_userPwd_delete = null;
    target.tv_showPassword = null;
    target.loginBtn = null;
    target.rl_bottom = null;
    target.parent = null;

    ((TextView) userNameView).removeTextChangedListener(userNameTextWatcher);
    userNameTextWatcher = null;
    userNameView = null;
    // Clearing the click listener releases the anonymous listener, which holds the activity.
    userNameDeleteView.setOnClickListener(null);
    userNameDeleteView = null;
    ((TextView) userPwdView).removeTextChangedListener(userPwdTextWatcher);
    userPwdTextWatcher = null;
    userPwdView = null;
    userPwdDeleteView.setOnClickListener(null);
    userPwdDeleteView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerUserView.setOnClickListener(null);
    registerUserView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
