/*
 * Looks up the rescue information list in RescueClientActivity's layout and stores it in
 * rescueInfoView. unbind clears it again and throws if called twice.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class RescueClientActivity_ViewBinding implements Unbinder {
  private RescueClientActivity target;

  @UiThread
  public RescueClientActivity_ViewBinding(RescueClientActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueClientActivity_ViewBinding(RescueClientActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no rescue_info_list view or if that view is not a
    // RecyclerView.
    target.rescueInfoView = Utils.findRequiredViewAsType(source, R.id.rescue_info_list, "field 'rescueInfoView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rescueInfoView = null;
  }
}
