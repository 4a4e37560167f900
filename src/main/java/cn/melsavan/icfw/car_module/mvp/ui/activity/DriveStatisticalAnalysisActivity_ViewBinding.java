/*
 * Binds a DriveStatisticalAnalysisActivity to its layout. It looks up the recycler view and the
 * date text and stores them in fields. It also attaches debounced click listeners: the three
 * period buttons go to onTypeClick, and the two arrows plus the date text go to onDateClick. Each
 * view that carries a listener is kept in a field so unbind() can detach it, and unbind() throws
 * if called again.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class DriveStatisticalAnalysisActivity_ViewBinding implements Unbinder {
  private DriveStatisticalAnalysisActivity target;

  private View monthView;

  private View dayRBView;

  private View weekRBView;

  private View monthRBView;

  private View preMonthView;

  private View nextMonthView;

  public DriveStatisticalAnalysisActivity_ViewBinding(DriveStatisticalAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriveStatisticalAnalysisActivity_ViewBinding(final DriveStatisticalAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The month view is both a field and a click target, so it is found once as a plain View and
    // then cast. The same reference becomes monthView.
    view = Utils.findRequiredView(source, R.id.month, "field 'mDataView' and method 'onDateClick'");
    target.mDataView = Utils.castView(view, R.id.month, "field 'mDataView'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onDateClick can switch on its id.
        target.onDateClick(clicked);
      }
    });
    // Each listener uses its clicked argument rather than the local view, so reassigning view does
    // not change which view a handler receives.
    view = Utils.findRequiredView(source, R.id.dayRB, "method 'onTypeClick'");
    dayRBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekRB, "method 'onTypeClick'");
    weekRBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthRB, "method 'onTypeClick'");
    monthRBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.preMonth, "method 'onDateClick'");
    preMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextMonth, "method 'onDateClick'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DriveStatisticalAnalysisActivity target = this.target;
    // The second call finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDataView = null;

    // All six listeners captured target. Clearing them leaves no view holding the activity.
    monthView.setOnClickListener(null);
    monthView = null;
    dayRBView.setOnClickListener(null);
    dayRBView = null;
    weekRBView.setOnClickListener(null);
    weekRBView = null;
    monthRBView.setOnClickListener(null);
    monthRBView = null;
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
