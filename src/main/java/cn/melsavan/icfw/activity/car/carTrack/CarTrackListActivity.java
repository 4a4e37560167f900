/*
 * Shows one day's recorded car trips in a side panel anchored to the left, with that day's totals,
 * and hands the chosen trip back to the calling screen. The presenter loads data for a time range
 * built from showDateStr plus mStartTime and mEndTime, then calls back showTrackInfo,
 * showMerageTrackInfo or the loading and error methods. The arrow buttons, the date picker or the
 * intent's "date" extra change the day. A time range picked in the popup runs a merged-track query
 * instead of a list reload. Every selection ends in switchToCarTrackOnMap, which sets RESULT_OK
 * and finishes, and onDestroy copies the shown date into the static
 * CarMapActivity.currentTrackDate.
 */
package cn.melsavan.icfw.activity.car.carTrack;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarMapActivity;
import cn.melsavan.icfw.adapter.HistoryRouteAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carFence.view.TimePopUpWindow;
import cn.melsavan.icfw.car.carTrack.contract.CarTrackDataContract;
import cn.melsavan.icfw.car.carTrack.dataSource.CarTrackDataRepository;
import cn.melsavan.icfw.car.carTrack.dataSource.remoteData.CarTrackRemoteDataSource;
import cn.melsavan.icfw.car.carTrack.presenter.CarTrackListPresenter;
import cn.melsavan.icfw.domain.DrivingActionType;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import utils.LogUtils;

public class CarTrackListActivity extends BaseActivity implements HistoryRouteAdapter.OnDrivingActionTypeClickListener,
        CarTrackDataContract.ICarTrackListView, View.OnClickListener {

    private HistoryRouteAdapter historyRouteAdapter;

    /**
     * Set only through setPresenter, which must run while the presenter is being built, because
     * initPresenter uses it on the very next line.
     */
    CarTrackDataContract.ICarTrackListPresenter mPresenter;

    private TextView tv_mileage, tv_totalTime, tv_avgOil, tv_totalOil, tv_avg_speed, tv_avg_price;
    ProgressDialog mProgDialog;
    private TextView monthTextView;
    /**
     * The day on screen in "yyyy-MM-dd" form; getStartTime, getEndTime and the date picker all
     * depend on that exact three-part form.
     */
    private String showDateStr;
    DatePickerDialog mDateDialog;
    /**
     * Times of day as "HH:mm"; getStartTime and getEndTime append ":00" to make full timestamps.
     */
    private String mStartTime, mEndTime;
    TimePopUpWindow timePopUpWindow;
    LinearLayout linearLayout;
    /**
     * Brand and model joined with no separator, compared in initView against a single device
     * string.
     */
    String str = Build.BRAND + Build.MODEL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_route_list);
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);

        // Integer math multiplies before dividing: a 1080 px wide screen gives 1080*5/6 = 900 px,
        // at full height and anchored left.
        getWindow().setLayout((d.widthPixels * 5) / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);
        initView();
        initPresenter();
    }

    private void initView() {

        initProgress();
        ((ImageView) $(R.id.ib_back)).setVisibility(View.GONE);
        setTitle(mContext.getString(R.string.track));
        ImageView iv_right1 = (ImageView) $(R.id.iv_right1);
        iv_right1.setVisibility(View.VISIBLE);
        iv_right1.setImageResource(R.drawable.button_selector_fault_history);
        iv_right1.setOnClickListener(this);

        linearLayout = (LinearLayout) $(R.id.linearLayout);
        // Extra top margin for this particular device model
         if(str.equals("samsungSM-G9550")){
             // The cast assumes the parent of linearLayout is a FrameLayout; any other parent
             // layout would throw here.
             android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
             layoutParams.setMargins(0, DensityUtil.dip2px(24f),0,0);
             linearLayout.setLayoutParams(layoutParams);
         }

        tv_avgOil = (TextView) $(R.id.tv_avg_oil);
        tv_mileage = (TextView) $(R.id.tv_mileage);
        tv_totalOil = (TextView) $(R.id.tv_totaloil);
        tv_totalTime = (TextView) $(R.id.tv_totaltime);
        tv_avg_speed = (TextView) $(R.id.tv_avg_speed);
        tv_avg_price = (TextView) $(R.id.tv_avg_price);

        ImageView preMonth = (ImageView) $(R.id.preMonth);
        preMonth.setOnClickListener(this);
        ImageView nextMonth = (ImageView) $(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        if ((getIntent() != null) && (getIntent().getExtras() != null)
                && !TextUtils.isEmpty(getIntent().getExtras().getString("date"))) {
            showDateStr = getIntent().getExtras().getString("date");
        } else {
            // Zero offsets give today's date, so the screen opens on today when no "date" extra is
            // passed.
            showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
        }
        // Resets the range to the whole day before the first load in initPresenter reads it.
        intStartTimeAndEndTime();
        monthTextView = (TextView) $(R.id.month);
        monthTextView.setOnClickListener(this);
        monthTextView.setText(showDateStr);
        ListView mListView = (ListView) $(R.id.mListView);
        historyRouteAdapter = new HistoryRouteAdapter(new ArrayList<>(), this);
        mListView.setAdapter(historyRouteAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A plain row tap passes -1 as driveBehavior, which no enum ordinal can equal, so
                // the receiver can tell it apart from an icon tap.
                switchToCarTrackOnMap(historyRouteAdapter.getItem(i), "normaltrack", -1);
            }
        });
    }


    private void initProgress() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    void initPresenter() {
        // The new presenter is not stored here; this screen keeps its reference only through the
        // setPresenter callback.
        new CarTrackListPresenter(new CarTrackDataRepository(CarTrackRemoteDataSource.getInstance(), null),
                this);
        mPresenter.initWithIntent(getIntent());
        // Loads the full day, "<showDateStr> 00:00:00" to "<showDateStr> 23:59:00", since initView
        // has just reset the times.
        mPresenter.loadCarTrackList(getStartTime(), getEndTime());
    }

    @Override
    public void enterCarTrackActivity(DrivingActionType type, int position) {
        LogUtils.d(getClass().toString(), "enterCarTrackActivity  position= " + position + "type :" + type.toString());
        CarTrackData data = historyRouteAdapter.getItem(position);
        // The ordinal is what the map screen receives, so reordering DrivingActionType constants
        // changes the meaning of the values already sent.
        switchToCarTrackOnMap(data, "icontrack", type.ordinal());

    }

    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        mPresenter = (CarTrackDataContract.ICarTrackListPresenter) presenter;
    }

    @Override
    public void showTrackInfo(List<CarTrackData> datas, CarTrackData todaySumData) {
        // todaySumData is dereferenced with no check, so the presenter must always pass a summary
        // object, even when the list is empty.
        historyRouteAdapter.setData(datas);
        setDispinfo(tv_avgOil, todaySumData.getAvgOil(), "");
        setDispinfo(tv_totalOil, todaySumData.getTotalOil(), "L");
        setDispinfo(tv_avg_speed, todaySumData.getAvgSpeed(), "km/h");
        setDispinfo(tv_avg_price, todaySumData.getOilCost(), "元");
        setMileDispinfo(tv_mileage, todaySumData.getMileage(), "");
        setMileDispinfo(tv_totalTime, todaySumData.getTotalTime(), "h");
    }

    /**
     * Null or empty values show as "--" followed by the unit, for example "--L" for a missing
     * total fuel value.
     */
    private void setDispinfo(TextView view, String str, String unit) {
        String contentStr = "--";
        if (!TextUtils.isEmpty(str)) {
            contentStr = str;
        }

        view.setText(contentStr + unit);
    }

    /**
     * An exact "0" shows as "<1" plus the unit, so a zero total time reads "<1h". Other non-empty
     * values show unchanged, and missing ones show as "--".
     */
    private void setMileDispinfo(TextView view, String str, String unit) {


        String contentStr = "--";
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("0")) {


                contentStr = "<1";
            } else {


                contentStr = str;
            }

        }

        view.setText(contentStr + unit);
    }

    @Override
    protected void onPause() {
        // Placed before super.onPause so that closing the panel plays no transition animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void showMerageTrackInfo(CarTrackData data) {
        setDispinfo(tv_avgOil, data.getAvgOil(), "");
        setDispinfo(tv_totalOil, data.getTotalOil(), "L");
        setDispinfo(tv_avg_speed, data.getAvgSpeed(), "km/h");
        setDispinfo(tv_avg_price, data.getOilCost(), "元");
        setMileDispinfo(tv_mileage, data.getMileage(), "");
        setMileDispinfo(tv_totalTime, data.getTotalTime(), "h");
        switchToCarTrackOnMap(data, "mergetrack", -1);
    }

    void switchToCarTrackOnMap(CarTrackData data, String type, int driveBehavior) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The bundle keys are the contract with whatever reads this result; "driveBehavior" is -1
        // unless a driving-action icon was tapped.
        bundle.putString("PatternMatching", data.getPatternMatching());
        bundle.putString("type", type);
        bundle.putSerializable("data", data);
        bundle.putString("carId", mPresenter.getCurrentCarId());
        bundle.putInt("driveBehavior", driveBehavior);
        intent.putExtras(bundle);
        // The caller reads the track from the result extras, and this screen closes on every
        // selection.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so the static field keeps the last day shown here for
        // CarMapActivity even after this screen closes.
        CarMapActivity.currentTrackDate = showDateStr;
    }

    @Override
    public void showErrMessage(String str) {

        ErrorPrompt.showMessage(str);


    }

    @Override
    public void showNoMerageTrackInfo() {
        ToastUtil.showToast(mContext, "所选择的时间范围没有行车轨迹，请重新选择！");

    }

    @Override
    public void showLoadingDialog() {
        if (mProgDialog != null) {
            mProgDialog.setMessage(getString(R.string.updateDataIng));
            mProgDialog.show();
        }

    }

    @Override
    public void cancelLoadingDialog() {
        if (mProgDialog != null) {
            mProgDialog.cancel();
        }

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.preMonth:
                selectDate(-1);
                break;

            case R.id.month:
                showCustomDataPicker();
                break;

            case R.id.nextMonth:
                selectDate(1);
                break;

            case R.id.iv_right1:
                showDatetimePopWindow(mStartTime, mEndTime);
                break;

        }

    }

    void selectDate(int isPre) {
        // Shifts showDateStr by isPre (-1 or 1) through DateTimeUtils.getLastMonth; selectData
        // then checks and applies the result.
        String choseData = DateTimeUtils.getLastMonth(showDateStr,
                "yyyy-MM-dd", isPre);
        selectData(choseData);
    }

    int selectData(String choseData) {
        // Today is formatted as "yyyy-M-d" but compared with the "yyyy-MM-dd" pattern, the same
        // mix the picker produces.
        int ret = DateTimeUtils.whoEarly(choseData, DateTimeUtils.getStringByDate(
                new Date(), "yyyy-M-d"), "yyyy-MM-dd");
        // A result of 2 only shows the warning toast and leaves the date unchanged.
        if (ret == 2) {
            AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
        } else if (ret == 1 || (ret == 0 && !showDateStr.equals(
                AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0)))) {
            // Normalizes unpadded input to zero-padded form; a picker result ending in "-3-5"
            // becomes "-03-05" here.
            showDateStr = DateTimeUtils.getStringByString(choseData, "yyyy-M-d", "yyyy-MM-dd");
            monthTextView.setText(showDateStr);
            // A custom popup range is dropped on every day change, so each reload covers a full
            // day.
            intStartTimeAndEndTime();
            mPresenter.loadCarTrackList(getStartTime(), getEndTime());
        }
        return ret;
    }
    void showCustomDataPicker() {
        // The split must produce exactly three numeric parts, or the array access or parseInt
        // fails.
        String[] arrayOfString = showDateStr.split("-");
        int year = Integer.parseInt(arrayOfString[0]);
        // The picker uses zero-based months; onDateSet adds the 1 back before calling selectData.
        int month = (Integer.parseInt(arrayOfString[1]) - 1);
        int day = Integer.parseInt(arrayOfString[2]);
        new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker paramDatePicker, int year, int month,
                                  int day, int hour, int minute) {
                String dateString = year + "-" + (month + 1) + "-" + day;
                selectData(dateString);
            }
        }, year, month, day,
                1, false, 0, 0, "选择日期").myShow();
    }

    protected void showDatetimePopWindow(String startTime, String endTime) {
        // The popup is built once and reused, and its callback writes into this activity's time
        // fields.
        if (timePopUpWindow == null) {
            timePopUpWindow = new TimePopUpWindow((BaseActivity) mContext, new TimePopUpWindow.TimePopWindowCallBack() {
                @Override
                public void saveTime(String startTime, String endTime) {
                    mStartTime = startTime;
                    mEndTime = endTime;
                    // Only queries the merged track for the new hours; the list stays as it was
                    // until the next day change.
                    mPresenter.queryCarMerge(getStartTime(), getEndTime());
                }
            });
        }
        // Opens on the current range, so a range picked earlier is shown again until the day
        // changes.
        timePopUpWindow.showDatetimePopWindow(this, startTime, endTime);
    }




    void intStartTimeAndEndTime() {
        mStartTime = "00:00";
        mEndTime =  "23:59";
    }

    String getStartTime() {
        return showDateStr + " " + mStartTime + ":00";
    }

    String getEndTime() {
        return showDateStr + " " + mEndTime + ":00";
    }

}
