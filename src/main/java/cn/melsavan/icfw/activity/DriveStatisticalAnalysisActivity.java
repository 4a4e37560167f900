/*
 * Shows a car's driving statistics for one day, one week or one month: six event counters, six
 * totals and, in month mode, oil, distance and time charts. onCreate takes the car and user ids
 * from the intent or the account, finds the views, builds a line and a bar chart for each metric,
 * zeroes the counters and then clicks the day radio button to make the first request. The radio
 * buttons, the previous and next arrows and the date-picker label all write shared period state:
 * dateType, showDateStr, weekBegin and weekEnd, perMonthdayNum, and isTodayflag with dayNow. Each
 * of these paths ends in updateData, whose success callback fills counters and totals, and fills
 * the charts only in month mode. Per-metric toggle buttons swap which chart of each line and bar
 * pair is visible.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.DrivingStatisticsRequest;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 统计分析
 */
public class  DriveStatisticalAnalysisActivity extends BaseActivity implements OnChartGestureListener,
        OnChartValueSelectedListener, OnClickListener {

	/**
	 * Constant order matters: updateData looks up counts with ordinal() as the map key, so
	 * rapidBrake is key 5, deceleration 3, acceleration 2, idleSpeed 4, sharpTurn 7 and
	 * overRotateSpeed 9. Inserting or reordering constants changes which server counts land in
	 * which counter.
	 */
	public enum ActionType {
		coldLaunch, // 启动
		coldOil, // 熄火
		acceleration, // 加速
		deceleration, // 减速
		idleSpeed, // 怠速
		rapidBrake, // 急刹车
		slide, // 滑行
		sharpTurn, // 急转弯（此处为转弯）
		collision, // 碰撞
		overRotateSpeed; // 超转速（此处为高转速）
	}

	private String TAG = DriveStatisticalAnalysisActivity.class.getSimpleName();
	// 折线图，油耗、行驶里程、行驶时间
	private LineChart mOilWearChart, mDriveDistanceChart, mDriveTimeChart;

	// 柱状图，油耗、行驶里程、行驶时间
	private BarChart mOilWearBarChart, mDriveDistanceBarChart, mDriveTimeBarChart;

	private static final int DriveStatisticalAnalysis = 101;
	/**
	 * Replaced by each successful parse in updateData; it holds the last response whatever its
	 * result code.
	 */
	private DrivingStatisticsResponse mDrivingStatisticsResponse;
	/**
	 * Container for the charts; the month radio button shows it, while day and week hide it, since
	 * only month responses are drawn.
	 */
	private LinearLayout displayChartLL;

	/**
	 * Label for the current period: yyyy-MM-dd in day mode, "begin--end" with slashes in week
	 * mode, and yyyy-MM in month mode. Tapping it opens a date picker in day and month modes, and
	 * its TextWatcher updates needLoad.
	 */
	private TextView monthTextView;
	private ImageView preMonth;
	private ImageView nextMonth;
	private RadioButton dayRB;
	private RadioButton weekRB;
	private RadioButton monthRB;

	// 总里程、总时间、总油耗、平均油耗、平均时速、总费用
	private TextView totalDistanceTV, totalTimeTV, totalOilTV, averOilTV, averSpeedTV, costTV;

	/**
	 * dateType takes one of these three values; it picks the branch in the arrow and label
	 * listeners and decides whether updateData draws charts.
	 */
	private static final int DAY_RADIOBUTTON = 1;
	private static final int WEEK_RADIOBUTTON = 2;
	private static final int MONTH_RADIOBUTTON = 3;
	/**
	 * After the week click handler converts it, 1 means Monday and 7 means Sunday.
	 */
	public int dayOfWeek = 0;
	/**
	 * weekBegin and weekEnd are kept in yyyy/MM/dd form and reformatted to yyyy-MM-dd just before
	 * a request.
	 */
	private String weekBegin;
	private String weekEnd;
	/**
	 * Set to 0 by the day and month date changes before the label text changes; the TextWatcher
	 * then sets it to 1 when the new text differs from the old.
	 */
	private int needLoad = 0;
	/**
	 * Label text captured in beforeTextChanged so onTextChanged can tell whether the text really
	 * changed.
	 */
	private String beforeMonthStr = "";
	private int dateType = DAY_RADIOBUTTON;

	/**
	 * Each flag is true while the bar chart of its pair is shown; the toggle listeners read and
	 * set them, and setChartView paints the toggle buttons from them.
	 */
	private boolean isOilBar = false;
	private boolean isDistanceBar = false;
	private boolean isTimeBar = false;
	/**
	 * Anchor date for day and month modes in yyyy-MM-dd form; the month picker may append "
	 * h:m:00", which the later parsing ignores because it reads only the leading characters.
	 */
	private String showDateStr;
	/**
	 * Day count of the month last requested by updateDateDataByMonth. It stays 0 until the first
	 * month request, and setDataNone skips the chart reset while it is 0.
	 */
	private int perMonthdayNum = 0;
	private TextView titleCarPlate;
	/**
	 * Shown when a request starts and hidden when it finishes; it is not cancelable, so the user
	 * waits for the response.
	 */
	private ProgressDialog mProgDialog;

	// 急刹车、急加速、急减速、长怠速、高转速、急转弯
	private ImageButton jiShacheImg, jiJianSuImg, jiJiaSuImg, gaoZhuansuImg,
			jiZhuanWanImg, changDaiSuImg;
	/**
	 * Each text reads as event name, count and the unit 次, with the count coloured and resized by
	 * spans.
	 */
	private TextView jishache, jiJianSu, jiJiaSu, gaoZhuansu,
			jiZhuanWan, changDaiSu;

	/**
	 * Toggle pairs per metric; the selected drawable marks whichever of line or bar is visible.
	 */
	private ImageView btnOilLiner, btnOilBar;
	private ImageView btnDistanceLiner, btnDistanceBar;
	private ImageView btnTimeLiner, btnTimeBar;

	ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	/**
	 * True when showDateStr falls in the current month; the chart setters then plot points only up
	 * to dayNow, so future days stay empty.
	 */
	private boolean isTodayflag = false;
	/**
	 * Today's day of the month, written only by isCurMonth; it is read only while isTodayflag is
	 * true.
	 */
	private int dayNow = 0;

    //调用页面
	private String from;
	private String defaultCarId;
    /**
     * Both ids go into every DrivingStatisticsRequest built by updateData.
     */
    private String currentCarId = "", currentUserId = "";

	/**
	 * The call order matters: initImageViews must run before setDataBar and setChartView, because
	 * both use the views it finds, and the counter resets need the icon and text views. The
	 * progress dialog must exist before the first request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drive_behaviour_analysis);

        // Only when a "from" extra is present are the ids taken from the carid and userid extras;
        // a missing extra then leaves the id null, because Bundle.getString returns null for
        // absent keys. Otherwise the logged-in account's default car and user are used.
        if(getIntent() != null && getIntent().getExtras() != null){
            from = getIntent().getExtras().getString("from");
            if( from != null){
                currentCarId = getIntent().getExtras().getString("carid");
                currentUserId= getIntent().getExtras().getString("userid");
            }else{
                currentCarId = pApplication.getAccountData().getDefaultCarId();
                currentUserId = pApplication.getAccountData().getUserId();
            }
        }else{
            currentCarId = pApplication.getAccountData().getDefaultCarId();
            currentUserId = pApplication.getAccountData().getUserId();
        }

        // Created once and reused by every request; hide() starts it in the not-shown state.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();

		// 从xml中取出各控件的引用
        initImageViews();
        //初始化时间条
		setDataBar();
        //初始化图表
		setChartView();
		//初始化图表页面下方的图片和文字
		getJiShaCheVal(0);
		getJiJianSuVal(0);
		getJiJiaSuVal(0);
		getJiZhuanWanVal(0);
		getGaoZhuanSu(0);
		getChangDaiSuVal(0);

		// performClick runs this activity's onClick for dayRB, which sets today as the period and
		// issues the first request.
		dayRB.performClick();
	}

	/**
	 * Runs when the server returns a result code other than "100". It zeroes the six counters and,
	 * once a month has been requested, redraws all six charts with zero series. The totals text
	 * views are not touched. The array holds 31 zeros, which covers the longest month, because the
	 * chart setters read up to perMonthdayNum entries (or dayNow, which is not larger).
	 */
	private void setDataNone() {
		String[] chatDataNone = { "0", "0", "0", "0", "0", "0",
								"0", "0", "0", "0", "0", "0",
								"0", "0", "0", "0", "0", "0",
								"0", "0", "0", "0", "0", "0",
								"0", "0", "0", "0", "0", "0",
								"0" };

		getJiShaCheVal(0);
		getJiJianSuVal(0);
		getJiJiaSuVal(0);
		getJiZhuanWanVal(0);
		getGaoZhuanSu(0);
		getChangDaiSuVal(0);

		if (perMonthdayNum != 0) {
			setDataOilWear(chatDataNone, perMonthdayNum);
			setDataOilWearBar(chatDataNone, perMonthdayNum);

			setDataDriveDistance(chatDataNone, perMonthdayNum);
			setDataDriveDistanceBar(chatDataNone, perMonthdayNum);

			setDataDriveTime(chatDataNone, perMonthdayNum);
			setDataDriveTimeBar(chatDataNone, perMonthdayNum);
		}
	}

	/**
	 * Builds the six charts and wires the three line or bar toggle pairs. Each listener swaps
	 * visibility and button drawables only when the state actually changes, then sets the flag, so
	 * pressing the already selected button does nothing visible.
	 */
	private void setChartView() {
		initOilWearChart();
		initOilWearChartBar();
		initDriveDistanceChart();
		initDriveDistanceChartBar();
		initDriveTimeChart();
		initDriveTimeChartBar();

		btnOilLiner = (ImageView) findViewById(R.id.btn_oil_liner);
		btnOilBar = (ImageView) findViewById(R.id.btn_oil_bar);
		btnDistanceLiner = (ImageView) findViewById(R.id.btn_distance_liner);
		btnDistanceBar = (ImageView) findViewById(R.id.btn_distance_bar);
		btnTimeLiner = (ImageView) findViewById(R.id.btn_time_liner);
		btnTimeBar = (ImageView) findViewById(R.id.btn_time_bar);
		// The flags are false when the activity is created, so the line drawables start selected.
		// This matches the bar charts being GONE after their init methods run.
		if (!this.isOilBar) {
			btnOilLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
			btnOilBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
		} else {
			btnOilLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
			btnOilBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
		}

		if (!this.isDistanceBar) {
			btnDistanceLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
			btnDistanceBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
		} else {
			btnDistanceLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
			btnDistanceBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
		}

		if (!this.isTimeBar) {
			btnTimeLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
			btnTimeBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
		} else {
			btnTimeLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
			btnTimeBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
		}

		btnOilLiner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visibility is swapped only if bar was showing; the flag is cleared either way.
				if (isOilBar) {
					mOilWearBarChart.setVisibility(View.GONE);
					mOilWearChart.setVisibility(View.VISIBLE);
					btnOilLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
					btnOilBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
				}
				isOilBar = false;
			}
		});

		btnOilBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the line listener: it shows the bar chart only if the line chart was
				// visible, then marks bar as selected.
				if (!isOilBar) {
					mOilWearBarChart.setVisibility(View.VISIBLE);
					mOilWearChart.setVisibility(View.GONE);
					btnOilLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
					btnOilBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
				}
				isOilBar = true;
			}
		});

		btnDistanceLiner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDistanceBar) {
					mDriveDistanceBarChart.setVisibility(View.GONE);
					mDriveDistanceChart.setVisibility(View.VISIBLE);
					btnDistanceLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
					btnDistanceBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
				}
				isDistanceBar = false;
			}
		});

		btnDistanceBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isDistanceBar) {
					mDriveDistanceBarChart.setVisibility(View.VISIBLE);
					mDriveDistanceChart.setVisibility(View.GONE);
					btnDistanceLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
					btnDistanceBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
				}
				isDistanceBar = true;
			}
		});

		btnTimeLiner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTimeBar) {
					mDriveTimeBarChart.setVisibility(View.GONE);
					mDriveTimeChart.setVisibility(View.VISIBLE);
					btnTimeLiner.setBackgroundResource(R.drawable.car_analysis_linechart_select);
					btnTimeBar.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
				}
				isTimeBar = false;
			}
		});

		btnTimeBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isTimeBar) {
					mDriveTimeBarChart.setVisibility(View.VISIBLE);
					mDriveTimeChart.setVisibility(View.GONE);
					btnTimeLiner.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
					btnTimeBar.setBackgroundResource(R.drawable.car_analysis_barchart_select);
				}
				isTimeBar = true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets today as the initial day-mode period and hides the chart area, then attaches listeners
	 * for the previous and next arrows, the label tap and the label's TextWatcher. It needs
	 * monthTextView, dayRB, displayChartLL and the arrows already found.
	 */
	private void setDataBar() {
		// Formats the current date with the yyyy-MM-dd pattern and both offsets 0, giving the
		// starting day for day mode.
		showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
		monthTextView.setText(showDateStr);
		isTodayflag = isCurMonth(showDateStr);
		dayRB.setChecked(true);
		displayChartLL.setVisibility(View.GONE);

		preMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Previous arrow: day mode steps back one day, week mode moves the window back,
				// and month mode steps back one month. None of these has a lower bound.
				switch (dateType) {
				case DAY_RADIOBUTTON:
					needLoad = 0;
					// Calendar arithmetic crosses month and year boundaries, so the first of a
					// month steps to the last day of the previous month.
					showDateStr = getLastDay(showDateStr, "yyyy-MM-dd", -1);
					monthTextView.setText(showDateStr);
					updateDateDataByDay(showDateStr);
					break;
				case WEEK_RADIOBUTTON:

					// weekEnd must be computed from the old weekBegin before weekBegin is
					// overwritten. The new window is the seven days ending the day before the old
					// start: an old Monday start gives a new end on Sunday and a new start on the
					// previous Monday.
					weekEnd = getLastWeek(weekBegin, "yyyy/MM/dd", -1);
					Log.d(getClass().toString(), "weekEnd=" + weekEnd);

					weekBegin = getLastWeek(weekBegin, "yyyy/MM/dd", -7);

					monthTextView.setText(weekBegin + "--" + weekEnd);

					// The window is stored with slashes but requested with dashes, so each bound
					// is parsed with the slash pattern and reformatted with the dash pattern.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd",
							Locale.CHINA);
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					Date dateBegin = null;
					Date dateEnd = null;
					try {
						dateBegin = sdf1.parse(weekBegin);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						dateEnd = sdf1.parse(weekEnd);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					monthTextView.setText(weekBegin + "--" + weekEnd);
					updateDateDataByDaytoDay(sdf2.format(dateBegin), sdf2.format(dateEnd));
					break;
				case MONTH_RADIOBUTTON:

					// Resetting to 0 lets the TextWatcher set it to 1 when the label changes
					// below.
					needLoad = 0;
					// getLastMonth keeps the day of the month, and Calendar clamps it when the
					// target month is shorter, so day 31 moved into a 30-day month becomes day 30.
					showDateStr = getLastMonth(showDateStr, "yyyy-MM-dd", -1);
					// The first seven characters are yyyy-MM, which is all the month label shows.
					String showDateStrTmp = showDateStr.substring(0, 7);
					monthTextView.setText(showDateStrTmp);
					// Recomputed so that only the current month's charts stop at today.
					isTodayflag = isCurMonth(showDateStr);
					updateDateDataByMonth(showDateStr);
					break;
				default:
					break;
				}
			}

		});

		nextMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Next arrow: each mode first checks its candidate period against today with
				// DateTimeUtils.whoEarly. On the blocking result it shows a warning and returns,
				// leaving every date field unchanged.
				switch (dateType) {
				case DAY_RADIOBUTTON:

					String today = "";
					today = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
					// Candidate next day. showDateStr changes only if the comparison does not
					// return 1.
					String lastDay = getLastDay(showDateStr, "yyyy-MM-dd", 1);
					
					//跟当日比较，如果不小于当日，则提示并返回
					if (1 == DateTimeUtils.whoEarly(today,
								lastDay, "yyyy-MM-dd")) {
						// 超过当前日期不能选择
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.new_day_current_warning));
						return;
					} else {
						showDateStr = lastDay;
						monthTextView.setText(showDateStr);
						updateDateDataByDay(showDateStr);
					}

					break;
				case WEEK_RADIOBUTTON:
				
					// Week mode compares in slash form because weekEnd is stored that way. A
					// result of 0 against the current weekEnd stops with the warning before any
					// new window is built.
					String todayWeek = "";
					todayWeek = DateTimeUtils.getStringByDate(new Date(), "yyyy/MM/dd");
					
					if (0 == DateTimeUtils.whoEarly(todayWeek,
							weekEnd, "yyyy/MM/dd")) {
						// 超过当前日期不能选择
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.new_day_current_warning));
						return;
					}
					
					// Tentative end of the next full seven-day window, used only for the
					// comparison with today.
					String nextWeekEnd = getLastWeek(weekEnd, "yyyy/MM/dd", 7);

					// When whoEarly returns 1 for the tentative end, the new window runs from the
					// day after the old weekEnd up to today. Otherwise it is the full seven days
					// after the old weekEnd.
					if (1 == DateTimeUtils.whoEarly(todayWeek,
							nextWeekEnd, "yyyy/MM/dd")) {
						
						weekBegin = getLastWeek(weekEnd, "yyyy/MM/dd", 1);
						weekEnd = todayWeek;
					} else {
						// weekBegin is computed from the old weekEnd before the next line
						// overwrites weekEnd, so both bounds derive from the same previous end.
						weekBegin = getLastWeek(weekEnd, "yyyy/MM/dd", 1);
						weekEnd = getLastWeek(weekEnd, "yyyy/MM/dd", 7);
					}
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd",
							Locale.CHINA);
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					Date dateBegin = null;
					Date dateEnd = null;
					try {
						dateBegin = sdf1.parse(weekBegin);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						dateEnd = sdf1.parse(weekEnd);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					monthTextView.setText(weekBegin + "--" + weekEnd);
					updateDateDataByDaytoDay(sdf2.format(dateBegin), sdf2.format(dateEnd));

					break;
				case MONTH_RADIOBUTTON:

					needLoad = 0;
					// The comparison uses the yyyy-MM pattern, so only year and month decide
					// whether the next month is allowed.
					String todayMonth = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");

					String lastMonthStr = getLastMonth(showDateStr, "yyyy-MM-dd", 1);

					if (1 == DateTimeUtils.whoEarly(todayMonth,
								lastMonthStr, "yyyy-MM")) {
						// 超过当前月份不能选择
						ToastUtil.showToast(mContext,
								mContext.getString(R.string.new_month_current_warning));
						return;
					} else {
						// An accepted month becomes the anchor, keeping its clamped day component.
						showDateStr = lastMonthStr;
						String showDateStrTmp = showDateStr.substring(0, 7);
						monthTextView.setText(showDateStrTmp);
						isTodayflag = isCurMonth(showDateStr);
						updateDateDataByMonth(showDateStr);
					}

					break;
				default:
					break;
				}
			}
		});
		
		// 点击月份的时候跳出日历控件，选择特定月份
		monthTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Splits the anchor into year, 0-based month and day for the picker. Splitting the
				// day part on a space drops the " h:m:00" suffix the month picker may have
				// appended. In week mode no case matches, so nothing opens.
				String dateStr[] = showDateStr.split("-");
				int year = Integer.parseInt(dateStr[0]);
				int month = Integer.parseInt(dateStr[1]) - 1;
				int day = Integer.parseInt(dateStr[2].split(" ")[0]);

				CustomerDatePickerDialog mCustomerDatePickerDialog = null;

				switch (dateType) {
				case DAY_RADIOBUTTON:

					// Day-mode picker seeded with the anchor date. Its callback validates the
					// chosen date and makes it the new anchor.
					mCustomerDatePickerDialog = new CustomerDatePickerDialog(
							mContext, new DatePickerRedDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year, int month, int day, int hour, int minute) {
									// The picker's month is 0-based, hence +1. The string is
									// unpadded (yyyy-M-d), and getStringByString later converts it
									// to yyyy-MM-dd.
									String dateStr = year + "-" + (month + 1) + "-" + day;

									// 跟当日比较，如果晚于当日，则提示并返回
									if (2 == DateTimeUtils.whoEarly(dateStr,
											DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"),
											"yyyy-MM-dd")) {
										// 超过当前日期不能选择
										AbToastUtil.showToast(mContext,
												mContext.getString(R.string.late_than_now_warning));
										return;
									}
									// Set before the label changes so the TextWatcher can flag the
									// change.
									needLoad = 0;
									showDateStr = DateTimeUtils.getStringByString(dateStr,
											"yyyy-M-d", "yyyy-MM-dd");
									monthTextView.setText(showDateStr);
									updateDateDataByDay(showDateStr);
								}
							}, year, month, day, 1, false, 0, 0,
							"选择日期");
					mCustomerDatePickerDialog.myShow();

					break;
				case MONTH_RADIOBUTTON:
					// Month-mode picker: it applies the same check against today, then requests
					// the whole month that contains the chosen date.
					mCustomerDatePickerDialog = new CustomerDatePickerDialog(
							mContext, new DatePickerRedDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year, int month, int day, int hour, int minute) {
									String dateStr = year + "-" + (month + 1) + "-" + day;

									// 跟当日比较，如果晚于当日，则提示并返回
									if (2 == DateTimeUtils.whoEarly(dateStr,
											DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d"),
											"yyyy-MM-dd")) {
										// 超过当前日期不能选择
										AbToastUtil.showToast(mContext,
												mContext.getString(R.string.late_than_now_warning));
										return;
									}

									needLoad = 0;
									showDateStr = DateTimeUtils.getStringByString(dateStr,
											"yyyy-M-d", "yyyy-MM-dd");

									// The label text is taken before the time suffix is appended,
									// so it shows only yyyy-MM.
									String showDateStrTmp = showDateStr.substring(0, 7);

									// The suffix does not affect later use: isCurMonth's
									// SimpleDateFormat.parse reads only the leading yyyy-MM-dd,
									// and updateDateDataByMonth reads fixed character positions.
									showDateStr += " " + hour + ":" + minute + ":" + "00";
									monthTextView.setText(showDateStrTmp);
									isTodayflag = isCurMonth(showDateStr);
									updateDateDataByMonth(showDateStr);
								}
							}, year, month, day, 3, false, 0, 0,
							"选择日期");
					mCustomerDatePickerDialog.myShow();

					break;
				default:
					break;
				}
			}

		});

		// afterTextChanged does nothing. beforeTextChanged stores the old text, and onTextChanged
		// sets needLoad to 1 only when the text differs and needLoad was 0, so repeated changes
		// leave it at 1.
		monthTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeMonthStr = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!beforeMonthStr.equals(s.toString())) {
					if (needLoad == 0) {
						needLoad = 1;
					}
				}
			}

		});
	}

	/**
	 * Finds every view field used elsewhere and must run before any method that reads them. The
	 * back button finishes the activity, the right title icon is hidden, and the three radio
	 * buttons are routed to this activity's onClick.
	 */
	private void initImageViews() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.statisticalAnalysis));
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		iv_right1.setVisibility(View.GONE);

		displayChartLL = (LinearLayout) findViewById(R.id.displayChart);

		// 总里程、总时间、总油耗、平均油耗、平均时速、总费用
		totalDistanceTV = (TextView) findViewById(R.id.driving_distance_tv);
		totalTimeTV = (TextView) findViewById(R.id.driving_totaltime_tv);
		totalOilTV = (TextView) findViewById(R.id.driving_totaloil_tv);
		averOilTV = (TextView) findViewById(R.id.driving_aveoil_tv);
		averSpeedTV = (TextView) findViewById(R.id.driving_avespeed_tv);
		costTV = (TextView) findViewById(R.id.driving_totalcost_tv);

		preMonth = (ImageView) findViewById(R.id.preMonth);
		monthTextView = (TextView) findViewById(R.id.month);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);
		dayRB = (RadioButton) findViewById(R.id.dayRB);
		weekRB = (RadioButton) findViewById(R.id.weekRB);
		monthRB = (RadioButton) findViewById(R.id.monthRB);
		dayRB.setOnClickListener(this);
		weekRB.setOnClickListener(this);
		monthRB.setOnClickListener(this);

		jiShacheImg = (ImageButton) findViewById(R.id.jishache_img);
		jishache = (TextView) findViewById(R.id.jishache);

		jiJiaSu = (TextView) findViewById(R.id.jijiasu);
		jiJiaSuImg = (ImageButton) findViewById(R.id.jijiasu_img);

		jiJianSu = (TextView) findViewById(R.id.jijiansu);
		jiJianSuImg = (ImageButton) findViewById(R.id.jijiansu_img);

		jiZhuanWanImg = (ImageButton) findViewById(R.id.jizhuanwan_img);
		jiZhuanWan = (TextView) findViewById(R.id.jizhuanwan);

		gaoZhuansuImg = (ImageButton) findViewById(R.id.gaozhuansu_img);
		gaoZhuansu = (TextView) findViewById(R.id.gaozhuansu);

		changDaiSuImg = (ImageButton) findViewById(R.id.changdaisu_img);
		changDaiSu = (TextView) findViewById(R.id.changdaisu);
	}

	/**
	 * The six counter methods share one pattern. The count is clamped to 0..999 by checkValid, the
	 * icon is grey for 0 and normal otherwise, and the text is name + count + 次 with spans on the
	 * digits only. A span starts at 3 because each name is three characters and ends at length - 1
	 * to leave out 次: a count of 12 gives "长怠速12次", length 6, with spans on [3,5), which is "12".
	 */
	private void getChangDaiSuVal(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			changDaiSuImg.setImageResource(R.drawable.icon_5_grey);
			String changDaiSuStr = combineStr(
					"长怠速", 0,
					"次");
			SpannableString spanText5 = new SpannableString(changDaiSuStr);
			// Colour and 14dp size (the true flag means dip units) apply only to the digits.
			// INCLUSIVE_EXCLUSIVE ties the spans to the start edge.
			spanText5.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText5.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText5.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText5.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			changDaiSu.setText(spanText5);
		} else {
			changDaiSuImg.setImageResource(R.drawable.icon_5_nor);
			String changDaiSuStr = combineStr(
					"长怠速", checkValid,
					"次");
			SpannableString spanText5 = new SpannableString(changDaiSuStr);
			spanText5.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText5.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText5.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText5.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			changDaiSu.setText(spanText5);
		}
	}

	/**
	 * Same layout as the other counters; here the text is built before the normal icon is set,
	 * which has no effect on the result.
	 */
	private void getGaoZhuanSu(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			gaoZhuansuImg.setImageResource(R.drawable.icon_4_grey);
			String gaoZhuanSuStr = combineStr(
					"高转速", 0,
					"次");
			SpannableString spanText4 = new SpannableString(gaoZhuanSuStr);
			spanText4.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText4.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText4.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText4.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			gaoZhuansu.setText(spanText4);
		} else {
			String gaoZhuanSuStr = combineStr(
					"高转速", checkValid,
					"次");
			SpannableString spanText4 = new SpannableString(gaoZhuanSuStr);
			spanText4.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText4.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText4.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText4.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			gaoZhuansuImg.setImageResource(R.drawable.icon_4_nor);
			gaoZhuansu.setText(spanText4);
		}
	}

	/**
	 * Same pattern for the turning count; a count of 0 after clamping selects the grey icon.
	 */
	private void getJiZhuanWanVal(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			jiZhuanWanImg.setImageResource(R.drawable.icon_3_grey);
			String jiZhuanWanStr = combineStr(
					"急转弯", 0,
					"次");
			SpannableString spanText3 = new SpannableString(jiZhuanWanStr);
			spanText3.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText3.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText3.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText3.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiZhuanWan.setText(spanText3);
		} else {
			String jiZhuanWanStr = combineStr(
					"急转弯", checkValid,
					"次");
			jiZhuanWanImg.setImageResource(R.drawable.icon_3_nor);
			SpannableString spanText3 = new SpannableString(jiZhuanWanStr);
			spanText3.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText3.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText3.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText3.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiZhuanWan.setText(spanText3);
		}
	}

	/**
	 * Same pattern for the acceleration count; values above 999 show as 999.
	 */
	private void getJiJiaSuVal(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			jiJiaSuImg.setImageResource(R.drawable.icon_2_grey);
			String jiJiaSuStr = combineStr(
					"急加速", 0,
					"次");
			SpannableString spanText2 = new SpannableString(jiJiaSuStr);
			spanText2.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText2.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText2.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText2.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiJiaSu.setText(spanText2);
		} else {
			String jiJiaSuStr = combineStr(
					"急加速", checkValid,
					"次");
			jiJiaSuImg.setImageResource(R.drawable.icon_2_nor);
			SpannableString spanText2 = new SpannableString(jiJiaSuStr);
			spanText2.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText2.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText2.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText2.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiJiaSu.setText(spanText2);
		}
	}

	/**
	 * Same pattern for the deceleration count; negative input shows as 0 with the grey icon.
	 */
	private void getJiJianSuVal(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			jiJianSuImg.setImageResource(R.drawable.icon_1_grey);

			String jiJianSuStr = combineStr(
					"急减速", 0,
					"次");
			SpannableString spanText1 = new SpannableString(jiJianSuStr);
			spanText1.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText1.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText1.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText1.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiJianSu.setText(spanText1);
		} else {
			jiJianSuImg.setImageResource(R.drawable.icon_1_nor);

			String jiJianSuStr = combineStr(
					"急减速", checkValid,
					"次");
			SpannableString spanText1 = new SpannableString(jiJianSuStr);
			spanText1.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText1.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText1.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText1.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jiJianSu.setText(spanText1);
		}
	}

	/**
	 * Same pattern for the rapid-brake count, which updateData reads from the rapidBrake ordinal
	 * key.
	 */
	private void getJiShaCheVal(int tmpStr) {
		int checkValid = checkValid(tmpStr);
		if (checkValid == 0) {
			jiShacheImg.setImageResource(R.drawable.icon_6_grey);
			String pengZhuangStr = combineStr(
					"急刹车", 0,
					"次");
			SpannableString spanText0 = new SpannableString(pengZhuangStr);
			spanText0.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText0.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText0.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText0.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jishache.setText(spanText0);
		} else {
			jiShacheImg.setImageResource(R.drawable.icon_6_nor);
			String pengZhuangStr = combineStr(
					"急刹车", checkValid,
					"次");
			SpannableString spanText0 = new SpannableString(pengZhuangStr);
			spanText0.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.body)), 3, spanText0.length() - 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText0.setSpan(new AbsoluteSizeSpan(14, true), 3,
					spanText0.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			jishache.setText(spanText0);
		}
	}

	/**
	 * Plain concatenation without separators: ("急刹车", 3, "次") gives "急刹车3次". The span offsets in
	 * the counter methods rely on this layout.
	 */
	private String combineStr(String name, int value, String unit) {
		String valueStr = Integer.toString(value);
		return name + valueStr + unit;
	}

	/**
	 * The oil line chart starts visible. setScaleEnabled(false) turns off both axes and the later
	 * setScaleXEnabled(true) turns X back on, so the result is horizontal zoom only; reversing the
	 * order would disable all zoom. Labels-to-skip 0 draws every x label, and the blank odd labels
	 * come from setDataOilWear. Unlike the distance and time charts, this left axis is not forced
	 * to start at zero.
	 */
	private void initOilWearChart() {
		mOilWearChart = (LineChart) findViewById(R.id.oil_wear);

		mOilWearChart.setVisibility(View.VISIBLE);
		mOilWearChart.setDrawBorders(false);
		mOilWearChart.setDrawGridBackground(false);
		mOilWearChart.setGridBackgroundColor(0x70FFFFFF);
		mOilWearChart.setDescription("");
		// if no data has been set, use this text
		mOilWearChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mOilWearChart.setHighlightEnabled(true);

		mOilWearChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mOilWearChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mOilWearChart.setTouchEnabled(true);
		mOilWearChart.setDragEnabled(true);
		mOilWearChart.setScaleEnabled(false);

		mOilWearChart.setPinchZoom(false);

		mOilWearChart.setScaleXEnabled(true);
		mOilWearChart.setScaleYEnabled(false);

		XAxis xAxis = mOilWearChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mOilWearChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		Legend legend = mOilWearChart.getLegend();
		legend.setEnabled(false);

		mOilWearChart.invalidate();
	}

	/**
	 * Same setup as the oil line chart, except that the left axis starts at zero.
	 */
	private void initDriveDistanceChart() {
		mDriveDistanceChart = (LineChart) findViewById(R.id.dirve_distance);

		mDriveDistanceChart.setVisibility(View.VISIBLE);
		mDriveDistanceChart.setDrawBorders(false);
		mDriveDistanceChart.setDrawGridBackground(false);
		mDriveDistanceChart.setGridBackgroundColor(0x70FFFFFF);
		mDriveDistanceChart.setDescription("");
		// if no data has been set, use this text
		mDriveDistanceChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mDriveDistanceChart.setHighlightEnabled(true);

		mDriveDistanceChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mDriveDistanceChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mDriveDistanceChart.setTouchEnabled(true);
		mDriveDistanceChart.setDragEnabled(true);
		mDriveDistanceChart.setScaleEnabled(false);

		mDriveDistanceChart.setPinchZoom(false);

		mDriveDistanceChart.setScaleXEnabled(true);
		mDriveDistanceChart.setScaleYEnabled(false);

		XAxis xAxis = mDriveDistanceChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mDriveDistanceChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setStartAtZero(true);

		Legend legend = mDriveDistanceChart.getLegend();
		legend.setEnabled(false);

		mDriveDistanceChart.invalidate();
	}

	/**
	 * Same setup as the distance line chart, for drive time.
	 */
	private void initDriveTimeChart() {
		mDriveTimeChart = (LineChart) findViewById(R.id.dirve_time);

		mDriveTimeChart.setVisibility(View.VISIBLE);
		mDriveTimeChart.setDrawBorders(false);
		mDriveTimeChart.setDrawGridBackground(false);
		mDriveTimeChart.setGridBackgroundColor(0x70FFFFFF);
		mDriveTimeChart.setDescription("");
		// if no data has been set, use this text
		mDriveTimeChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mDriveTimeChart.setHighlightEnabled(true);

		mDriveTimeChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mDriveTimeChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mDriveTimeChart.setTouchEnabled(true);
		mDriveTimeChart.setDragEnabled(true);
		mDriveTimeChart.setScaleEnabled(false);

		mDriveTimeChart.setPinchZoom(false);

		mDriveTimeChart.setScaleXEnabled(true);
		mDriveTimeChart.setScaleYEnabled(false);

		XAxis xAxis = mDriveTimeChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mDriveTimeChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setStartAtZero(true);

		Legend legend = mDriveTimeChart.getLegend();
		legend.setEnabled(false);

		mDriveTimeChart.invalidate();
	}

	/**
	 * Draws one month of a metric. The x axis has dayNum + 1 slots with a leading zero point at
	 * index 0, so day i sits at index i. Odd indices are labelled with their number and even ones
	 * left blank: for dayNum 30 the labels are "", "1", "", "3" … "29", "". Values come from
	 * stringVal[i - 1] with thousands commas removed, so "1,234.5" becomes 1234.5. Parsing needs
	 * at least dayNum entries and numeric strings; Float.parseFloat throws NumberFormatException
	 * otherwise.
	 */
	private void setDataOilWear(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		// In the current month the points stop at today, while the labels built above still span
		// the whole month, leaving the future days empty.
		if (isTodayflag) {
			dayNum = dayNow;
		}

		for (int i = 0; i <= dayNum; i++) {
			float tmpFloatVal = 0;
			if (i == 0) {
				tmpFloatVal = 0;
			} else {
				tmpFloatVal = Float.parseFloat(stringVal[i - 1].replace(",", ""));
			}

			yVals.add(new Entry(tmpFloatVal, i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setColor(Color.RED);
		set1.setCircleColor(Color.RED);
		set1.setHighLightColor(Color.GREEN);
		set1.setHighlightEnabled(false);
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setDrawCircleHole(true);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setDrawFilled(true);
		// The later call wins, so the area under the line is not filled and the fill alpha has no
		// visible effect.
		set1.setDrawFilled(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mOilWearChart.setData(data);
		mOilWearChart.invalidate();
	}

	/**
	 * Same layout as setDataOilWear, for distance; the dayNow cap is applied after the labels and
	 * before the points, as there.
	 */
	private void setDataDriveDistance(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		if (isTodayflag) {
			dayNum = dayNow;
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i <= dayNum; i++) {
			float tmpFloatVal = 0;
			if (i == 0) {
				tmpFloatVal = 0;
			} else {
				tmpFloatVal = Float.parseFloat(stringVal[i - 1].replace(",", ""));
			}

			yVals.add(new Entry(tmpFloatVal, i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setColor(Color.RED);
		set1.setCircleColor(Color.RED);
		set1.setHighLightColor(Color.GREEN);
		set1.setHighlightEnabled(false);
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setDrawCircleHole(true);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setDrawFilled(true);
		set1.setDrawFilled(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mDriveDistanceChart.setData(data);
		mDriveDistanceChart.invalidate();
	}

	/**
	 * Same layout as setDataOilWear, for drive time.
	 */
	private void setDataDriveTime(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		if (isTodayflag) {
			dayNum = dayNow;
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i <= dayNum; i++) {
			float tmpFloatVal = 0;
			if (i == 0) {
				tmpFloatVal = 0;
			} else {
				tmpFloatVal = Float.parseFloat(stringVal[i - 1].replace(",", ""));
			}

			yVals.add(new Entry(tmpFloatVal, i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setColor(Color.RED);
		set1.setCircleColor(Color.RED);
		set1.setHighLightColor(Color.GREEN);
		set1.setHighlightEnabled(false);
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setDrawCircleHole(true);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);
		set1.setDrawFilled(true);
		set1.setDrawFilled(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mDriveTimeChart.setData(data);
		mDriveTimeChart.invalidate();
	}

	/**
	 * The bar chart starts GONE so the line chart shows first, matching isOilBar being false. A
	 * max visible value count of 32 exceeds the 31 bars a month can have, so bar values stay drawn
	 * at normal zoom. Scaling follows the same X-only order as the line charts.
	 */
	private void initOilWearChartBar() {
		mOilWearBarChart = (BarChart) findViewById(R.id.oil_wear_bar);

		mOilWearBarChart.setVisibility(View.GONE);
		mOilWearBarChart.setDrawBorders(false);

		mOilWearBarChart.setDrawBarShadow(false);
		mOilWearBarChart.setDrawValueAboveBar(true);
		mOilWearBarChart.setMaxVisibleValueCount(32);
		mOilWearBarChart.setDrawGridBackground(false);
		mOilWearBarChart.setGridBackgroundColor(0x70FFFFFF);
		mOilWearBarChart.setDescription("");
		// if no data has been set, use this text
		mOilWearBarChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mOilWearBarChart.setHighlightEnabled(true);

		mOilWearBarChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mOilWearBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mOilWearBarChart.setTouchEnabled(true);
		mOilWearBarChart.setDragEnabled(true);
		mOilWearBarChart.setScaleEnabled(false);

		mOilWearBarChart.setPinchZoom(false);

		mOilWearBarChart.setScaleXEnabled(true);
		mOilWearBarChart.setScaleYEnabled(false);

		XAxis xAxis = mOilWearBarChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mOilWearBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		Legend legend = mOilWearBarChart.getLegend();
		legend.setEnabled(false);

		mOilWearBarChart.invalidate();
	}

	/**
	 * Same setup as the oil bar chart, for distance.
	 */
	private void initDriveDistanceChartBar() {
		mDriveDistanceBarChart = (BarChart) findViewById(R.id.dirve_distance_bar);

		mDriveDistanceBarChart.setVisibility(View.GONE);
		mDriveDistanceBarChart.setDrawBorders(false);

		mDriveDistanceBarChart.setDrawBarShadow(false);
		mDriveDistanceBarChart.setDrawValueAboveBar(true);
		mDriveDistanceBarChart.setMaxVisibleValueCount(32);
		mDriveDistanceBarChart.setDrawGridBackground(false);
		mDriveDistanceBarChart.setGridBackgroundColor(0x70FFFFFF);
		mDriveDistanceBarChart.setDescription("");
		// if no data has been set, use this text
		mDriveDistanceBarChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mDriveDistanceBarChart.setHighlightEnabled(true);

		mDriveDistanceBarChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mDriveDistanceBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mDriveDistanceBarChart.setTouchEnabled(true);
		mDriveDistanceBarChart.setDragEnabled(true);
		mDriveDistanceBarChart.setScaleEnabled(false);

		mDriveDistanceBarChart.setPinchZoom(false);

		mDriveDistanceBarChart.setScaleXEnabled(true);
		mDriveDistanceBarChart.setScaleYEnabled(false);

		XAxis xAxis = mDriveDistanceBarChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mDriveDistanceBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		Legend legend = mDriveDistanceBarChart.getLegend();
		legend.setEnabled(false);

		mDriveDistanceBarChart.invalidate();
	}

	/**
	 * Same setup as the oil bar chart, for drive time.
	 */
	private void initDriveTimeChartBar() {
		mDriveTimeBarChart = (BarChart) findViewById(R.id.dirve_time_bar);

		mDriveTimeBarChart.setVisibility(View.GONE);

		mDriveTimeBarChart.setDrawBorders(false);

		mDriveTimeBarChart.setDrawBarShadow(false);
		mDriveTimeBarChart.setDrawValueAboveBar(true);
		mDriveTimeBarChart.setMaxVisibleValueCount(32);
		mDriveTimeBarChart.setDrawGridBackground(false);
		mDriveTimeBarChart.setGridBackgroundColor(0x70FFFFFF);
		mDriveTimeBarChart.setDescription("");
		// if no data has been set, use this text
		mDriveTimeBarChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable/disable highlighting for the whole chart
		mDriveTimeBarChart.setHighlightEnabled(true);

		mDriveTimeBarChart.setBackgroundColor(Color.WHITE);

		// disable right axis
		YAxis rightAxis = mDriveTimeBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		// enable finger touch and drag
		mDriveTimeBarChart.setTouchEnabled(true);
		mDriveTimeBarChart.setDragEnabled(true);
		mDriveTimeBarChart.setScaleEnabled(false);

		mDriveTimeBarChart.setPinchZoom(false);

		mDriveTimeBarChart.setScaleXEnabled(true);
		mDriveTimeBarChart.setScaleYEnabled(false);

		XAxis xAxis = mDriveTimeBarChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mDriveTimeBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		Legend legend = mDriveTimeBarChart.getLegend();
		legend.setEnabled(false);

		mDriveTimeBarChart.invalidate();
	}

	/**
	 * Unlike the line version there is no leading zero slot: bar i is day i + 1 and reads
	 * stringVal[i], and the labels run 1..dayNum with even days blank. For dayNum 28 the labels
	 * are "1", "", "3" … "27", "", and bar 0 holds day 1's value. In the current month only dayNow
	 * bars are added.
	 */
	private void setDataOilWearBar(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 1; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		if (isTodayflag) {
			dayNum = dayNow;
		}

		for (int i = 0; i < dayNum; i++) {
			float tmpFloatVal = Float.parseFloat(stringVal[i].replace(",", ""));
			yVals.add(new BarEntry(tmpFloatVal, i));
		}

		BarDataSet set1 = new BarDataSet(yVals, "");
		// Leaves 35% of each slot as gap between bars.
		set1.setBarSpacePercent(35f);
		set1.setDrawValues(true);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		BarData data = new BarData(xVals, dataSets);

		// set data
		mOilWearBarChart.setData(data);
		mOilWearBarChart.invalidate();
	}

	/**
	 * Same layout as setDataOilWearBar, for drive time.
	 */
	private void setDataDriveTimeBar(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 1; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		if (isTodayflag) {
			dayNum = dayNow;
		}

		for (int i = 0; i < dayNum; i++) {
			float tmpFloatVal = Float.parseFloat(stringVal[i].replace(",", ""));
			yVals.add(new BarEntry(tmpFloatVal, i));
		}

		BarDataSet set1 = new BarDataSet(yVals, "");
		set1.setBarSpacePercent(35f);
		set1.setDrawValues(true);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		BarData data = new BarData(xVals, dataSets);

		// set data
		mDriveTimeBarChart.setData(data);
		mDriveTimeBarChart.invalidate();
	}

	/**
	 * Same layout as setDataOilWearBar, for distance.
	 */
	private void setDataDriveDistanceBar(String[] stringVal, int dayNum) {
		// 加点缀
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 1; i <= dayNum; i++) {
			if (i % 2 == 0) {
				xVals.add("");
			} else {
				xVals.add(i + "");
			}
		}

		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		if (isTodayflag) {
			dayNum = dayNow;
		}

		for (int i = 0; i < dayNum; i++) {
			float tmpFloatVal = Float.parseFloat(stringVal[i].replace(",", ""));
			yVals.add(new BarEntry(tmpFloatVal, i));
		}

		BarDataSet set1 = new BarDataSet(yVals, "");
		set1.setBarSpacePercent(35f);
		set1.setDrawValues(true);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		BarData data = new BarData(xVals, dataSets);

		// set data
		mDriveDistanceBarChart.setData(data);
		mDriveDistanceBarChart.invalidate();
	}

	/**
	 * The chart selection and gesture callbacks below all have empty bodies, so this class adds no
	 * behaviour beyond the charts' built-in drag and X zoom.
	 */
	@Override
	public void onNothingSelected() {
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
	}


	// 获取前后偏移若干天的日期（按周翻页用）
	public String getLastWeek(String dateStr, String pattern, int amount) {

		// Adding to DAY_OF_WEEK moves by whole days, as DAY_OF_MONTH would, crossing week, month
		// and year bounds: -7 steps back a week and 1 gives the next day. If parsing fails, date
		// stays null and Calendar.setTime throws a NullPointerException.
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_WEEK, amount);

		Log.d(getClass().toString(), "week" + calendar.getTime());

		return sdf.format(calendar.getTime());
	}

	public String getLastDay(String dateStr, String pattern, int amount) {

		// Shifts dateStr by amount days in the given pattern. Calendar carries over month and year
		// ends, and a failed parse ends in the same NullPointerException as getLastWeek.
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, amount);

		return sdf.format(calendar.getTime());
	}

	public String getLastMonth(String dateStr, String pattern, int amount) {
		// Shifts by whole months and keeps the day, which Calendar clamps to the target month's
		// length, so day 31 plus one month into a 30-day month gives day 30. Text after the
		// pattern is ignored by parse but dropped from the formatted result.
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, amount);

		return sdf.format(calendar.getTime());
	}

	/**
	 * Clamps a count to 0..999 so the counters never show more than three digits: 1500 gives 999,
	 * -3 gives 0 and 42 stays 42.
	 */
	private int checkValid(int checkVal) {
		int checkReturn = 0;

		if (checkVal > 999) {
			checkReturn = 999;
		} else if (checkVal < 0) {
			checkReturn = 0;
		} else {
			checkReturn = checkVal;
		}

		return checkReturn;
	}

	/**
	 * clear() resets every field, so the day is 1 and no time of day is left over.
	 * getActualMaximum then gives the length of the 1-based month passed in, for example 29 for
	 * month 2 of a leap year.
	 */
	private int getMonthDateNum(int year, int month) {

		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);

		// the month value is 0-based (0-11 means January-December)
		time.set(Calendar.MONTH, month - 1);
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Sends one statistics request for [beginDate, endDate] and updates the screen from the
	 * answer. The request object is serialised with the application's shared Gson and posted as
	 * the form field req beside a token field, with a 30000 ms timeout. The progress dialog covers
	 * the request from start to finish.
	 */
	private void updateData(String beginDate, String endDate) {
		DrivingStatisticsRequest mDrivingStatisticsRequest = new DrivingStatisticsRequest();
		mDrivingStatisticsRequest.setUserId(currentUserId);
		mDrivingStatisticsRequest.setCarId(currentCarId);
        mDrivingStatisticsRequest.setBeginTime(beginDate);
		mDrivingStatisticsRequest.setEndTime(endDate);

		String requestStr = ProjectionApplication.getGson().toJson(mDrivingStatisticsRequest);

		Log.d("请求分析数据：", requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 30000, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in the body is treated as a server error: a toast is shown and the
				// counters, totals and charts keep their previous values.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
				} else {
					mDrivingStatisticsResponse = ProjectionApplication.getGson()
							.fromJson(content, DrivingStatisticsResponse.class);
					// "100" is the success code this screen accepts; any other code zeroes
					// counters and charts through setDataNone and hands the code to ErrorPrompt.
					if ("100".equals(mDrivingStatisticsResponse.getResultCode())) {

						// Charts are filled only in month mode, since day and week hide the chart
						// area. perMonthdayNum was set by updateDateDataByMonth before this
						// request, so each array must have at least that many entries. A null
						// array leaves that metric's charts unchanged.
						if (dateType == MONTH_RADIOBUTTON) {
							String[] hundredConsump = mDrivingStatisticsResponse.getHundredConsumption();
							String[] driveTime = mDrivingStatisticsResponse.getDriveTime();
							if (hundredConsump != null) {
								setDataOilWear(hundredConsump, perMonthdayNum);
								setDataOilWearBar(hundredConsump, perMonthdayNum);
							}
							if (driveTime != null) {
								setDataDriveTime(driveTime, perMonthdayNum);
								setDataDriveTimeBar(driveTime, perMonthdayNum);
							}

							String[] driveRange = mDrivingStatisticsResponse.getDriveRange();
							if (driveRange != null) {
								setDataDriveDistance(driveRange, perMonthdayNum);
								setDataDriveDistanceBar(driveRange, perMonthdayNum);
							}
						}

						// 急刹车、急加速、急减速、长怠速、高转速、急转弯
						Integer collisionInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.rapidBrake.ordinal() + ""));
						// A missing key in the action map yields null, which becomes 0 here and
						// selects the grey icon. Every count then passes through checkValid inside
						// the counter method.
						int collisionInt = 0;
						if (collisionInteger != null) {
							collisionInt = collisionInteger.intValue();
						}
						getJiShaCheVal(collisionInt);

						Integer decelerationInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.deceleration.ordinal() + ""));
						int decelerationInt = 0;
						if (decelerationInteger != null) {
							decelerationInt = decelerationInteger.intValue();
						}
						getJiJianSuVal(decelerationInt);

						Integer accelerationInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.acceleration.ordinal() + ""));
						int accelerationInt = 0;
						if (accelerationInteger != null) {
							Log.e(" accelerationInteger", accelerationInteger.toString());
							accelerationInt = accelerationInteger.intValue();
						}
						getJiJiaSuVal(accelerationInt);

						Integer sharpTurnInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.sharpTurn.ordinal() + ""));
						int sharpTurnInt = 0;
						if (sharpTurnInteger != null) {
							sharpTurnInt = sharpTurnInteger.intValue();
						}
						getJiZhuanWanVal(sharpTurnInt);

						Integer overRotateSpeedInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.overRotateSpeed.ordinal() + ""));
						int overRotateSpeedInt = 0;
						if (overRotateSpeedInteger != null) {
							overRotateSpeedInt = overRotateSpeedInteger.intValue();
						}
						getGaoZhuanSu(overRotateSpeedInt);

						Integer idleSpeedInteger = mDrivingStatisticsResponse.getDrivingActionMap().get(
								Integer.valueOf(ActionType.idleSpeed.ordinal() + ""));
						int idleSpeedInt = 0;
						if (idleSpeedInteger != null) {
							idleSpeedInt = idleSpeedInteger.intValue();
						}
						getChangDaiSuVal(idleSpeedInt);

						// The totals are shown exactly as the server formats them. A null field
						// leaves the previous period's text in place, and setDataNone does not
						// clear these views either.
						String totalDistance = mDrivingStatisticsResponse.getTotalMiles();
						if (totalDistance != null) {
							totalDistanceTV.setText(totalDistance);
						}

						String totalTime = mDrivingStatisticsResponse.getDriveTimes();
						if (totalTime != null) {
							totalTimeTV.setText(totalTime);
						}

						String totalOil = mDrivingStatisticsResponse.getTotalOil();
						if (totalOil != null) {
							totalOilTV.setText(totalOil);
						}

						String aveOil = mDrivingStatisticsResponse.getAvgOil();
						if (aveOil != null) {
							averOilTV.setText(aveOil);
						}

						String aveSpeed = mDrivingStatisticsResponse.getAvgSpeed();
						if (aveSpeed != null) {
							averSpeedTV.setText(aveSpeed);
						}

						String cost = mDrivingStatisticsResponse.getOilCost();
						if (cost != null) {
							costTV.setText(cost);
						}

					} else {
						// Resets counters and charts before the error prompt; the totals keep
						// their earlier text.
						setDataNone();
						ErrorPrompt.showErrorPrompt(mContext,
								mDrivingStatisticsResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Covers one whole day: "yyyy-MM-dd 00:00:00" to "yyyy-MM-dd 23:59:59".
	 */
	private void updateDateDataByDay(String dateStr) {
		String beginDateStr = dateStr + " 00:00:00";
		String endDateStr = dateStr + " " + "23:59:59";
		Log.d("updateDateData By Day", beginDateStr + endDateStr);
		updateData(beginDateStr, endDateStr);
	}

	/**
	 * Both arguments must already be in yyyy-MM-dd form; the range runs from the start of the
	 * first day to the last second of the second day.
	 */
	private void updateDateDataByDaytoDay(String dateStrBegin, String dateStrEnd) {
		String beginDateStr = dateStrBegin + " 00:00:00";
		String endDateStr = dateStrEnd + " " + "23:59:59";
		Log.d("updateDateData By Day to Day", beginDateStr + endDateStr);
		updateData(beginDateStr, endDateStr);
	}

	/**
	 * Reads the year from characters 0–3 and the month from 5–6, so dateStr must start with
	 * yyyy-MM, and any time suffix is ignored. For February of a non-leap year the range is
	 * "yyyy-02-01 00:00:00" to "yyyy-02-28 23:59:59". perMonthdayNum is set before the request so
	 * the success callback sizes the charts to this month.
	 */
	private void updateDateDataByMonth(String dateStr) {

		String yearStr = dateStr.substring(0, 4);
		String monthStr = dateStr.substring(5, 7);
		int yearVal = Integer.valueOf(yearStr);
		int monthVal = Integer.valueOf(monthStr);

		int dayVal = getMonthDateNum(yearVal, monthVal);

		String dayStr;
		if (dayVal < 10) {
			dayStr = "0" + Integer.toString(dayVal);
		} else {
			dayStr = Integer.toString(dayVal);
		}

		String dateYearMonthStr = dateStr.substring(0, 7);
		String beginDateStr = dateYearMonthStr + "-" + "01" + " 00:00:00";
		String endDateStr = dateYearMonthStr + "-" + dayStr + " " + "23:59:59";

		perMonthdayNum = dayVal;
		Log.d("updateDateData", dateStr);
		updateData(beginDateStr, endDateStr);

	}

	/**
	 * Returns whether dateStr is in the current month. If it is, today's day is stored in dayNow,
	 * which caps how many days the charts plot.
	 */
	private boolean isCurMonth(String dateStr) {
		// The month counts as current when DateTimeUtils.whoEarly, comparing at yyyy-MM precision,
		// returns 1 for today against the month after dateStr. Callers store the result in
		// isTodayflag, which makes the chart setters cap at dayNow.
		boolean isCurrent = true;

		String today = "";
		today = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");

		String nextMonthStr = getLastMonth(dateStr, "yyyy-MM-dd", 1);

		// 若为当前月份，记录当日的日数
		if (1 == DateTimeUtils.whoEarly(today, nextMonthStr, "yyyy-MM")) {
			// dayNow changes only here. It is read from today at characters 8 and 9
			// (yyyy-MM-dd).
			String dayStr = today.substring(8, 10);
			dayNow = Integer.valueOf(dayStr);
		} else {
			isCurrent = false;
		}

		return isCurrent;
	}

	/**
	 * The line charts are recycled and every chart reference is cleared. The progress dialog is
	 * dismissed so no window stays attached to the finished activity.
	 */
	@Override
	public void onDestroy() {
		Log.d("添加车辆信息", "onDestroy");
		mOilWearChart.recycle();
		mDriveDistanceChart.recycle();
		mDriveTimeChart.recycle();

		mOilWearChart = null;
		mDriveDistanceChart = null;
		mDriveTimeChart = null;

		mOilWearBarChart = null;
		mDriveDistanceBarChart = null;
		mDriveTimeBarChart = null;

		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Handles the three radio buttons, and clicking an already checked one reloads its period. Day
	 * and month modes anchor on today; week mode builds the window from this week's Monday to
	 * today. Each case sets dateType before requesting, because the response handler reads it.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.dayRB:

			displayChartLL.setVisibility(View.GONE);
			dateType = DAY_RADIOBUTTON;

			// Re-anchors on today, so leaving day mode and coming back discards any earlier
			// navigation.
			showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
			monthTextView.setText(showDateStr);
			isTodayflag = isCurMonth(showDateStr);
			dayRB.setChecked(true);
			updateDateDataByDay(showDateStr);

			Log.d("R.id.dayRB", "R.id.dayRB");

			break;
		case R.id.weekRB:

			displayChartLL.setVisibility(View.GONE);

			dateType = WEEK_RADIOBUTTON;

			Calendar mCalendar = Calendar.getInstance();

			// Calendar numbers days from Sunday = 1 to Saturday = 7. The mapping below makes
			// Monday 1 and Sunday 7, so going back dayOfWeek - 1 days always lands on Monday. A
			// Wednesday gives 4, mapped to 3, going back 2 days; a Sunday gives 1, mapped to 7,
			// going back 6 days.
			dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

			// 以周一为一周的第一天
			if (dayOfWeek == 1) {
				dayOfWeek = 7;
			} else {
				dayOfWeek = dayOfWeek - 1;
			}

			Date dt = new Date();

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

			// The current week's window ends today rather than on Sunday, so the first week shown
			// is partial.
			weekEnd = sf.format(dt);

			mCalendar.setTime(dt);
			mCalendar.add(Calendar.DAY_OF_WEEK, -(dayOfWeek - 1));
			Date weekBeginDate = mCalendar.getTime();

			weekBegin = sf.format(weekBeginDate);
			monthTextView.setText(weekBegin + "--" + weekEnd);

			weekRB.setChecked(true);

			// The request uses dash-formatted bounds, while weekBegin and weekEnd keep the slash
			// form for the arrows.
			updateDateDataByDaytoDay(df.format(weekBeginDate), df.format(dt));

			Log.d(" R.id.weekRB", " R.id.weekRB");

			break;
		case R.id.monthRB:

			// Only month mode shows the charts, because only month responses fill them.
			displayChartLL.setVisibility(View.VISIBLE);
			dateType = MONTH_RADIOBUTTON;

			showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
			String showDateStrTmp = showDateStr.substring(0, 7);

			monthTextView.setText(showDateStrTmp);
			// Today is always in the current month, so this sets isTodayflag and refreshes dayNow
			// before the request, and the charts end at today.
			isTodayflag = isCurMonth(showDateStr);
			monthRB.setChecked(true);
			updateDateDataByMonth(showDateStr);

			Log.d("R.id.monthRB", "R.id.monthRB");

			break;
		default:
			break;

		}
	}

}
