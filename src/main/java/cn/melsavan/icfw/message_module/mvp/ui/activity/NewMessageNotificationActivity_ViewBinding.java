/*
 * Binds a NewMessageNotificationActivity's layout views into its fields and routes clicks on the
 * three notify rows to its onClick. The constructor looks up each view by id and attaches
 * listeners. unbind later clears the fields and listeners, and it may run only once per binding.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.SlideSwitch;

public class NewMessageNotificationActivity_ViewBinding implements Unbinder {
  private NewMessageNotificationActivity target;

  /**
   * The clickable row views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View carMessageNotifyView;

  private View serviceMessageNotifyView;

  private View systemMessageNotifyView;

  public NewMessageNotificationActivity_ViewBinding(NewMessageNotificationActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageNotificationActivity_ViewBinding(final NewMessageNotificationActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type, so a layout change
    // fails here rather than later.
    target.newMessageAlert_SS = Utils.findRequiredViewAsType(source, R.id.newMessageAlert_ss, "field 'newMessageAlert_SS'", SlideSwitch.class);
    target.newMessageAlertGroupLy = Utils.findRequiredViewAsType(source, R.id.newMessageAlertGroup_ly, "field 'newMessageAlertGroupLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.carMessageNotify_ly, "field 'carMessageNotifyLy' and method 'onClick'");
    target.carMessageNotifyLy = Utils.castView(view, R.id.carMessageNotify_ly, "field 'carMessageNotifyLy'", LinearLayout.class);
    carMessageNotifyView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled; all three rows share target.onClick, which tells them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceMessageNotify_ly, "field 'serviceMessageNotifyLy' and method 'onClick'");
    target.serviceMessageNotifyLy = Utils.castView(view, R.id.serviceMessageNotify_ly, "field 'serviceMessageNotifyLy'", LinearLayout.class);
    serviceMessageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemMessageNotify_ly, "field 'systemMessageNotifyLy' and method 'onClick'");
    target.systemMessageNotifyLy = Utils.castView(view, R.id.systemMessageNotify_ly, "field 'systemMessageNotifyLy'", LinearLayout.class);
    systemMessageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewMessageNotificationActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMessageAlert_SS = null;
    target.newMessageAlertGroupLy = null;
    target.carMessageNotifyLy = null;
    target.serviceMessageNotifyLy = null;
    target.systemMessageNotifyLy = null;

    // Clearing each listener drops the anonymous class's reference to the activity held by the
    // still-living view.
    carMessageNotifyView.setOnClickListener(null);
    carMessageNotifyView = null;
    serviceMessageNotifyView.setOnClickListener(null);
    serviceMessageNotifyView = null;
    systemMessageNotifyView.setOnClickListener(null);
    systemMessageNotifyView = null;
  }
}
