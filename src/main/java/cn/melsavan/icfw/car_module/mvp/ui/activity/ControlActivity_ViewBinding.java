/*
 * Connects a ControlActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, then wires the close button to onBack through a
 * debounced click listener. unbind() undoes all of this: it clears every field it set and detaches
 * the close listener. It can run only once, because the second call finds target null and throws.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set when it is called.
 */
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

public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). Its null state afterwards is what lets unbind() reject a second call.
   */
  private ControlActivity target;

  private View closeView;

  /**
   * The search root is the whole decor view, so each id below may sit anywhere in the window's
   * view tree.
   */
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.carController_listView_chechstand, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_controler_logo, "field 'iv_logo'", ImageView.class);
    target.tv_plateNum = Utils.findRequiredViewAsType(source, R.id.tv_controler_plate_num, "field 'tv_plateNum'", TextView.class);
    target.iv_gps = Utils.findRequiredViewAsType(source, R.id.iv_controler_gps, "field 'iv_gps'", ImageView.class);
    // iv_v is bound as a Button, so the layout view with this id must be a Button or a subclass of
    // one.
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_contoler_v, "field 'iv_v'", Button.class);
    target.iv_warning = Utils.findRequiredViewAsType(source, R.id.iv_controler_warning, "field 'iv_warning'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_contoler_state, "field 'tv_state'", TextView.class);
    target.iv_sos = Utils.findRequiredViewAsType(source, R.id.iv_controler_sos, "field 'iv_sos'", ImageView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.iv_contoler_lock, "field 'lockView'", ImageView.class);
    target.handBrakeview = Utils.findRequiredViewAsType(source, R.id.iv_contoler_unlock, "field 'handBrakeview'", ImageView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.btn_vehicle_status_radio, "field 'radio'", RadioGroup.class);
    // vehicle_status_close only has a handler and no field. closeView is its only reference, which
    // unbind() needs.
    view = Utils.findRequiredView(source, R.id.vehicle_status_close, "method 'onBack'");
    closeView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onBack takes no argument, so the clicked view is not passed on.
        target.onBack();
      }
    });
    // Array index follows the @BindViews order (index 0 to 9). All ten views must exist in the
    // layout, or binding throws.
    target.carStateViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.controler_state_doorlf, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_doorlb, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_doorrf, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_doorrb, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_lock, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_tailgate, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_tyrelf, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_tyrerf, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_tyrelb, "field 'carStateViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.controler_state_tyrerb, "field 'carStateViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    ControlActivity target = this.target;
    // A second unbind() lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing anything else is what makes the check above reject every
    // later call.
    this.target = null;

    // After this, code that reads these fields on the activity gets null, so nothing may touch
    // them once the views are released.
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

    // The anonymous listener captured target as a final parameter. Detaching it drops that last
    // path from the view back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
