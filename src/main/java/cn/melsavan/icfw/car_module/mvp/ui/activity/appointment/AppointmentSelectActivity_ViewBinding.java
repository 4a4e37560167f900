/*
 * Connects AppointmentSelectActivity's annotated fields and its save click to views in its layout,
 * and undoes this in unbind. The constructor looks up each view by id as a required view, so a
 * missing id or wrong view type fails at bind time. unbind clears the fields and detaches the
 * click listener, and may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class AppointmentSelectActivity_ViewBinding implements Unbinder {
  private AppointmentSelectActivity target;

  /**
   * Kept only so unbind can detach the save listener.
   */
  private View saveViewClick;

  @UiThread
  public AppointmentSelectActivity_ViewBinding(AppointmentSelectActivity target) {
    // The single-argument form binds against the window's decor view, so all ids are searched in
    // the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentSelectActivity_ViewBinding(final AppointmentSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'saveView' and method 'onSaveClick'");
    target.saveView = Utils.castView(view, R.id.tv_right1, "field 'saveView'", TextView.class);
    saveViewClick = view;
    // The debouncing listener drops taps that arrive before the next frame, so a double tap cannot
    // call onSaveClick, and so setResult and finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentSelectActivity target = this.target;
    // A second unbind fails here instead of clearing fields on a target that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveView = null;
    target.linearLayout = null;
    target.mRecyclerView = null;

    saveViewClick.setOnClickListener(null);
    saveViewClick = null;
  }
}
