/*
 * Binds the activity's mCheckBox to the view with id checkBox, searching the window's decor view
 * by default, and clears it again on unbind. unbind may run only once; a second call throws.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class MatchingCalibrationActivity_ViewBinding implements Unbinder {
  private MatchingCalibrationActivity target;

  public MatchingCalibrationActivity_ViewBinding(MatchingCalibrationActivity target) {
    // Searching from the decor view reaches every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MatchingCalibrationActivity_ViewBinding(MatchingCalibrationActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if no view has this id or the view is not a CheckBox,
    // so the activity can rely on the field being set.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MatchingCalibrationActivity target = this.target;
    // Setting target to null right after this check is what makes a second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
  }
}
