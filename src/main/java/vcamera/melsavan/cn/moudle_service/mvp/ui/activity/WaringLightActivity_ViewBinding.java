/*
 * Binds the activity's recycler view field to the view with that id under a root view, and nulls
 * it on unbind.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vcamera.melsavan.cn.moudle_service.R;

public class WaringLightActivity_ViewBinding implements Unbinder {
  private WaringLightActivity target;

  @UiThread
  public WaringLightActivity_ViewBinding(WaringLightActivity target) {
    // Uses the window's decor view as the root, so the recycler view must already be part of the
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaringLightActivity_ViewBinding(WaringLightActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaringLightActivity target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
