/*
 * Binds the title bar layout to the fragment: it looks up four views that must exist, stores three
 * of them in the fragment's fields and routes their clicks to the matching fragment handlers
 * through debouncing listeners. unbind reverses this, clearing the fields and the listeners, and
 * may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarMapTitleFragment_ViewBinding implements Unbinder {
  private CarMapTitleFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its click listener.
   */
  private View viewIvRight1;

  private View viewIbBack;

  private View viewTitle;

  private View viewIvRight2;

  public CarMapTitleFragment_ViewBinding(final CarMapTitleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and castView checks the type,
    // naming the field in the error.
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'iv_right1' and method 'onMoreClick'");
    target.iv_right1 = Utils.castView(view, R.id.iv_right1, "field 'iv_right1'", ImageView.class);
    viewIvRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onBackClick'");
    target.ib_back = view;
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'titleView' and method 'onTitleClick'");
    target.titleView = Utils.castView(view, R.id.title, "field 'titleView'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    // iv_right2 has no field on the fragment and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.iv_right2, "method 'onKefuClick'");
    viewIvRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKefuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarMapTitleFragment target = this.target;
    // A second unbind fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_right1 = null;
    target.ib_back = null;
    target.titleView = null;

    viewIvRight1.setOnClickListener(null);
    viewIvRight1 = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewIvRight2.setOnClickListener(null);
    viewIvRight2 = null;
  }
}
