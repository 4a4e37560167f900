/*
 * Binds CarAddFriendCarFragment's btn to R.id.add and et_plate to R.id.et_plate from the given
 * root view, and unbind clears both fields.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarAddFriendCarFragment_ViewBinding implements Unbinder {
  private CarAddFriendCarFragment target;

  public CarAddFriendCarFragment_ViewBinding(CarAddFriendCarFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type.
    target.btn = Utils.findRequiredViewAsType(source, R.id.add, "field 'btn'", TextView.class);
    target.et_plate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'et_plate'", EditText.class);
  }

  @Override
  public void unbind() {
    CarAddFriendCarFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.et_plate = null;
  }
}
