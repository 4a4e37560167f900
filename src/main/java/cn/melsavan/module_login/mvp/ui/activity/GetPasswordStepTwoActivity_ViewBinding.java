/*
 * Binds the two password fields of GetPasswordStepTwoActivity and sends taps on the LoginBtn view
 * to changePassWord through a debounced listener. unbind clears the fields and that one listener.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class GetPasswordStepTwoActivity_ViewBinding implements Unbinder {
  private GetPasswordStepTwoActivity target;

  private View view2131427337;

  public GetPasswordStepTwoActivity_ViewBinding(GetPasswordStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetPasswordStepTwoActivity_ViewBinding(final GetPasswordStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call, throwing if the id is absent or the
    // view is not an EditText. No listener is kept for these fields.
    target.new_pwd_et = Utils.findRequiredViewAsType(source, R.id.forgetpassword_new_account_pwdET, "field 'new_pwd_et'", EditText.class);
    target.confirm_pwd_et = Utils.findRequiredViewAsType(source, R.id.forgetpassword_new_account_besurepwdET, "field 'confirm_pwd_et'", EditText.class);
    // Only the button's click is bound, so its view is not stored on the activity, only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.LoginBtn, "method 'changePassWord'");
    view2131427337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassWord(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetPasswordStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_pwd_et = null;
    target.confirm_pwd_et = null;

    view2131427337.setOnClickListener(null);
    view2131427337 = null;
  }
}
