/*
 * Connects CarMapFragment's image, button, text, list, radio group and constraint layout fields to
 * their ids under the root view, and routes clicks on R.id.iv_sos to the fragment's onSosClick.
 * unbind clears all those fields and detaches the SOS click listener. The SOS view is held
 * separately, so the listener can still be detached after target's own field is cleared.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarMapFragment_ViewBinding implements Unbinder {
  private CarMapFragment target;

  /**
   * Kept so unbind can remove the SOS click listener even though target.iv_sos is nulled first.
   */
  private View ivSosView;

  public CarMapFragment_ViewBinding(final CarMapFragment target, View source) {
    this.target = target;

    target.iv_gps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'iv_gps'", ImageView.class);
    // Looked up once as a plain View and then cast, because the same view needs both the field and
    // a click listener.
    View view = Utils.findRequiredView(source, R.id.iv_sos, "field 'iv_sos' and method 'onSosClick'");
    target.iv_sos = Utils.castView(view, R.id.iv_sos, "field 'iv_sos'", ImageView.class);
    ivSosView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs after a
    // click, so a rapid double tap reaches onSosClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSosClick(p0);
      }
    });
    target.iv_warning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'iv_warning'", ImageView.class);
    // iv_v is bound as a Button, not an ImageView, and R.id.layer fills mLayerDrawableView, so
    // field names and ids do not always match.
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", Button.class);
    target.mLayerDrawableView = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayerDrawableView'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_findCar = Utils.findRequiredViewAsType(source, R.id.tv_findCar, "field 'tv_findCar'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.cl_function = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'cl_function'", ConstraintLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.cl_btn = Utils.findRequiredViewAsType(source, R.id.cl_btn, "field 'cl_btn'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CarMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gps = null;
    target.iv_sos = null;
    target.iv_warning = null;
    target.iv_v = null;
    target.mLayerDrawableView = null;
    target.tv_location = null;
    target.tv_findCar = null;
    target.tv_state = null;
    target.mRecyclerView = null;
    target.radioGroup = null;
    target.cl_function = null;
    target.constraintLayout = null;
    target.cl_btn = null;

    // Without this the anonymous listener, which captures target, would keep the fragment
    // reachable from the view.
    ivSosView.setOnClickListener(null);
    ivSosView = null;
  }
}
