/*
 * Shows one day's car trips in a side panel and hands the chosen trip back to the activity that
 * opened it. The presenter loads trips for a window built from showDateStr (yyyy-MM-dd) plus
 * mStartTime and mEndTime (HH:mm), and answers through showTrackInfo, which fills the list and the
 * summary fields. The previous and next buttons and a date picker change the day, all through
 * selectData, which rejects days later than today. Tapping a row, or merging a time range picked
 * in a pop-up, ends the activity with the trip and a type tag.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerTrackListComponent;
import cn.melsavan.icfw.car_module.dagger.module.TrackListModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.car_module.mvp.presenter.TrackListPresenter;
import cn.melsavan.icfw.adapter.HistoryRouteAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.view.TimePopUpWindow;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.DensityUtil;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.view.pickerview.picker.TimePicker;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 轨迹列表界面
 */
@Route(path = "/car/TrackListActivity")
public class TrackListActivity extends LmkjBaseActivity<TrackListPresenter> implements CarContract.ListTrackView {
    /**
     * Type tags written under "type" in the result bundle: MERGETRACE_TYPE for a merged range and
     * NOMALTRACE_TYPE for a single tapped trip.
     */
    public static String MERGETRACE_TYPE = "mergetrack";
    public static String NOMALTRACE_TYPE = "normaltrack";
    /**
     * Brand and model joined with no separator; used only for the exact device check in
     * initActivity.
     */
    String deviceModel = Build.BRAND + Build.MODEL;

    /**
     * Summary views filled by showTrackInfo; they are assigned by the view binding.
     */
    TextView tv_mileage;
    TextView tv_avgOil;
    TextView tv_totalOil;
    TextView tv_totalTime;
    TextView tv_avg_speed;
    TextView tv_avg_price;

    @Override
    protected void onRightButtonClick(View view) {

        // A merge is offered only when the current day lists at least one trip; the adapter is
        // still null before initActivity runs.
        if (historyRouteAdapter != null && historyRouteAdapter.getCount() > 0) {
            showDatetimePopWindow(mStartTime, mEndTime);
        } else {
            showMessage("没有轨迹时不能操作");
        }
    }

    /**
     * 隐藏返回按钮
     */
    @Override
    protected int backButtonVisibility() {
        return View.GONE;
    }

    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module holding this view and injects mPresenter, which
        // initActivity then relies on.
        DaggerTrackListComponent
                .builder()
                .appComponent(appComponent)
                .trackListModule(new TrackListModule(this))
                .build()
                .inject(this);
    }


    private HistoryRouteAdapter historyRouteAdapter;
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.history_route_list;
    }

    @Override
    protected String titleName() {
        return getString(R.string.track);
    }

    CustomerDatePickerDialog mTimerPicker;

    TimePopUpWindow timePopUpWindow;
    LinearLayout linearLayout;
    ListView mListView;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        //设置Activity弹出框
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes five sixths of the screen width and is pinned to the start edge, so a
        // 1080 px wide display gives 900 px.
        int w = dm.widthPixels * 5 / 6;
        getWindow().setLayout(w, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.START);
        // The presenter reads the launch intent before the first load below.
        mPresenter.initWithIntent(getIntent());
        iv_right1.setImageResource(R.drawable.button_selector_fault_history);


        // On this one device string, linearLayout is moved 24 dp down; the cast requires its
        // parent to be a FrameLayout.
        if (deviceModel.equals("samsungSM-G9550")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(24), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
        }

        intStartTimeAndEndTime();
        // A non-empty "date" extra must already be in yyyy-MM-dd, because it feeds the query
        // strings and the day offsets directly; otherwise today is used.
        if (getIntent() != null && getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("date"))) {
            showDateStr = getIntent().getExtras().getString("date");
        } else {
            showDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        monthTextView.setText(showDateStr);
        historyRouteAdapter = new HistoryRouteAdapter(new ArrayList<>());
        mListView.setAdapter(historyRouteAdapter);
        // Tapping a row returns that trip to the caller with the normal type tag.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            CarTrackData data = historyRouteAdapter.getItem(position);
            switchToCarTrackOnMap(data, NOMALTRACE_TYPE, -1);
        });
        // The first load covers the whole day, from "00:00" to "23:59".
        mPresenter.loadCarTrackList(getStartTime(), getEndTime());

    }

    /**
     * Resets the window to the full day; selectData calls it on every accepted day change, so a
     * range chosen for merging does not carry over to the new day.
     */
    void intStartTimeAndEndTime() {
        mStartTime = "00:00";
        mEndTime = "23:59";
    }


    @Override
    protected void onPause() {
        // Turns off the transition animation when the panel leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimerPicker = null;
    }

    /**
     * Puts the trip and its type tag into the result, sets RESULT_OK and finishes, so the caller
     * receives them in its result callback.
     */
    void switchToCarTrackOnMap(CarTrackData data, String type, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onPreMonthClick(View view) {
        selectDate(-1);
    }

    public void onNextMonthClick(View view) {
        selectDate(1);
    }

    //设置日期
    public void onMonthClick(View view) {
        showCustomDataPicker();
    }

    @Override
    public void showTrackInfo(List<CarTrackData> list, CarTrackData data) {
        // The list replaces the rows in the adapter, and data carries the totals shown in the
        // summary.
        historyRouteAdapter.setData(list);

        setDisplayInfo(tv_avgOil, data.getAvgOil(), "");
        setDisplayInfo(tv_totalOil, data.getTotalOil(), "L");

        setDisplayInfo(tv_avg_speed, data.getAvgSpeed(), "km/h");
        setDisplayInfo(tv_avg_price, data.getOilCost(), "元");
        // Mileage and total time go through setMileDisplayInfo, so a "0" shows as "<1".
        setMileDisplayInfo(tv_mileage, data.getMileage(), "");
        setMileDisplayInfo(tv_totalTime, data.getTotalTime(), "h");
    }

    /**
     * 查询合并轨迹结果
     *
     * @param data
     */
    @Override
    public void showMergeTrackInfo(CarTrackData data) {
        switchToCarTrackOnMap(data, MERGETRACE_TYPE, -1);
    }

    /**
     * 该时间段没有轨迹
     */
    @Override
    public void showNoMergeTrackInfo() {
        ArmsUtils.makeText(this, "所选择的时间范围没有行车轨迹，请重新选择！");
    }

    /**
     * Empty or null becomes "--" and the unit is still added, giving "--L" or "--km/h".
     */
    private void setDisplayInfo(TextView textView, String data, String dataUnit) {
        if (TextUtils.isEmpty(data)) {
            data = "--";
        }
        textView.setText(data + dataUnit);
    }

    /**
     * Only an exact "0" is replaced, so "0" with "h" shows "<1h"; any other value, such as "0.5",
     * is shown as it is.
     */
    private void setMileDisplayInfo(TextView textView, String data, String dataUnit) {
        if (!TextUtils.isEmpty(data)) {
            if (data.equals("0")) {
                data = "<1";
            }

        } else {
            data = "--";
        }
        textView.setText(data + dataUnit);
    }

    TextView monthTextView;

    void selectDate(int month) {
        // Moves showDateStr by the given offset through getLastMonth, -1 for the previous button
        // and 1 for the next; the new date is checked by selectData like a picked one.
        String dateStr = DateTimeUtils.getLastMonth(showDateStr, "yyyy-MM-dd", month);
        selectData(dateStr);
    }

    int selectData(String dateStr) {
        // Compares the candidate with today; a result of 2 means the candidate is later than today
        // and is refused with a warning.
        int result = DateTimeUtils.whoEarly(dateStr, DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"), "yyyy-MM-dd");
        if (result == 2) {
            //大于当前日期
            ArmsUtils.makeText(this, getString(R.string.late_than_now_warning));
        } else if (result == 1 || (result == 0 && !showDateStr.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())))) {
            // Reached when the candidate is earlier than today, or is today while another day is
            // displayed; choosing today again while it is shown does nothing. The date is
            // rewritten from yyyy-M-d to yyyy-MM-dd before it is stored.
            showDateStr = DateTimeUtils.getStringByString(dateStr, "yyyy-M-d", "yyyy-MM-dd");
            monthTextView.setText(showDateStr);
            intStartTimeAndEndTime();
            //查询
            mPresenter.loadCarTrackList(getStartTime(), getEndTime());
        }
        return result;
    }


    /**
     * Parts of every query: for example, a start of "08:30" becomes showDateStr + " 08:30:00".
     */
    private String mStartTime, mEndTime;
    private String showDateStr;

    String getStartTime() {
        return showDateStr + " " + mStartTime + ":00";
    }

    String getEndTime() {
        return showDateStr + " " + mEndTime + ":00";
    }

    void showCustomDataPicker() {
        mTimerPicker = null;
        int type = 7;
        // The picked date is turned into yyyy-M-d and passed through selectData, so a future day
        // is refused the same way as with the buttons.
        mTimerPicker = new CustomerDatePickerDialog(this, "选择日期", type, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                String dateStr = DateTimeUtils.getStringByDate(date, "yyyy-M-d");
                selectData(dateStr);
            }
        });
        mTimerPicker.getTimePicker().show();
    }


    protected void showDatetimePopWindow(String startTime, String endTime) {
        // The pop-up is built once and reused; its callback stores the chosen range in the fields,
        // then asks for a merge, whose answer arrives in showMergeTrackInfo or
        // showNoMergeTrackInfo.
        if (null == timePopUpWindow) {
            timePopUpWindow = new TimePopUpWindow(this, (mStartTime, mEndTime) -> {
                this.mStartTime = mStartTime;
                this.mEndTime = mEndTime;
                mPresenter.mergeTrack(getStartTime(), getEndTime());
            });
        }

        // The pop-up opens preset to the range currently in use.
        timePopUpWindow.showDatetimePopWindow(this, startTime, endTime);
    }
}
