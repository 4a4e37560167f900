/*
 * Binds RescueCancleCauseActivity's list and remark box to views found in its layout. Clicks on
 * the submit button reach onRefuseClick through a debouncing listener. unbind undoes every binding
 * and may be called only once.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class RescueCancleCauseActivity_ViewBinding implements Unbinder {
  private RescueCancleCauseActivity target;

  /**
   * Kept so that unbind can detach the click listener from the submit button.
   */
  private View view2131296388;

  @UiThread
  public RescueCancleCauseActivity_ViewBinding(RescueCancleCauseActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueCancleCauseActivity_ViewBinding(final RescueCancleCauseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.evaluateEdit = Utils.findRequiredViewAsType(source, R.id.evaluateEdit, "field 'evaluateEdit'", EditText.class);
    // findRequiredView throws if the id is absent, so a layout without this button fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "method 'onRefuseClick'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRefuseClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueCancleCauseActivity target = this.target;
    // A second unbind throws. Clearing target first is what marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.evaluateEdit = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
