/*
 * Binds FenceEditActivity's views and clicks. The constructor finds the list view and the delete
 * text view and stores them in the activity's fields. It attaches debounced click listeners that
 * call showDeleteFenceDialog and saveFence. unbind undoes all of this and may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class FenceEditActivity_ViewBinding implements Unbinder {
  private FenceEditActivity target;

  private View tvRightView;
  private View btnView;

  public FenceEditActivity_ViewBinding(FenceEditActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FenceEditActivity_ViewBinding(final FenceEditActivity target, View source) {
    this.target = target;

    View view;
    // The views are required: a missing id throws an error whose message names the quoted field or
    // method.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fence_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'rightView' and method 'showDeleteFenceDialog'");
    target.rightView = Utils.castView(view, R.id.tv_right1, "field 'rightView'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFenceDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'saveFence'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFence();
      }
    });
  }

  @Override
  public void unbind() {
    FenceEditActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rightView = null;

    // Removes the listeners so the views no longer call back into the activity after unbinding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
