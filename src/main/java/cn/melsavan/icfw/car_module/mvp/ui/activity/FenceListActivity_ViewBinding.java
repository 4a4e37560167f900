/*
 * Binds the RecyclerView with id Fence_rv to FenceListActivity.rv_fence. The one-argument
 * constructor searches the window's decor view, and unbind clears the field; a second unbind
 * throws IllegalStateException.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class FenceListActivity_ViewBinding implements Unbinder {
  private FenceListActivity target;

  public FenceListActivity_ViewBinding(FenceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FenceListActivity_ViewBinding(FenceListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no Fence_rv or it is not a RecyclerView, so rv_fence is non-null
    // once binding succeeds.
    target.rv_fence = Utils.findRequiredViewAsType(source, R.id.Fence_rv, "field 'rv_fence'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FenceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_fence = null;
  }
}
