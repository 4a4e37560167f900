/*
 * ButterKnife binding for the full-screen player. The constructor finds the MyJzvdStd view by id
 * and throws if it is missing or has the wrong type. unbind sets the field back to null and throws
 * if called a second time.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

import widget.MyJzvdStd;

public class CarDrivingRecordFullScreenActivity_ViewBinding implements Unbinder {
  private CarDrivingRecordFullScreenActivity target;

  @UiThread
  public CarDrivingRecordFullScreenActivity_ViewBinding(CarDrivingRecordFullScreenActivity target) {
    // With no source view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDrivingRecordFullScreenActivity_ViewBinding(CarDrivingRecordFullScreenActivity target,
      View source) {
    this.target = target;

    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.mJzvdStd, "field 'mJzvdStd'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDrivingRecordFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJzvdStd = null;
  }
}
