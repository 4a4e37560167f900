/*
 * Connects CarTerminalConfigActivity to its layout. It looks up the required RecyclerView in a
 * source view and stores it in the activity's mRecyclerView field, and unbind clears that field
 * again.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarTerminalConfigActivity_ViewBinding implements Unbinder {
  private CarTerminalConfigActivity target;

  public CarTerminalConfigActivity_ViewBinding(CarTerminalConfigActivity target) {
    // With no view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CarTerminalConfigActivity_ViewBinding(CarTerminalConfigActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarTerminalConfigActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
