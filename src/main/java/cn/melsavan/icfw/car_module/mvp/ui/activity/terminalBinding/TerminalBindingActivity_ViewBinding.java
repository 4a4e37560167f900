/*
 * Connects the layout views to the activity's @BindView fields and wires the three @OnClick
 * methods, buyEquipment, inputTerminalNum and onSaveClick, through DebouncingOnClickListener.
 * unbind reverses every assignment and listener so that nothing keeps a reference to the activity.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class TerminalBindingActivity_ViewBinding implements Unbinder {
  private TerminalBindingActivity target;

  private View view2131296402;

  private View view2131296709;

  private View view2131297226;

  @UiThread
  public TerminalBindingActivity_ViewBinding(TerminalBindingActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalBindingActivity_ViewBinding(final TerminalBindingActivity target,
      View source) {
    this.target = target;

    // A missing view or a wrong type fails at once, with an error naming the field from the
    // description string.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.listTitleView = Utils.findRequiredViewAsType(source, R.id.listViewTitle, "field 'listTitleView'", TextView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
    target.ICCIDText = Utils.findRequiredViewAsType(source, R.id.ICCIDText, "field 'ICCIDText'", TextView.class);
    view2131296402 = Utils.findRequiredView(source, R.id.buyEquipment, "method 'buyEquipment'");
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // does not run the handler twice.
    view2131296402.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.buyEquipment();
      }
    });
    view2131296709 = Utils.findRequiredView(source, R.id.inputLayout, "method 'inputTerminalNum'");
    view2131296709.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.inputTerminalNum();
      }
    });
    view2131297226 = Utils.findRequiredView(source, R.id.submit, "method 'onSaveClick'");
    view2131297226.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        // Only the save handler receives the clicked view.
        target.onSaveClick(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalBindingActivity target = this.target;
    // A second call throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.listTitleView = null;
    target.inputText = null;
    target.ICCIDText = null;

    // Listeners are removed so that the views no longer hold the activity.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
