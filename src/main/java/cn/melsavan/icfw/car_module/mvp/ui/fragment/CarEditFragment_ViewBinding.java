/*
 * Binds CarEditFragment's recyclerView to R.id.recyclerView and btn to R.id.btn from the root
 * view, and unbind clears both.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarEditFragment_ViewBinding implements Unbinder {
  private CarEditFragment target;

  public CarEditFragment_ViewBinding(CarEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    CarEditFragment target = this.target;
    // A repeat unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;
  }
}
