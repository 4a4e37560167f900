package cn.melsavan.icfw.car_module.mvp.ui.activity;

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

/**
 * Binds ControlActivity's view fields and click handlers from its layout. unbind() reverses every
 * binding made here.
 */
public class ControlActivity_ViewBinding implements Unbinder {
  private ControlActivity target;

  private View sosView;

  private View finishView;

  public ControlActivity_ViewBinding(ControlActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_plateNum = Utils.findRequiredViewAsType(source, R.id.tv_plateNum, "field 'tv_plateNum'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_gps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'iv_gps'", ImageView.class);
    // iv_sos is both a field and a click target. It is looked up once, cast, and kept in sosView
    // so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_sos, "field 'iv_sos' and method 'onSosClick'");
    target.iv_sos = Utils.castView(view, R.id.iv_sos, "field 'iv_sos'", ImageView.class);
    sosView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSosClick(clicked);
      }
    });
    target.iv_warning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'iv_warning'", ImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", Button.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'lockView'", ImageView.class);
    target.handBrakeview = Utils.findRequiredViewAsType(source, R.id.iv_p, "field 'handBrakeview'", ImageView.class);
    // iv_finish only has a handler and no field. finishView is its only reference, which unbind()
    // needs.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onBack'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    // Array index follows iv_part1 to iv_part7 (index 0 to 6). All seven views must exist in the
    // layout, or binding throws.
    target.carStateViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_part1, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part2, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part3, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part4, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part5, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part6, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_part7, "field 'carStateViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    ControlActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_plateNum = null;
    target.tv_state = null;
    target.iv_logo = null;
    target.iv_gps = null;
    target.iv_sos = null;
    target.iv_warning = null;
    target.iv_v = null;
    target.radio = null;
    target.lockView = null;
    target.handBrakeview = null;
    target.carStateViews = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so the view tree no
    // longer references the activity.
    sosView.setOnClickListener(null);
    sosView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
