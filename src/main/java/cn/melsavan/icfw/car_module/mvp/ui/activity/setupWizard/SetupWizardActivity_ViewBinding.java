/*
 * Looks up the RecyclerView and the submit button by id and stores them in the activity's fields;
 * unbind clears them so the activity no longer holds the views.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class SetupWizardActivity_ViewBinding implements Unbinder {
  private SetupWizardActivity target;

  @UiThread
  public SetupWizardActivity_ViewBinding(SetupWizardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupWizardActivity_ViewBinding(SetupWizardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    SetupWizardActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;
  }
}
