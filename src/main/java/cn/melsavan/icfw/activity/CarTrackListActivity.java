/*
 * Shows one car's recorded trips for a single chosen day and opens a chosen trip, or a merged hour
 * range of that day, on a map screen. The day is kept in showDateStr and copied into
 * monthTextView. A TextWatcher on that view calls getHistoryList when the text changes, and
 * needLoad lets each date change start one request. getHistoryList posts a whole-day JSON query
 * and fills the summary fields and the list adapter; the popup's range bar builds an hour window
 * that getHistoryListBySettingTime posts, opening the map screen with the merged result. onCreate
 * must set the car, plate and user before initView, because initView sets the first date and so
 * starts the first query.
 */
package cn.melsavan.icfw.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.HistoryRouteAdapter;
import cn.melsavan.icfw.domain.request.QueryCarTrackListRequest;
import cn.melsavan.icfw.domain.request.QueryCarTrackMergeRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbWifiUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.rangebar.RangeBar.OnRangeBarChangeListener;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史车辆轨迹界面
 * 
 */
public class CarTrackListActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterLoadListener {
	private TextView monthTextView;// 日期
	private ImageView preMonth;// 上个月
	private ImageView nextMonth;// 下个月
	/**
	 * Day in "yyyy-MM-dd" form; the arrow and picker handlers change it and copy it into
	 * monthTextView, whose text both queries read.
	 */
	private String showDateStr;// 当前显示日期
	private LinearLayout cf_nomessage_layout;
	private ProgressBar progressBar;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ImageButton carList_IB;
	private String currentUserId;
	private ListView mListView = null;
	private HistoryRouteAdapter historyRouteAdapter;
	private QueryCarTrackListResponse mQueryCarTrackListResponse;
	private TextView leftIndexValue;// 自定义对比显示开始值
	private TextView rightIndexValue;// 自定义对比显示结束值
	/**
	 * Text of monthTextView captured just before each change, so the watcher can ignore changes
	 * that leave the date the same.
	 */
	private String beforeMonthStr = "";
	/**
	 * 0 means the next differing date text should start a load; the watcher sets it to 1 once it
	 * starts one, so later text changes stay silent until a date handler puts it back to 0.
	 */
	private int needLoad = 0;
	private TextView tv_avgoil;
	private TextView tv_mileage;
	private TextView tv_totaloil;
	private TextView tv_totaltime;
	private TextView tv_avg_speed;
	private TextView tv_avg_price;
	private String currentCarId;
	private String currentCarPlateNumber;
	private TextView carTitle_TV;
	private QueryCarTrackMergeResponse mQueryCarTrackMergeResponse;
	/**
	 * Set to true only when the activity is opened with "from" equal to "carfriends", and false
	 * otherwise.
	 */
	private boolean singleCarFlag = false;// 是否来自于车友辆轨迹
	private PopupWindow datetimePopWindow;
	/**
	 * List last given to the adapter; a successful day query replaces it, and a car change clears
	 * it.
	 */
	List<CarTrackData> tracksData = new ArrayList<CarTrackData>();
	private String keyid;
	private String lastLatitude;
	private String lastLongitude;

	/**
	 * Binds views and listeners, shows "--" in the six summary fields, then sets today's date,
	 * which through the watcher starts the first day query; the adapter is only touched in that
	 * query's response callback.
	 */
	private void initView() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// 设置标题
		tv_title.setText(mContext.getString(R.string.track));
		// 返回
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 右上角图标响应事件
		iv_right1.setVisibility(View.VISIBLE);
		// The top-right icon toggles the hour-range popup used for the merged-track search.
		iv_right1.setImageResource(R.drawable.button_selector_fault_history);
		iv_right1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 自定义对比
				showDatetimePopWindow();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// 初始化控件
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mListView = (ListView) findViewById(R.id.mListView);

		// 下拉刷新上拉加载
		// 设置监听器, 则实现下拉刷新和上拉加载
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// Header and footer of the pull view use the same circular progress drawable.
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		cf_nomessage_layout = (LinearLayout) findViewById(R.id.cf_nomessage_layout);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		preMonth = (ImageView) findViewById(R.id.preMonth);
		monthTextView = (TextView) findViewById(R.id.month);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);

		tv_avgoil = (TextView) findViewById(R.id.tv_avg_oil);
		tv_mileage = (TextView) findViewById(R.id.tv_mileage);
		tv_totaloil = (TextView) findViewById(R.id.tv_totaloil);
		tv_totaltime = (TextView) findViewById(R.id.tv_totaltime);
		tv_avg_speed = (TextView) findViewById(R.id.tv_avg_speed);
		tv_avg_price = (TextView) findViewById(R.id.tv_avg_price);

		// Placeholders stay until a successful response fills the fields.
		tv_avgoil.setText("--");
		tv_mileage.setText("--");
		tv_totaloil.setText("--");
		tv_totaltime.setText("--");
		tv_avg_speed.setText("--");
		tv_avg_price.setText("--");

		preMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset before the text changes so the watcher treats the new date as a request to
				// load.
				needLoad = 0;
				showDateStr = DateTimeUtils.getLastMonth(showDateStr, "yyyy-MM-dd", -1);
				monthTextView.setText(showDateStr);

			}
		});
		nextMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset even if the step is refused; the text then stays the same, so nothing
				// loads and needLoad simply stays 0.
				needLoad = 0;
				String today = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
				String lastMonthDateStr = DateTimeUtils.getLastMonth(showDateStr, "yyyy-MM-dd", 1);

				// A result of 1 from whoEarly blocks the step with a warning and leaves
				// showDateStr as it was; any other result accepts the new date.
				int flag = DateTimeUtils.whoEarly(today, lastMonthDateStr, "yyyy-MM-dd");
				if (flag == 1) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.new_day_current_warning));
				} else {
					showDateStr = lastMonthDateStr;
					monthTextView.setText(showDateStr);
				}
			}
		});

		monthTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the picker on the shown date; DatePickerDialog months are zero-based, so
				// "2024-03-05" gives year 2024, month 2, day 5.
				String[] arrayOfString = showDateStr.split("-");
				int year = Integer.parseInt(arrayOfString[0]);
				int month = Integer.parseInt(arrayOfString[1]) - 1;
				int day = Integer.parseInt(arrayOfString[2]);

				// 设置时间
				DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {

						// Month and day are unpadded, for example year 2024, month index 2, day 5
						// gives "2024-3-5", so today is formatted with "yyyy-M-d" to match.
						String dateStr = year + "-" + (month + 1) + "-" + day;
						// 比较选择的时间是否晚于当前之前
						String currentDateStr = DateTimeUtils.getStringByDate(new Date(), "yyyy-M-d");
						int flag = DateTimeUtils.whoEarly(dateStr, currentDateStr, "yyyy-MM-dd");
						// A result of 2 rejects the picked date with a warning and leaves the date
						// unchanged.
						if (flag == 2) {
							// 提示时间不能晚于当前时间
							AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
						} else {
							needLoad = 0;
							// The picked date is turned from the "yyyy-M-d" pattern back into
							// "yyyy-MM-dd" so the queries can parse it.
							showDateStr = DateTimeUtils.getStringByString(dateStr, "yyyy-M-d", "yyyy-MM-dd");
							monthTextView.setText(showDateStr);
						}
					}
				}, year, month, day);
				datePickerDialog.show();
			}
		});

		monthTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Picking the date already shown leaves the text equal to beforeMonthStr, so no
				// request is sent and needLoad stays 0.
				if (!beforeMonthStr.equals(s.toString()) && needLoad == 0) {
					needLoad = 1;
					Log.d(this.getClass().toString(), "4");

					getHistoryList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before the new text is set, so the check in onTextChanged compares old and
				// new.
				beforeMonthStr = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Zero offsets give today's date; setting it fires the watcher and so the first load.
		showDateStr = AbDateUtil.getStringByOffset(new Date(), "yyyy-MM-dd", 0, 0);
		monthTextView.setText(showDateStr);
		historyRouteAdapter = new HistoryRouteAdapter(mContext ,keyid,lastLatitude,lastLongitude);

		mListView.setAdapter(historyRouteAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the map for one trip, passing the item itself, its PatternMatching flag
				// and type "normaltrack" so the map screen knows which payload it got.
				Intent intent = new Intent(mContext, CarTrackOnMapActivity.class);
				intent.putExtra("PatternMatching", historyRouteAdapter.getItem(position).getPatternMatching());
				intent.putExtra("type", "normaltrack");
				intent.putExtra("carTrackData", historyRouteAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, including the call to super.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			// 选择车辆后切换当前车辆
			if (requestCode == 302 && resultCode == 408) {
				currentCarPlateNumber = data.getStringExtra("carplate");
				carTitle_TV.setText(currentCarPlateNumber);
				currentCarId = data.getStringExtra("carId");
				// 刷新历史轨迹数据
				tv_avgoil.setText("--");
				tv_mileage.setText("--");
				tv_totaloil.setText("--");
				tv_totaltime.setText("--");
				tv_avg_speed.setText("--");
				tv_avg_price.setText("--");
				if (tracksData.size() > 0) {
					tracksData.clear();
					historyRouteAdapter.setData(tracksData);
				}
				getHistoryList();
			}
		}
	}

	/**
	 * Builds the hour-range popup once; the range bar indices become "H:00" and "H:59", for
	 * example left 8 and right 17 show "8:00" and "17:59".
	 */
	private void initDatetimePopWindow() {
		View localView = LayoutInflater.from(this).inflate(R.layout.navigation_pop_layout, null);

		RangeBar localRangeBar = (RangeBar) localView.findViewById(R.id.rangebar1);
		leftIndexValue = (TextView) localView.findViewById(R.id.leftIndexValue);
		rightIndexValue = (TextView) localView.findViewById(R.id.rightIndexValue);
		localRangeBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			public void onIndexChangeListener(RangeBar rangeBar, int leftIndex,
					int rightIndex) {
				leftIndexValue.setText(leftIndex + ":00");
				rightIndexValue.setText(rightIndex + ":59");
			}
		});
		((Button) localView.findViewById(R.id.navi)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 根据时间范围进行搜索
				getHistoryListBySettingTime();
				// Called after the search starts; the popup is showing at that moment, so this
				// call dismisses it.
				showDatetimePopWindow();
			}
		});

		// Focusable popup; a background drawable is set so touches outside can dismiss it.
		datetimePopWindow = new PopupWindow(localView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		datetimePopWindow.setAnimationStyle(R.style.Animation_navigation_Popup);
		datetimePopWindow.setTouchable(true);
		datetimePopWindow.setOutsideTouchable(true);
		datetimePopWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Creates the popup on first use, then toggles it: a showing popup is dismissed, a hidden one
	 * is shown at the bottom of the window.
	 */
	protected void showDatetimePopWindow() {

		if (datetimePopWindow == null)
			initDatetimePopWindow();
		if (datetimePopWindow.isShowing()) {
			datetimePopWindow.dismiss();
		} else {
			datetimePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}

	}

	// 获取按天模式的历史
	private void getHistoryList() {
		// Offline, no request is made and no message is shown; the progress bar and both pull
		// gestures are simply ended.
		if (!AbWifiUtil.isConnectivity(mContext)) {
			progressBar.setVisibility(View.GONE);
			mAbPullToRefreshView.onFooterLoadFinish();
			mAbPullToRefreshView.onHeaderRefreshFinish();
		} else {
			showLoading();

			QueryCarTrackListRequest mQueryCarTrackListRequest = new QueryCarTrackListRequest();
			mQueryCarTrackListRequest.setUserId(currentUserId);
			mQueryCarTrackListRequest.setCarId(currentCarId);
			// Both queries send time type "4" along with the user and car ids.
			mQueryCarTrackListRequest.setTimeType("4");

			// The request spans the whole shown day, from "2024-03-05 00:00:00" to "2024-03-05
			// 23:59:59"; the zero offsets only reformat the parsed date.
			String beginDateStr = AbDateUtil.getStringByOffset(AbDateUtil.getDateByFormat(monthTextView.getText().toString(), "yyyy-MM-dd"),
					"yyyy-MM-dd HH:mm:ss", 0, 0);
			mQueryCarTrackListRequest.setBeginTime(beginDateStr);

			String endDateStr = AbDateUtil.getStringByOffset(AbDateUtil.getDateByFormat(monthTextView.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss"),
					"yyyy-MM-dd HH:mm:ss", 0, 0);
			mQueryCarTrackListRequest.setEndTime(endDateStr);
			String requestStr = ProjectionApplication.getGson().toJson(mQueryCarTrackListRequest);
			Log.d(this.getClass().toString(), "getHistoryList    requestStr=" + requestStr);
			HttpParams params = new HttpParams();
			// The JSON request travels as form field "req" next to a "token" field.
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// An HTML page in the reply is treated as a server error and not parsed as
					// JSON.
					if (content.contains("<!DOCTYPE html")) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else {
						Log.d(this.getClass().toString(), content);
						mQueryCarTrackListResponse = ProjectionApplication.getGson().fromJson(content, QueryCarTrackListResponse.class);
						// Result code "100" means success; any other code goes to ErrorPrompt.
						if ("100".equals(mQueryCarTrackListResponse.getResultCode())) {
							// 当前时间段轨迹数据存在
							if(mQueryCarTrackListResponse.getPatternMatching().equals("1")){
								tv_avgoil.setText(mQueryCarTrackListResponse.getAvgOil());
								tv_totaloil.setText(mQueryCarTrackListResponse.getTotalOil() + "L");
								tv_avg_speed.setText(mQueryCarTrackListResponse.getAvgSpeed() + "km/h");
								tv_avg_price.setText(mQueryCarTrackListResponse.getOilCost() + "元");
							}
							tv_mileage.setText(mQueryCarTrackListResponse.getMileage());
							tv_totaltime.setText(mQueryCarTrackListResponse.getTotalTime() + "h");
							// The adapter gets the reply's list in place of the old one, so
							// refresh and load-more both reload the same day rather than paging.
							tracksData = mQueryCarTrackListResponse.getCarTracks();
							historyRouteAdapter.setData(tracksData);
						} else {
							// 提示错误
							ErrorPrompt.showErrorPrompt(mContext, mQueryCarTrackListResponse.getResultCode());
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					progressBar.setVisibility(View.GONE);
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}

			});
		}
	}

	// 根据设置的时间进行搜索
	private void getHistoryListBySettingTime() {
		// Offline, the progress bar is hidden and no request is made.
		if (!AbWifiUtil.isConnectivity(mContext)) {
			progressBar.setVisibility(View.GONE);
		} else {
			showLoading();

			QueryCarTrackMergeRequest mQueryCarTrackMergeRequest = new QueryCarTrackMergeRequest();
			mQueryCarTrackMergeRequest.setUserId(currentUserId);
			mQueryCarTrackMergeRequest.setCarId(currentCarId);
			mQueryCarTrackMergeRequest.setTimeType("4");
			// Joins the shown day with the popup's hours, so "2024-03-05" with "8:00" and "17:59"
			// gives "2024-03-05 8:00:00" to "2024-03-05 17:59:59".
			String beginDateStr = monthTextView.getText().toString() + " " + leftIndexValue.getText().toString() + ":00";

			Log.d("getHistoryListBySettingTime", "beginDateStr =" + beginDateStr);

			mQueryCarTrackMergeRequest.setBeginTime(beginDateStr);

			String endDateStr = monthTextView.getText().toString() + " " + rightIndexValue.getText().toString() + ":59";
			Log.d("getHistoryListBySettingTime", "endDateStr =" + endDateStr);

			mQueryCarTrackMergeRequest.setEndTime(endDateStr);

			String requestStr = ProjectionApplication.getGson().toJson(mQueryCarTrackMergeRequest);
			HttpParams params;
			params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
				@Override
				public void onPreStart() {
					super.onPreStart();
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (content.contains("<!DOCTYPE html")) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else {
						Log.d(this.getClass().toString(), content);
						mQueryCarTrackMergeResponse = ProjectionApplication.getGson().fromJson(content, QueryCarTrackMergeResponse.class);
						if ("100".equals(mQueryCarTrackMergeResponse.getResultCode())) {
							// Fuel, mileage and cost are filled only when PatternMatching is "1";
							// total time is always filled.
							if(mQueryCarTrackMergeResponse.getPatternMatching().equals("1")){
								tv_avgoil.setText(mQueryCarTrackMergeResponse.getAvgOil());
								tv_mileage.setText(mQueryCarTrackMergeResponse.getMileage());
								tv_totaloil.setText(mQueryCarTrackMergeResponse.getTotalOil() + "L");
								tv_avg_price.setText(mQueryCarTrackMergeResponse.getOilCost() + "元");
							}

							tv_totaltime.setText(mQueryCarTrackMergeResponse.getTotalTime() + "h");
							// 进入按小时的地图轨迹
							// 当前时间段轨迹数据存在
							Intent intent = new Intent(mContext, CarTrackOnMapActivity.class);
							intent.putExtra("PatternMatching",mQueryCarTrackMergeResponse.getPatternMatching());
							intent.putExtra("type", "mergetrack");
							intent.putExtra("data", mQueryCarTrackMergeResponse);
							startActivity(intent);
						} else {
							// 提示错误
							ErrorPrompt.showErrorPrompt(mContext, mQueryCarTrackMergeResponse.getResultCode());
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					progressBar.setVisibility(View.GONE);
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
			});
		}
	}

	/**
	 * Shown before each request; it hides the no-message layout and shows the progress bar.
	 */
	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		cf_nomessage_layout.setVisibility(View.GONE);
	}

	/**
	 * The "from" extra chooses the source: "map" and "carfriends" read car, plate and user from
	 * the extras, "home" uses the account's default car, and other values or missing extras leave
	 * them null. This must run before initView, which starts the first query.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_route_list);
		singleCarFlag = false;
		if (getIntent().getExtras() != null) {
			String from = getIntent().getExtras().getString("from");
			if (from.equals("map")) {
				// 从地图中来
				currentCarId = getIntent().getExtras().getString("carid");
				currentCarPlateNumber = getIntent().getExtras().getString("carplate");
				currentUserId = getIntent().getExtras().getString("userid");
			} else if (from.equals("home")) {
				// 从首页中来
				currentCarId = pApplication.getAccountData().getDefaultCarId();
				currentCarPlateNumber = pApplication.getAccountData().getCarPlateNumber();
				currentUserId = pApplication.getAccountData().getUserId();
			} else if (from.equals("carfriends")) {
				// 从车友中来
				currentCarId = getIntent().getExtras().getString("carid");
				currentCarPlateNumber = getIntent().getExtras().getString("carplate");
				currentUserId = getIntent().getExtras().getString("userid");
				singleCarFlag = true;
			}
			Log.d(this.getClass().toString(), "currentUserId" + currentUserId);
		}
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Load-more and pull-to-refresh both rerun the same whole-day query, and its result replaces
	 * the list.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getHistoryList();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getHistoryList();
	}
}
