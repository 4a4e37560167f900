/*
 * ButterKnife binding that finds the RecyclerView with id rv_list and assigns it to the activity,
 * throwing if it is missing or has the wrong type. unbind clears the field and throws if it is
 * called a second time.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarIconActivity_ViewBinding implements Unbinder {
  private CarIconActivity target;

  @UiThread
  public CarIconActivity_ViewBinding(CarIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarIconActivity_ViewBinding(CarIconActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
