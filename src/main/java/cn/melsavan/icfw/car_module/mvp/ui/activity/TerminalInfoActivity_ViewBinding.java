/*
 * Binds TerminalInfoActivity's views from its layout and routes their clicks. The right title text
 * fills righTextView and calls delecteCar, and the submit button calls submit. unbind clears these
 * references and listeners and may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class TerminalInfoActivity_ViewBinding implements Unbinder {
  private TerminalInfoActivity target;

  private View tvRight1View;
  private View submitView;

  @UiThread
  public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalInfoActivity_ViewBinding(final TerminalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'righTextView' and method 'delecteCar'");
    target.righTextView = Utils.castView(view, R.id.tv_right1, "field 'righTextView'", TextView.class);
    tvRight1View = view;
    // A debouncing listener, so rapid repeat taps on delete do not all go through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delecteCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalInfoActivity target = this.target;
    // A second unbind throws instead of failing on the views cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.righTextView = null;

    tvRight1View.setOnClickListener(null);
    tvRight1View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
