/*
 * Shows driving statistics in a three-column grid where chart entries take a full row, with
 * buttons to switch the period and step through dates. setupActivityComponent has Dagger fill
 * mPresenter, mList and mAdapter, and initActivity dereferences mAdapter and mPresenter, so
 * injection must come first. initActivity sets up the RecyclerView, has the presenter read the
 * launching intent, and selects the day period. Period and date clicks are forwarded to the
 * presenter, which answers through showTimePicker, updateDate and showMessage.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerDriveStatisticalAnalysisComponent;
import cn.melsavan.icfw.car_module.dagger.module.DriveStatisticalAnalysisModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.DriveStatisticalAnalysisPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.decoration.StatisDividerItemDecoration;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterChartItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.view.pickerview.picker.TimePicker;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

/**
 * @describe 统计分析
 */
@Route(path = "/car/DriveStatisticalAnalysisActivity")
public class DriveStatisticalAnalysisActivity extends LmkjBaseActivity<DriveStatisticalAnalysisPresenter>
    implements CarContract.DriveStatisticalAnalysisView {

  /**
   * Assigned by the view binding from the layout that initView names, and null again after unbind.
   */
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.month)
  TextView mDataView;

  @Inject
  List<DriveStatisticalAnalysisAdapterItem> mList;
  @Inject
  DriveStatisticalAnalysisAdapter mAdapter;

  /**
   * Replaced on each showTimePicker call, so it only ever refers to the latest dialog.
   */
  CustomerDatePickerDialog timePicker;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // The module receives this activity as the view, which gives the presenter it builds a way to
    // call back here.
    DaggerDriveStatisticalAnalysisComponent.builder()
        .appComponent(appComponent)
        .driveStatisticalAnalysisModule(new DriveStatisticalAnalysisModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected String titleName() {
    return getString(R.string.statisticalAnalysis);
  }

  @Override
  protected void initActivity(@Nullable Bundle savedInstanceState) {
    // Three columns, so ordinary items fill one cell each and three share a row. For example, a
    // type 2 item at position 4 gets span 3 and sits alone on its row.
    GridLayoutManager manager = new GridLayoutManager(this, 3);
    // chart items (type 2) take the full row
    mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mAdapter.getItem(position)
        .getItemType() == 2 ? 3 : 1);
    // The cast assumes btn_bar and btn_liner exist only inside chart items. btn_bar sets chart
    // type 1 and btn_liner sets type 0.
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.btn_bar:
          ((DriveStatisticalAnalysisAdapterChartItem)adapter.getItem(position))
              .setChartType(1);
          break;
        case R.id.btn_liner:
          ((DriveStatisticalAnalysisAdapterChartItem)adapter.getItem(position))
              .setChartType(0);
          break;
      }
      // Runs after any child click, even an id not matched above, and rebinds that one row so the
      // chart redraws.
      mAdapter.notifyItemChanged(position);
    });
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(new StatisDividerItemDecoration());
    mRecyclerView.setAdapter(mAdapter);
    // After init reads the intent, changeType("4") starts the screen on the day period, the same
    // code the dayRB click sends.
    mPresenter.init(getIntent());
    mPresenter.changeType("4");
  }

  // "4" day, "1" week, "2" month
  @OnClick({R.id.dayRB, R.id.weekRB, R.id.monthRB})
  void onTypeClick(View view) {
    // A click from any other id changes nothing.
    switch (view.getId()) {
      case R.id.dayRB:
        mPresenter.changeType("4");
        break;
      case R.id.weekRB:
        mPresenter.changeType("1");
        break;
      case R.id.monthRB:
        mPresenter.changeType("2");
        break;
    }
  }

  /**
   * month is the date TextView mDataView. Tapping the shown date goes to currentDateClick, and the
   * views on either side go to previewClick and nextViewClick.
   */
  @OnClick({R.id.preMonth, R.id.month, R.id.nextMonth})
  void onDateClick(View view) {
    switch (view.getId()) {
      case R.id.preMonth:
        mPresenter.previewClick();
        break;
      case R.id.month:
        mPresenter.currentDateClick();
        break;
      case R.id.nextMonth:
        mPresenter.nextViewClick();
        break;
    }
  }

  @Override
  public void showTimePicker(int type, String date, TimePicker.OnTimeSelectListener listener) {
    // The previous dialog reference is dropped. A new dialog is built from the given date, picker
    // type and listener, and its picker is shown.
    timePicker = null;
    timePicker = new CustomerDatePickerDialog(this, date, type, listener);
    timePicker.getTimePicker()
        .show();
  }

  @Override
  public void updateDate(String date) {
    // Only sets the text; the presenter decides how date is formatted.
    mDataView.setText(date);
  }

  @Override
  public void showMessage(@StringRes int message) {
    // Resolves the string resource and passes the text to the String overload.
    showMessage(getString(message));
  }

  @Override
  protected int backButtonVisibility() {
    // Asks the base activity to show its back button.
    return View.VISIBLE;
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_drive_behaviour_analysis;
  }
}
