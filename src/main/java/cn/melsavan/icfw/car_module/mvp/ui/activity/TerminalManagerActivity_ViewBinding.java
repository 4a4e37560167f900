/*
 * Binds TerminalManagerActivity's list and "my devices" label from its layout and routes the
 * submit button's clicks to addTermianl. unbind clears these references and the listener and may
 * run only once.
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

public class TerminalManagerActivity_ViewBinding implements Unbinder {
  private TerminalManagerActivity target;

  private View submitView;

  @UiThread
  public TerminalManagerActivity_ViewBinding(TerminalManagerActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalManagerActivity_ViewBinding(final TerminalManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A label whose visibility showTerminalList sets from whether any terminals came back.
    target.myDeviceView = Utils.findRequiredViewAsType(source, R.id.mydevice, "field 'myDeviceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'addTermianl'");
    submitView = view;
    // A debouncing listener, so rapid repeat taps do not open the add screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTermianl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalManagerActivity target = this.target;
    // A second unbind throws instead of failing on the views cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.myDeviceView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
