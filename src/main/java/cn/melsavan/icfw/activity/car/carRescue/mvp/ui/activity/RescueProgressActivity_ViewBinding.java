/*
 * Binds RescueProgressActivity's progress list to the recuseProgressRecyler view and clears it on
 * unbind, which throws if repeated.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class RescueProgressActivity_ViewBinding implements Unbinder {
  private RescueProgressActivity target;

  @UiThread
  public RescueProgressActivity_ViewBinding(RescueProgressActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueProgressActivity_ViewBinding(RescueProgressActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing from the layout or if the view found is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recuseProgressRecyler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
