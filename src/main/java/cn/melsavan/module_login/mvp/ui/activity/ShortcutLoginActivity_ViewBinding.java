/*
 * Connects ShortcutLoginActivity's views and handlers. Each required view is found by id and cast
 * into the activity's field. Text watchers are attached to the two input fields and debounced
 * click listeners to the clear icons, the code label and the agreement link. Each view and watcher
 * is kept in a field so unbind can detach exactly what was attached and drop every reference to
 * the activity.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class ShortcutLoginActivity_ViewBinding implements Unbinder {
  private ShortcutLoginActivity target;

  private View view2131427435;

  private TextWatcher view2131427435TextWatcher;

  private View view2131427437;

  private TextWatcher view2131427437TextWatcher;

  private View view2131427436;

  private View view2131427344;

  private View view2131427719;

  private View view2131427438;

  @UiThread
  public ShortcutLoginActivity_ViewBinding(ShortcutLoginActivity target) {
    // Searches from the window's decor view, so the layout must already be set. findRequiredView
    // throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortcutLoginActivity_ViewBinding(final ShortcutLoginActivity target, View source) {
    this.target = target;

    View view;
    // One watcher drives both username handlers in a fixed order: the clear icon is updated first
    // and truncation runs second.
    view = Utils.findRequiredView(source, R.id.et_login_userName, "field 'accountMobileET', method 'OnUsernameTextChanged', and method 'afterTextChanged'");
    target.accountMobileET = Utils.castView(view, R.id.et_login_userName, "field 'accountMobileET'", EditText.class);
    view2131427435 = view;
    view2131427435TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnUsernameTextChanged(p0);
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427435TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_userPwd, "field 'smsCheckcodeET' and method 'afterPwdTextChanged'");
    target.smsCheckcodeET = Utils.castView(view, R.id.et_login_userPwd, "field 'smsCheckcodeET'", EditText.class);
    view2131427437 = view;
    view2131427437TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPwdTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427437TextWatcher);
    // The clear icon's click goes to clearInput, which uses the view's id to decide which field to
    // empty.
    view = Utils.findRequiredView(source, R.id.et_login_userName_delete, "field 'et_login_userName_delete' and method 'clearInput'");
    target.et_login_userName_delete = Utils.castView(view, R.id.et_login_userName_delete, "field 'et_login_userName_delete'", ImageView.class);
    view2131427436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    // Only looked up; its click handling is attached by the activity in initActivity.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.LoginBtn, "field 'loginBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.Verification_code, "field 'tv_view' and method 'getVerificationCode'");
    target.tv_view = Utils.castView(view, R.id.Verification_code, "field 'tv_view'", TextView.class);
    view2131427344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'showUserAgreement'");
    view2131427719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserAgreement();
      }
    });
    // This view is not stored in the activity; it is reached only through its click listener.
    view = Utils.findRequiredView(source, R.id.et_login_userPwd_delete, "method 'clearInput'");
    view2131427438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutLoginActivity target = this.target;
    // A second unbind throws because target is already null. Nulling target first makes this check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released together with the binding.
    target.accountMobileET = null;
    target.smsCheckcodeET = null;
    target.et_login_userName_delete = null;
    target.loginBtn = null;
    target.tv_view = null;

    ((TextView) view2131427435).removeTextChangedListener(view2131427435TextWatcher);
    view2131427435TextWatcher = null;
    view2131427435 = null;
    ((TextView) view2131427437).removeTextChangedListener(view2131427437TextWatcher);
    view2131427437TextWatcher = null;
    view2131427437 = null;
    // Removing listeners and watchers drops the closures that capture target.
    view2131427436.setOnClickListener(null);
    view2131427436 = null;
    view2131427344.setOnClickListener(null);
    view2131427344 = null;
    view2131427719.setOnClickListener(null);
    view2131427719 = null;
    view2131427438.setOnClickListener(null);
    view2131427438 = null;
  }
}
