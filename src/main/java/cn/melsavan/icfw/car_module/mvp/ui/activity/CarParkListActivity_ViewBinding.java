/*
 * Binds the park list activity's one list to the view with id recyclerView and clears it on
 * unbind. The one-argument constructor searches the window decor view, and unbinding twice throws
 * IllegalStateException.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarParkListActivity_ViewBinding implements Unbinder {
  private CarParkListActivity target;

  @UiThread
  public CarParkListActivity_ViewBinding(CarParkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarParkListActivity_ViewBinding(CarParkListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
