/*
 * Links CaptchaDialog's view fields to the views of an inflated layout and releases them again.
 * The constructor looks up each view by id, checks its type and stores it in the dialog's field.
 * unbind clears the stored dialog reference first and then nulls every view field, so it can
 * succeed only once per binding.
 */
package cn.melsavan.module_login.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class CaptchaDialog_ViewBinding implements Unbinder {
  private CaptchaDialog target;

  @UiThread
  public CaptchaDialog_ViewBinding(CaptchaDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted text, if the id is missing from the
    // layout or the view has another type.
    target.captchaCodeEditText = Utils.findRequiredViewAsType(source, R.id.captchaCode, "field 'captchaCodeEditText'", EditText.class);
    target.captchaImage = Utils.findRequiredViewAsType(source, R.id.captchaImage, "field 'captchaImage'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'titleView'", TextView.class);
    target.alertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'alertOk'", TextView.class);
    target.alertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'alertCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaDialog target = this.target;
    // A second unbind call ends here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captchaCodeEditText = null;
    target.captchaImage = null;
    target.titleView = null;
    target.alertOk = null;
    target.alertCancel = null;
  }
}
