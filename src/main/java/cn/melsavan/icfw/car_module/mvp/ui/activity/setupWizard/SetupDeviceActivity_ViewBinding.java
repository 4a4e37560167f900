/*
 * Connects taps on the input area and the buy-equipment view to inputTerminalNum and buyEquipment;
 * unbind detaches both listeners and drops the references.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class SetupDeviceActivity_ViewBinding implements Unbinder {
  private SetupDeviceActivity target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View view2131296709;

  private View view2131296402;

  @UiThread
  public SetupDeviceActivity_ViewBinding(SetupDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupDeviceActivity_ViewBinding(final SetupDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so both views must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.inputLayout, "method 'inputTerminalNum'");
    view2131296709 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap starts the scanner only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputTerminalNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyEquipment, "method 'buyEquipment'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEquipment();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
