/*
 * Binds MessageSettingActivity's RecyclerView and category SlideSwitch to views in its layout, and
 * clears both references on unbind.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.SlideSwitch;

@Keep
public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // The decor view serves as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, and the quoted field name
    // appears in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMessageSlide = Utils.findRequiredViewAsType(source, R.id.permitMessageAlert_ss, "field 'mMessageSlide'", SlideSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMessageSlide = null;
  }
}
