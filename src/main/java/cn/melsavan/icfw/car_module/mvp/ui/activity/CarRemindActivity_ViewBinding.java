/*
 * Connects CarRemindActivity's annotated fields to the views in its window by id. It sets click
 * listeners so yellowText calls remmondClick, blue calls updateData and yellow calls leftBtnClick.
 * unbind clears the fields and the listeners, and it can succeed only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private CarRemindActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewYellowText;
  private View viewBlue;
  private View viewYellow;

  public CarRemindActivity_ViewBinding(CarRemindActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarRemindActivity_ViewBinding(final CarRemindActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.yellowText, "field 'yellowText' and method 'remmondClick'");
    target.yellowText = Utils.castView(view, R.id.yellowText, "field 'yellowText'", TextView.class);
    viewYellowText = view;
    // The debouncing listener suppresses rapid repeated clicks, so one tap cannot run a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remmondClick(p0);
      }
    });
    target.waring = Utils.findRequiredViewAsType(source, R.id.waring, "field 'waring'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.blue, "field 'blue' and method 'updateData'");
    target.blue = Utils.castView(view, R.id.blue, "field 'blue'", Button.class);
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateData(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow, "field 'yellow' and method 'leftBtnClick'");
    target.yellow = Utils.castView(view, R.id.yellow, "field 'yellow'", Button.class);
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBtnClick(p0);
      }
    });
    target.waringInfoTop = Utils.findRequiredViewAsType(source, R.id.waringInfoTop, "field 'waringInfoTop'", TextView.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.infoTitle, "field 'infoTitle'", TextView.class);
    target.infoTail = Utils.findRequiredViewAsType(source, R.id.infoTail, "field 'infoTail'", TextView.class);
    target.currentTitle = Utils.findRequiredViewAsType(source, R.id.currentTitle, "field 'currentTitle'", TextView.class);
    target.currentValue = Utils.findRequiredViewAsType(source, R.id.currentValue, "field 'currentValue'", TextView.class);
    target.endTitle = Utils.findRequiredViewAsType(source, R.id.endTitle, "field 'endTitle'", TextView.class);
    target.endValue = Utils.findRequiredViewAsType(source, R.id.endValue, "field 'endValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CarRemindActivity target = this.target;
    // A second unbind fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yellowText = null;
    target.waring = null;
    target.blue = null;
    target.yellow = null;
    target.waringInfoTop = null;
    target.infoTitle = null;
    target.infoTail = null;
    target.currentTitle = null;
    target.currentValue = null;
    target.endTitle = null;
    target.endValue = null;

    // Removing the listeners lets the views stop referencing the activity through the anonymous
    // classes.
    viewYellowText.setOnClickListener(null);
    viewYellowText = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
  }
}
