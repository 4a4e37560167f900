/*
 * Connects FireAppointmentActivity's fields to its layout views and routes four clicks: the
 * title-bar right text to onDeleteApp, the days row to onWeekClick, the duration row to
 * onDuringClick and the confirm button to createAppointment. Every lookup is required, so a
 * missing id or wrong view type fails at bind time. unbind nulls the fields and detaches all four
 * listeners, and may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

import com.melsavan.commonres.view.pickerview.widget.PickerView;

public class FireAppointmentActivity_ViewBinding implements Unbinder {
  private FireAppointmentActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners; the two rows and the
   * button have no activity field.
   */
  private View saveViewClick;
  private View weekRowClick;
  private View duringRowClick;
  private View confirmButtonClick;

  @UiThread
  public FireAppointmentActivity_ViewBinding(FireAppointmentActivity target) {
    // The single-argument form searches for the ids in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireAppointmentActivity_ViewBinding(final FireAppointmentActivity target, View source) {
    this.target = target;

    View view;
    // The delete action's view is bound in create mode too, where the activity hides it.
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'saveView' and method 'onDeleteApp'");
    target.saveView = Utils.castView(view, R.id.tv_right1, "field 'saveView'", TextView.class);
    saveViewClick = view;
    // Debounced, so taps arriving before the next frame are dropped and one burst opens at most
    // one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteApp(p0);
      }
    });
    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.hourPicker, "field 'mHourPicker'", PickerView.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.minutePicker, "field 'mMinutePicker'", PickerView.class);
    target.mDaysView = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mDaysView'", TextView.class);
    target.mDuringView = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mDuringView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "method 'onWeekClick'");
    weekRowClick = view;
    // Debouncing also keeps a double tap from starting the day selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout, "method 'onDuringClick'");
    duringRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDuringClick();
      }
    });
    // A single confirm button saves both new and edited appointments; createAppointment picks
    // create or update from isEdit.
    view = Utils.findRequiredView(source, R.id.btn, "method 'createAppointment'");
    confirmButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAppointment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FireAppointmentActivity target = this.target;
    // A second unbind fails here rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveView = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mDaysView = null;
    target.mDuringView = null;

    // Detaching the listeners stops these views from calling into the activity after its bindings
    // are cleared.
    saveViewClick.setOnClickListener(null);
    saveViewClick = null;
    weekRowClick.setOnClickListener(null);
    weekRowClick = null;
    duringRowClick.setOnClickListener(null);
    duringRowClick = null;
    confirmButtonClick.setOnClickListener(null);
    confirmButtonClick = null;
  }
}
