/*
 * Binds the change-password screen's views to fields of ChangePasswordActivity, sends their events
 * to its methods, and undoes all of this on unbind. The constructor looks up ten views under a
 * root view. Three are password fields, each given a TextWatcher that forwards only
 * afterTextChanged. The other seven get debounced click listeners: three call showPassword, three
 * call clearInput and one calls confirmBtnClick. Each wired view and watcher is also kept in a
 * private field, so unbind can detach exactly the listeners it attached. The target's view fields
 * stay non-null from construction until unbind.
 */
package cn.melsavan.module_login.mvp.ui.activity;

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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called. unbind sets it to null, which
   * is how a second unbind is detected.
   */
  private ChangePasswordActivity target;

  private View view2131427554;

  /**
   * Held so unbind can remove this same watcher instance, because removeTextChangedListener
   * matches by reference.
   */
  private TextWatcher view2131427554TextWatcher;

  private View view2131427628;

  private View view2131427441;

  private View view2131427544;

  private TextWatcher view2131427544TextWatcher;

  private View view2131427627;

  private View view2131427440;

  private View view2131427403;

  private TextWatcher view2131427403TextWatcher;

  private View view2131427630;

  private View view2131427442;

  private View view2131427337;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent under source. A layout without any bound view therefore fails here, not later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.oldPassword_et, "field 'old_pwd_et' and method 'OnOldPasswordTextChanged'");
    // castView throws if the found view is not an EditText, while view keeps the uncast reference
    // for the listener wiring below.
    target.old_pwd_et = Utils.castView(view, R.id.oldPassword_et, "field 'old_pwd_et'", EditText.class);
    view2131427554 = view;
    // Only afterTextChanged forwards, so the activity gets the full Editable once per edit,
    // including edits made by setText. The other two callbacks are required by the interface and
    // do nothing.
    view2131427554TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.OnOldPasswordTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427554TextWatcher);
    view = Utils.findRequiredView(source, R.id.showOldPassword, "field 'iv_show_old_pwd' and method 'showPassword'");
    target.iv_show_old_pwd = Utils.castView(view, R.id.showOldPassword, "field 'iv_show_old_pwd'", ImageView.class);
    view2131427628 = view;
    // DebouncingOnClickListener drops a tap that arrives before the re-enable step posted by an
    // earlier debounced click has run, so a fast double tap calls showPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three show buttons call the same showPassword, so the activity can only tell them
        // apart by the view passed in.
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_oldPwd_delete, "field 'iv_delete_old_pwd' and method 'clearInput'");
    target.iv_delete_old_pwd = Utils.castView(view, R.id.et_oldPwd_delete, "field 'iv_delete_old_pwd'", ImageView.class);
    view2131427441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three delete buttons likewise share clearInput and differ only in the view argument.
        target.clearInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newPassword_et, "field 'new_pwd_et' and method 'OnNewPasswordTextChanged'");
    target.new_pwd_et = Utils.castView(view, R.id.newPassword_et, "field 'new_pwd_et'", EditText.class);
    view2131427544 = view;
    view2131427544TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.OnNewPasswordTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427544TextWatcher);
    view = Utils.findRequiredView(source, R.id.showNewPassword, "field 'iv_show_new_pwd' and method 'showPassword'");
    target.iv_show_new_pwd = Utils.castView(view, R.id.showNewPassword, "field 'iv_show_new_pwd'", ImageView.class);
    view2131427627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_newPwd_delete, "field 'iv_delete_new_pwd' and method 'clearInput'");
    target.iv_delete_new_pwd = Utils.castView(view, R.id.et_newPwd_delete, "field 'iv_delete_new_pwd'", ImageView.class);
    view2131427440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmPassword_et, "field 'confirm_pwd_et' and method 'OnConfirmPasswordTextChanged'");
    target.confirm_pwd_et = Utils.castView(view, R.id.confirmPassword_et, "field 'confirm_pwd_et'", EditText.class);
    view2131427403 = view;
    view2131427403TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.OnConfirmPasswordTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427403TextWatcher);
    view = Utils.findRequiredView(source, R.id.showSurePassword, "field 'iv_show_sure_pwd' and method 'showPassword'");
    target.iv_show_sure_pwd = Utils.castView(view, R.id.showSurePassword, "field 'iv_show_sure_pwd'", ImageView.class);
    view2131427630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_surePwd_delete, "field 'iv_delete_sure_pwd' and method 'clearInput'");
    target.iv_delete_sure_pwd = Utils.castView(view, R.id.et_surePwd_delete, "field 'iv_delete_sure_pwd'", ImageView.class);
    view2131427442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    // The confirm button is the view with id LoginBtn, the same id the two password-recovery
    // screens in this package bind.
    view = Utils.findRequiredView(source, R.id.LoginBtn, "field 'confirmButton' and method 'confirmBtnClick'");
    target.confirmButton = Utils.castView(view, R.id.LoginBtn, "field 'confirmButton'", Button.class);
    view2131427337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field first, so a repeated unbind throws at the null
    // check rather than touching views again.
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity holding no view references after unbind.
    target.old_pwd_et = null;
    target.iv_show_old_pwd = null;
    target.iv_delete_old_pwd = null;
    target.new_pwd_et = null;
    target.iv_show_new_pwd = null;
    target.iv_delete_new_pwd = null;
    target.confirm_pwd_et = null;
    target.iv_show_sure_pwd = null;
    target.iv_delete_sure_pwd = null;
    target.confirmButton = null;

    ((TextView) view2131427554).removeTextChangedListener(view2131427554TextWatcher);
    view2131427554TextWatcher = null;
    view2131427554 = null;
    // Each click listener is cleared with setOnClickListener(null) and its stored view dropped,
    // matching one-to-one the views wired in the constructor. The watchers are removed the same
    // way before their fields are nulled.
    view2131427628.setOnClickListener(null);
    view2131427628 = null;
    view2131427441.setOnClickListener(null);
    view2131427441 = null;
    ((TextView) view2131427544).removeTextChangedListener(view2131427544TextWatcher);
    view2131427544TextWatcher = null;
    view2131427544 = null;
    view2131427627.setOnClickListener(null);
    view2131427627 = null;
    view2131427440.setOnClickListener(null);
    view2131427440 = null;
    ((TextView) view2131427403).removeTextChangedListener(view2131427403TextWatcher);
    view2131427403TextWatcher = null;
    view2131427403 = null;
    view2131427630.setOnClickListener(null);
    view2131427630 = null;
    view2131427442.setOnClickListener(null);
    view2131427442 = null;
    view2131427337.setOnClickListener(null);
    view2131427337 = null;
  }
}
