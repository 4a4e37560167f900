/*
 * Draws twelve monthly cost values as either a line chart or a bar chart on one screen, with a
 * header that lets the user step through or pick a year. onCreate first reads the views and the
 * current year, then wires the year controls, then builds both charts from stringCost. Both charts
 * hold the same data but only one is visible at a time, and the isOilBar flag, read by the two
 * toggle buttons, records which one. Year changes update the header label and are bounded above by
 * currentYear.
 */
package cn.melsavan.icfw.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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

import java.util.ArrayList;
import java.util.Calendar;

public class CarAccountBookChartActivity extends BaseActivity implements
		OnChartGestureListener, OnChartValueSelectedListener {

	private LineChart mOilWearChart;
	private BarChart mOilWearBarChart;

	private TextView totalOilTV, averOilTV; // 总共加油费和平均加油费
	private ImageView btnOilLiner, btnOilBar; // 切换折线和柱状

	/**
	 * false means the line chart is shown, which matches the starting visibility set in
	 * initOilWearChart and initOilWearChartBar.
	 */
	private boolean isOilBar = false; // 切换折线和柱状
	private ImageView preMonth, nextMonth;// 切换年份

	private TextView monthTextView; // 当前日期
	private int shownYear = 0;
	private int currentYear = 0;// 当前年份

	/**
	 * One string per month, with index 0 for month 1. Each must parse as a float once commas are
	 * removed, so "1,000" would become 1000. At least twelve entries are needed because both
	 * setData methods read indexes 0 to 11.
	 */
	String[] stringCost = {"200","100","500","400","500","600","1000","800","900","1000","1100","800"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_chart);
		// This must run before setDataBar. It assigns preMonth, nextMonth, monthTextView and
		// shownYear, which the listeners set up there depend on.
		initImageViews();// 加载头文件
		setDataBar();// 加载年份选择栏

		initChartView();

	}

	private void initChartView() {
		initOilWearChart();
		initOilWearChartBar();

		btnOilLiner = (ImageView) findViewById(R.id.btn_oil_liner);
		btnOilBar = (ImageView) findViewById(R.id.btn_oil_bar);

		// The button backgrounds start out matching isOilBar, so the selected look sits on the
		// chart that is visible.
		if (!isOilBar) {
			btnOilLiner
					.setBackgroundResource(R.drawable.car_analysis_linechart_select);
			btnOilBar
					.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
		} else {
			btnOilLiner
					.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
			btnOilBar
					.setBackgroundResource(R.drawable.car_analysis_barchart_select);
		}
		// Tapping the line button while the line chart already shows changes no view, and the flag
		// is set to false either way.
		btnOilLiner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOilBar) {
					mOilWearBarChart.setVisibility(View.GONE);
					mOilWearChart.setVisibility(View.VISIBLE);
					btnOilLiner
							.setBackgroundResource(R.drawable.car_analysis_linechart_select);
					btnOilBar
							.setBackgroundResource(R.drawable.car_analysis_barchart_normal);
				}
				isOilBar = false;
			}
		});
		// Mirrors the line button: views change only when leaving the line chart, and the flag
		// ends up true.
		btnOilBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isOilBar) {
					mOilWearBarChart.setVisibility(View.VISIBLE);
					mOilWearChart.setVisibility(View.GONE);
					btnOilLiner
							.setBackgroundResource(R.drawable.car_analysis_linechart_normal);
					btnOilBar
							.setBackgroundResource(R.drawable.car_analysis_barchart_select);
				}
				isOilBar = true;
			}
		});

	}

	/**
	 * shownYear is the year on screen. currentYear stays at the current year and is the upper bound
	 * for browsing.
	 */
	private void getYearData() {
		Calendar curTime = Calendar.getInstance();
		shownYear = curTime.get(Calendar.YEAR);

		currentYear = shownYear;
	}

	/**
	 * Builds the header label as the year number followed by the localized year suffix from
	 * R.string.year.
	 */
	private String getShowDateStr(int yearShow) {
		return new StringBuilder(String.valueOf(yearShow))
				.append(mContext.getString(R.string.year)).toString();
	}

	private void setDataBar() {

		// Stepping back has no lower limit; each tap subtracts one and relabels the header.
		preMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shownYear--;
				monthTextView.setText(getShowDateStr(shownYear));
			}
		});

		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Refuses to go past the current year. With currentYear 5 and shownYear 5, the test
				// 5 < 6 is true and the warning shows. With shownYear 4, the test 5 < 5 is false and
				// the year steps to 5.
				if (currentYear < (shownYear + 1)) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.late_than_now_warning));
				} else {
					shownYear++;
					monthTextView.setText(getShowDateStr(shownYear));
				}

			}
		});

		// Opens a date picker dialog. A picked year later than currentYear shows the warning and
		// keeps shownYear, while any other year is shown directly.
		monthTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CustomerDatePickerDialog(
						mContext,
						new DatePickerRedDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int month, int day, int hour, int minute) {

								if (currentYear < year) {
									AbToastUtil.showToast(
											mContext,
											mContext.getString(R.string.late_than_now_warning));
								} else {
									shownYear = year;
									monthTextView.setText(getShowDateStr(shownYear));
								}

							}

						}, shownYear, 1, 1, 2, false, 0, 0, "选择日期").myShow();

			}
		});

		monthTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Besides the title bar, this reads the year controls. getYearData must run before the header
	 * text is set, or the label would show year 0 from the field default.
	 */
	private void initImageViews() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.home_function_account_book));
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		iv_right1.setVisibility(View.GONE);

		getYearData();

		preMonth = (ImageView) findViewById(R.id.preMonth);
		monthTextView = (TextView) findViewById(R.id.month);
		monthTextView.setText(getShowDateStr(shownYear));
		nextMonth = (ImageView) findViewById(R.id.nextMonth);
	}

	private void initOilWearChart() {
		mOilWearChart = (LineChart) findViewById(R.id.oil_wear);
		mOilWearChart.setVisibility(View.VISIBLE);

		// Both charts get the same look: white background, no borders, no grid lines, no right Y
		// axis, and labels at the bottom.
		mOilWearChart.setDrawBorders(false);
		mOilWearChart.setDrawGridBackground(false);
		mOilWearChart.setGridBackgroundColor(0x70FFFFFF);
		mOilWearChart.setDescription("");
		mOilWearChart.setNoDataTextDescription("You need to provide data for the chart.");

		// 高亮显示
		mOilWearChart.setHighlightEnabled(true);
		mOilWearChart.setBackgroundColor(Color.WHITE);

		// 取消右边Y轴
		mOilWearChart.getAxisRight().setEnabled(false);

		// enable touch gestures
		mOilWearChart.setTouchEnabled(true);

		// enable scaling and dragging
		mOilWearChart.setDragEnabled(true);
		// setScaleEnabled(false) turns off zoom on both axes, then setScaleXEnabled(true) turns
		// horizontal zoom back on, so the chart zooms only along X.
		mOilWearChart.setScaleEnabled(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mOilWearChart.setPinchZoom(false);
		mOilWearChart.setScaleXEnabled(true);
		mOilWearChart.setScaleYEnabled(false);

		Legend l = mOilWearChart.getLegend();

		XAxis xAxis = mOilWearChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		// With no labels skipped, every month label from 1 to 12 is drawn.
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mOilWearChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		setDataOilWear(stringCost);

		l.setEnabled(false);

		mOilWearChart.invalidate();

	}

	/**
	 * Builds x labels "1" to "12" and pairs each parsed value with its month index, so a
	 * stringVal[2] of "500" becomes Entry(500, 2) under label "3".
	 */
	private void setDataOilWear(String[] stringVal) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			xVals.add((i + 1) + "");
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < 12; i++) {
			float tmpFloatVal = Float.parseFloat(stringVal[i].replace(",", ""));
			yVals.add(new Entry(tmpFloatVal, i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "");

		set1.setColor(Color.BLUE);
		set1.setCircleColor(Color.BLUE);
		set1.setHighLightColor(Color.GREEN);
		// The data set's own setting turns highlighting off for its points, even though the chart
		// allows highlighting.
		set1.setHighlightEnabled(false);
		set1.setLineWidth(1f);
		set1.setCircleSize(2f);
		set1.setDrawCircleHole(true);

		set1.setValueTextSize(9f);
		set1.setFillAlpha(65);

		// set the filled area
		set1.setDrawFilled(true);
		set1.setDrawFilled(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mOilWearChart.setData(data);
		mOilWearChart.invalidate();
	}

	private void initOilWearChartBar() {
		mOilWearBarChart = (BarChart) findViewById(R.id.oil_wear_bar);
		// Starts hidden, matching isOilBar false.
		mOilWearBarChart.setVisibility(View.GONE);

		mOilWearBarChart.setDrawBorders(false);
		// if more than 32 entries are displayed in the chart, no values will be
		// drawn
		mOilWearBarChart.setMaxVisibleValueCount(32);
		mOilWearBarChart.setDrawBarShadow(false);
		mOilWearBarChart.setDrawValueAboveBar(true);
		mOilWearBarChart.setDrawGridBackground(false);
		mOilWearBarChart.setGridBackgroundColor(0x70FFFFFF);

		mOilWearBarChart.setDescription("");
		mOilWearBarChart.setNoDataTextDescription("You need to provide data for the chart.");

		// 高亮显示
		mOilWearBarChart.setHighlightEnabled(true);
		mOilWearBarChart.setBackgroundColor(Color.WHITE);

		// 取消右边Y轴
		mOilWearBarChart.getAxisRight().setEnabled(false);

		// enable touch gestures
		mOilWearBarChart.setTouchEnabled(true);

		// enable scaling and dragging
		mOilWearBarChart.setDragEnabled(true);
		// Same zoom setup as the line chart: horizontal only.
		mOilWearBarChart.setScaleEnabled(false);
		mOilWearBarChart.setPinchZoom(false);
		mOilWearBarChart.setScaleXEnabled(true);
		mOilWearBarChart.setScaleYEnabled(false);

		Legend l = mOilWearBarChart.getLegend();

		XAxis xAxis = mOilWearBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);

		xAxis.setLabelsToSkip(0);
		xAxis.setDrawAxisLine(true);

		YAxis leftAxis = mOilWearBarChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);

		setDataOilWearBar(stringCost);

		l.setEnabled(false);

		mOilWearBarChart.invalidate();

	}

	/**
	 * Uses the same month labels and parsing as setDataOilWear and produces twelve BarEntry
	 * objects.
	 */
	private void setDataOilWearBar(String[] stringVal) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			xVals.add((i + 1) + "");
		}

		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

		for (int i = 0; i < 12; i++) {
			float tmpFloatVal = Float.parseFloat(stringVal[i].replace(",", ""));
			yVals.add(new BarEntry(tmpFloatVal, i));
		}

		// create a dataset and give it a type
		BarDataSet set1 = new BarDataSet(yVals, "");
		// 35 percent of each bar slot is left as space between bars.
		set1.setBarSpacePercent(35f);
		// Values are drawn above each bar, and twelve bars stay under the 32-value cap set in
		// initOilWearChartBar.
		set1.setDrawValues(true);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		mOilWearBarChart.setData(data); // set the data and list of lables into
										// chart

		mOilWearBarChart.invalidate();

	}

	/**
	 * The gesture and selection callbacks have empty bodies, so none of them changes any state.
	 */
	@Override
	public void onChartLongPressed(MotionEvent me) {

	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * The line chart is recycled before both chart fields are cleared, so the charts must not be
	 * touched after this.
	 */
	@Override
	public void onDestroy() {
		Log.d("添加车辆信息", "onDestroy");
		// 清理图表内存
		mOilWearChart.recycle();
		mOilWearChart = null;
		mOilWearBarChart = null;
		super.onDestroy();
	}
}
