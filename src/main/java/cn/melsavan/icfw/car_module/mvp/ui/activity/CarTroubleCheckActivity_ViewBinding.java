/*
 * ButterKnife binding for CarTroubleCheckActivity. The constructor looks up five views by id under
 * the given root and casts each one to its field's type, and unbind clears those fields again. The
 * one-argument constructor uses the window's decor view as the root.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.RadialProgressWidget;

public class CarTroubleCheckActivity_ViewBinding implements Unbinder {
  private CarTroubleCheckActivity target;

  @UiThread
  public CarTroubleCheckActivity_ViewBinding(CarTroubleCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTroubleCheckActivity_ViewBinding(CarTroubleCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different type,
    // and the error message names the field.
    target.radial_view = Utils.findRequiredViewAsType(source, R.id.check_radial_view, "field 'radial_view'", RadialProgressWidget.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_check_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_checek_result = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tv_checek_result'", TextView.class);
    target.cancelbt = Utils.findRequiredViewAsType(source, R.id.check_cancel_bt, "field 'cancelbt'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.check_ratingBar, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    CarTroubleCheckActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radial_view = null;
    target.mRecyclerView = null;
    target.tv_checek_result = null;
    target.cancelbt = null;
    target.mRatingBar = null;
  }
}
