/*
 * Looks up TerminalAddActivity's list and text views from the layout and wires three clickable
 * areas to inputTerminalNum, buyEquipment and onSaveClick. The views that carry listeners are kept
 * so unbind can detach them. unbind clears the fields and listeners and throws if called a second
 * time.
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

public class TerminalAddActivity_ViewBinding implements Unbinder {
  private TerminalAddActivity target;

  /**
   * The input row, kept only so unbind can remove its listener.
   */
  private View viewSource;

  /**
   * The buy-equipment view, kept for listener removal.
   */
  private View viewSource1;

  /**
   * The submit view, kept for listener removal.
   */
  private View viewSource2;

  @UiThread
  public TerminalAddActivity_ViewBinding(TerminalAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalAddActivity_ViewBinding(final TerminalAddActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The input row is found as a plain View because only its click is bound; it has no field.
    view = Utils.findRequiredView(source, R.id.inputLayout, "method 'inputTerminalNum'");
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
    viewSource = view;
    // Debouncing drops a second rapid tap, so a double tap launches the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputTerminalNum();
      }
    });
    target.ICCIDText = Utils.findRequiredViewAsType(source, R.id.ICCIDText, "field 'ICCIDText'", TextView.class);
    target.mydevice = Utils.findRequiredViewAsType(source, R.id.mydevice, "field 'mydevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyEquipment, "method 'buyEquipment'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEquipment();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSaveClick'");
    viewSource2 = view;
    // A double tap on submit likewise calls onSaveClick once, sending one addTerminal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.inputText = null;
    target.ICCIDText = null;
    target.mydevice = null;

    // Listeners are cleared as well as fields, so the views no longer hold the activity after
    // unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
