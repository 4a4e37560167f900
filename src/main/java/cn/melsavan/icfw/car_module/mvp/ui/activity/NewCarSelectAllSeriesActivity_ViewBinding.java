/*
 * Binds NewCarSelectAllSeriesActivity's list, row, side bar and letter views from the layout into
 * the activity's fields, and wires the brand and series rows to the activity's onClick. unbind
 * reverses this by nulling the fields and removing both listeners. Each lookup is a required one,
 * so the layout must already be set when the constructor runs. A second unbind throws.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.SideBar;

public class NewCarSelectAllSeriesActivity_ViewBinding implements Unbinder {
  private NewCarSelectAllSeriesActivity target;

  /**
   * Holds the brand row so that unbind can detach its click listener.
   */
  private View viewSource;

  /**
   * Holds the series row for the same reason.
   */
  private View viewSource1;

  @UiThread
  public NewCarSelectAllSeriesActivity_ViewBinding(NewCarSelectAllSeriesActivity target) {
    // With no explicit root, lookups search the window's decor view, which covers the whole
    // activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCarSelectAllSeriesActivity_ViewBinding(final NewCarSelectAllSeriesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The brand row is fetched once as a plain View so the same reference can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_brand, "field 'll_brand' and method 'onClick'");
    target.ll_brand = Utils.castView(view, R.id.ll_brand, "field 'll_brand'", LinearLayout.class);
    viewSource = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier bound click is still
    // being handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share the activity's single onClick, which tells them apart by the clicked
        // view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onClick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letterView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarSelectAllSeriesActivity target = this.target;
    // target is cleared first, so a second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_brand = null;
    target.ll_series = null;
    target.ll_product = null;
    target.mSideBar = null;
    target.letterView = null;

    // The listeners are removed so the views no longer reference the activity after unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
