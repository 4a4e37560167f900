/*
 * Runs a timed vehicle check screen. A background timer drives a radial progress animation and a
 * scrolling list of check item names read from a local fault table. Halfway through, it requests
 * the car's fault list from a remote service, and at the end it shows a score, a star rating, a
 * fault count and a sorted list of faults. Timer ticks become messages that MyHandler delivers on
 * the main thread, where checkRequest, refreshCheckItem, checkComplete and stopCheck run. The
 * stateCode extra picks the mode: "100" animates and requests at the midpoint, while "202" skips
 * the animation and requests at once. Tapping a result opens a follow-up screen chosen by the
 * fault type, and a result returned from the reminder screen marks that item cleared.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarTroubleCheckListSmallAdapter;
import cn.melsavan.icfw.db.ObdFaultDao;
import cn.melsavan.icfw.domain.CarFaultData;
import cn.melsavan.icfw.domain.request.QueryCarFaultListRequest;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.RadialProgressWidget;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 爱车体检
 */
public class CarTroubleCheckActivity extends BaseActivity {

	private static String TAG = CarTroubleCheckActivity.class.getSimpleName();
	/**
	 * Message codes sent by the timer task and by stopcheck; MyHandler dispatches on them.
	 */
	private final int CHECK_FAULT_COMPLETE = 10;
	private final int CHECK_FAULT_LIST_FLUSH = 11;
	private final int CHECK_FAULT_RADIAL_PROGRESS_FLUSH = 12;
	private final int CHECK_FAULT_REQUEST = 13;
	private final int CHECK_FAULT_STOP = 14;
	/**
	 * Screen states passed to displayWidget; only CHECKING and CHECK_FINISH have a branch there.
	 */
	private final int CHECK_BEGIN = 1;
	private final int CHECKING = 2;
	private final int CHECK_FINISH = 3;
	/**
	 * Request code for the reminder screen; onActivityResult acts only on results that carry it.
	 */
	private final static int CHECK_REQUEST_CODE = 31;
	private Button bt_repair;
	private TextView cancelbt;
	private ListView fault_scan_list;
	private ListView checkResult;
	private TextView tv_checek_result;
	private RatingBar mRatingBar;
	private CarTroubleCheckListSmallAdapter mScanlistAdatpter;
	private int type = CHECK_FINISH;
	private RadialProgressWidget radial_view;
	/**
	 * The timer also serves as an in-progress flag: refreshCheckItem and onSuccess test it for
	 * null, and cancelTimer resets it.
	 */
	private Timer timer = null;
	private TimerTask task;
	/**
	 * Number of progress ticks handled on the main thread and fed to the radial view;
	 * refreshCheckItem caps it at 100.
	 */
	private int radialCount = 0;
	/**
	 * score and carbon start at "0", so a result shown before any response reads zero. They are
	 * replaced by the response values when the result code is "100".
	 */
	private String score = "0";
	private String carbon = "0";
	/**
	 * Mode taken from the "stateCode" extra: "100" runs the timed animation, "202" requests
	 * immediately with no timer.
	 */
	private String stateCode = "100";
	private ObdFaultDao dao;
	/**
	 * Check item names loaded from the local fault table; refreshCheckList shows a 20-item window
	 * of this list that slides with count.
	 */
	private List<String> obdCheckItems;
	private QueryCarFaultListResponse mQueryCarFaultListResponse;
	private String currentCarId;
	private String currentUserId;
	private String beginTime;
	private String endTime;
	private String from;
	ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * timer messages are handled there.
	 */
	MyHandler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		/**
		 * Weak reference, so a queued message does not keep a finished activity alive; once the
		 * activity is collected, each message is dropped.
		 */
		private final WeakReference<CarTroubleCheckActivity> mActivity;

		public MyHandler(CarTroubleCheckActivity activity) {
			mActivity = new WeakReference<CarTroubleCheckActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg);
			if (mActivity.get() != null) {
				if (msg.what == mActivity.get().CHECK_FAULT_REQUEST) {
					mActivity.get().checkRequest();
				} else if (msg.what == mActivity.get().CHECK_FAULT_STOP) {
					mActivity.get().stopCheck();
				} else if (msg.what == mActivity.get().CHECK_FAULT_COMPLETE) {
					mActivity.get().checkComplete();
				} else if (msg.what == mActivity.get().CHECK_FAULT_RADIAL_PROGRESS_FLUSH) {
					mActivity.get().refreshCheckItem();
				}
			}
		}
	}

	/**
	 * Both bounds are formatted from the current time with the pattern year-month-day
	 * hour:minute:second, so the request covers the moment of the check. The response is handled
	 * asynchronously in QueryCarFaultList.
	 */
	public void checkRequest() {
		// 开始检查
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		beginTime = sdf.format(new Date());
		endTime = sdf.format(new Date());
		QueryCarFaultList(beginTime, endTime);
	}

	/**
	 * Ends the check early: the timer stops before the result is drawn, so no later tick redraws
	 * the scanning list. Shows whatever score is held, which is "0" if no response has arrived.
	 */
	public void stopCheck() {
		// 停止检查
		cancelTimer();
		displayCheckResult();
	}

	/**
	 * Runs on tick 100. If the response to the midpoint request has arrived, it is already stored,
	 * so this shows it.
	 */
	public void checkComplete() {
		cancelTimer();
		displayCheckResult();
	}

	/**
	 * The null test ignores ticks still queued after cancelTimer, since the timer thread may post
	 * messages before the main thread cancels it. Each accepted tick slides the item window and
	 * advances the dial.
	 */
	public void refreshCheckItem() {
		if (timer != null) {
			refreshCheckList();
			radialCount++;
			radial_view.calculateRate(radialCount);
			if (radialCount >= 100) {
				radialCount = 100;
				radial_view.setCurrentValue(100);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only "carfriends", "map" and "home" callers supply the car and user ids; any other
		// caller, or no extras at all, falls back to the signed-in account's default car.
		if (getIntent() != null && getIntent().getExtras() != null) {
			from = getIntent().getExtras().getString("from");
			if (from != null
					&& (from.equals("carfriends") || from.equals("map") || from
							.equals("home"))) {
				currentCarId = getIntent().getExtras().getString("carid");
				currentUserId = getIntent().getExtras().getString("userid");
			} else {
				currentCarId = pApplication.getAccountData().getDefaultCarId();
				currentUserId = pApplication.getAccountData().getUserId();
			}
			String stateString = getIntent().getExtras().getString("stateCode");
			if (stateString != null) {
				stateCode = stateString;
			}
		} else {
			currentCarId = pApplication.getAccountData().getDefaultCarId();
			currentUserId = pApplication.getAccountData().getUserId();
		}

		// Order matters: initView binds the views that displayWidget uses, and obdCheckItems must
		// be loaded before displayWidget(CHECKING), because that branch calls refreshCheckList.
		setContentView(R.layout.activity_car_trouble_check);
		initView();
		dao = new ObdFaultDao(mContext);
		obdCheckItems = dao.queryRangeCategoryById(100, 1500);

		type = CHECKING;
		displayWidget(type);
		radial_view.setDesplayPercent(true);
		radial_view.setSecondaryText(null);
		// Any other state code starts neither the timer nor a request, which leaves the screen in
		// its checking layout.
		if (stateCode.equals("100")) {
			startTimerTask();
		} else if (stateCode.equals("202")) {
			checkRequest();
		}
	}

	/**
	 * Written by the timer thread and read by refreshCheckList on the main thread, hence volatile.
	 */
	volatile int count = 0;

	/**
	 * Resets the counters and schedules ticks: the first after 200 ms, then one every 150 ms on a
	 * daemon timer thread. Tick n fires at about 200 + 150n ms, so tick 50 (about 7.7 s) sends the
	 * request and tick 100 (about 15.2 s) completes the check.
	 */
	private void startTimerTask() {
		count = 0;
		radialCount = 0;
		radial_view.setShowPercentText(true);
		radial_view.setSecondaryText(null);
		if (timer == null) {
			timer = new Timer(true);
		}
		// The task is built only if none exists. cancelTimer nulls both fields, so a later call
		// creates a fresh timer and task; a cancelled Timer cannot be rescheduled.
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// request the result halfway, finish at the end, otherwise advance the progress
					Message message = new Message();
					switch (count) {
					case 50:
						message.what = CHECK_FAULT_REQUEST;
						break;
					case 100:
						message.what = CHECK_FAULT_COMPLETE;
						break;
					default:
						message.what = CHECK_FAULT_RADIAL_PROGRESS_FLUSH;
					}

					if (mHandler != null) {
						mHandler.sendMessage(message);
					}
					// Incremented after sending, so the first tick sees count 0.
					count++;
				}
			};
			if (timer != null && task != null)
				timer.schedule(task, 200, 150);
		}
	}

	/**
	 * Each field is nulled after cancelling, so repeated calls do nothing. The null timer is what
	 * later code reads as "check ended".
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}

	}

	/**
	 * Binds the views and listeners, then draws the finished layout once, so the dial and rating
	 * are in a defined state before onCreate switches to CHECKING.
	 */
	private void initView() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.car_check));

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarTroubleCheckActivity.this.finish();
			}
		});

		tv_checek_result = (TextView) findViewById(R.id.tv_check_result);
		mRatingBar = (RatingBar) findViewById(R.id.check_ratingBar);

		type = CHECKING;

		bt_repair = (Button) findViewById(R.id.bt_repair);
		bt_repair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		cancelbt = (TextView) findViewById(R.id.check_cancel_bt);
		cancelbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopcheck();
			}
		});

		// Callers from "carfriends" never get the cancel button; displayWidget repeats this rule
		// on each state change.
		if (from != null && from.equals("carfriends")) {
			cancelbt.setVisibility(View.GONE);
		}

		radial_view = (RadialProgressWidget) findViewById(R.id.check_radial_view);
		radial_view.setTouchEnabled(true);
		radial_view.setSecondaryText("开始检测");
		radial_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "radial_view Click");

			}
		});
		// No response exists yet at this point, so displayCheckResult shows score "0" and fault
		// count "0" and leaves the result list without an adapter.
		displayWidget(CHECK_FINISH);
		displayCheckResult();
		getCheckList();
	}

	/**
	 * Switches visibility between the scanning layout and the result layout; any other type value
	 * changes nothing.
	 */
	private void displayWidget(int type) {
		switch (type) {
		case CHECKING:
			if (from != null && from.equals("carfriends")) {
				cancelbt.setVisibility(View.GONE);
			} else {
				cancelbt.setVisibility(View.VISIBLE);
			}

			mRatingBar.setVisibility(View.GONE);
			tv_checek_result.setVisibility(View.GONE);
			bt_repair.setVisibility(View.GONE);
			// refreshCheckList fills the scanning list and also makes it visible.
			refreshCheckList();
			getCheckResultList().setVisibility(View.GONE);
			break;
		case CHECK_FINISH:
			if (from != null && from.equals("carfriends")) {
				cancelbt.setVisibility(View.GONE);
			} else {
				cancelbt.setVisibility(View.GONE);
			}

			mRatingBar.setVisibility(View.VISIBLE);
			tv_checek_result.setVisibility(View.VISIBLE);
			bt_repair.setVisibility(View.GONE);
			getCheckResultList().setVisibility(View.VISIBLE);
			getCheckList().setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Looks up and configures the list on the first call only; later calls return the cached view.
	 */
	private ListView getCheckList() {
		if (fault_scan_list == null) {
			fault_scan_list = (ListView) findViewById(R.id.lv_check_list);
			fault_scan_list.setFooterDividersEnabled(false);
			fault_scan_list.setVerticalScrollBarEnabled(false);
		}

		return fault_scan_list;
	}

	/**
	 * Builds a new 20-row adapter on each tick. Rows show obdCheckItems from index count+5 to
	 * count+24: count 0 shows 5 to 24, count 30 shows 35 to 54, which gives a scrolling effect.
	 */
	private void refreshCheckList() {

		// This local shadows the field "from"; here it is the SimpleAdapter key array.
		String[] from = { "Text" };
		int[] to = { R.id.car_trouble_check_result_item_checking_text };
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();

		for (int i = 0; i < 20; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(from[0], obdCheckItems.get(count + i + 5));
			data.add(map);
		}

		SimpleAdapter msAdapter = new SimpleAdapter(mContext, data,
				R.layout.car_trouble_check_result_item_checking, from, to);

		getCheckList().setAdapter(msAdapter);
		getCheckList().invalidate();
		getCheckList().setVisibility(View.VISIBLE);
	}

	private ListView getCheckResultList() {
		if (checkResult == null) {
			checkResult = (ListView) findViewById(R.id.lv_check_result_list);
			checkResult.setFooterDividersEnabled(false);
			checkResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// position indexes dataList, the same list handed to the adapter. dataList
					// stays null until a successful response arrives, so taps before then do
					// nothing.
					if (dataList != null) {
						CarFaultData faultData = dataList.get(position);
						// Type "5" opens driving statistics, passing the current car and user ids
						// with from "home".
						if (faultData.getType().equals("5")) {
							Bundle bundle = new Bundle();
							bundle.putString("carid", currentCarId);
							bundle.putString("userid", currentUserId);
							bundle.putString("from", "home");
							Intent intent = new Intent(mContext,
									DriveStatisticalAnalysisActivity.class);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						} else if (faultData.getType().equals("6")) {
							// For types 6, 7 and 8, count "1" opens car info, flagged with whether
							// this car is the account default. Any other count opens the reminder
							// screen for a result, carrying the type, position and count, so
							// onActivityResult can clear that row.
							if (faultData.getCount().equals("1")) {

								Intent intent = new Intent(mContext,
										CarInfoInMineActivity.class);
								intent.putExtra("carId", currentCarId);
								if (currentCarId.equals(pApplication
										.getAccountData().getDefaultCarId())) {

									intent.putExtra("defaultCar", "1");
								} else {
									intent.putExtra("defaultCar", "0");
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										CarRemindActivity.class);
								intent.putExtra("which", 6);
								intent.putExtra("position", position);
								intent.putExtra("state", faultData.getCount());
								intent.putExtra("currentCarId", currentCarId);
								startActivityForResult(intent, CHECK_REQUEST_CODE);
							}

						}else if (faultData.getType().equals("7")) {
							if (faultData.getCount().equals("1")) {

								Intent intent = new Intent(mContext,
										CarInfoInMineActivity.class);
								intent.putExtra("carId", currentCarId);
								if (currentCarId.equals(pApplication
										.getAccountData().getDefaultCarId())) {

									intent.putExtra("defaultCar", "1");
								} else {
									intent.putExtra("defaultCar", "0");
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										CarRemindActivity.class);
								intent.putExtra("which", 7);
								intent.putExtra("position", position);
								intent.putExtra("state", faultData.getCount());
								intent.putExtra("currentCarId", currentCarId);
								startActivityForResult(intent, CHECK_REQUEST_CODE);
							}

						} else if (faultData.getType().equals("8")) {
							if (faultData.getCount().equals("1")) {

								Intent intent = new Intent(mContext,
										CarInfoInMineActivity.class);
								intent.putExtra("carId", currentCarId);
								if (currentCarId.equals(pApplication
										.getAccountData().getDefaultCarId())) {

									intent.putExtra("defaultCar", "1");
								} else {
									intent.putExtra("defaultCar", "0");
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										CarRemindActivity.class);
								intent.putExtra("which", 8);
								intent.putExtra("position", position);
								intent.putExtra("state", faultData.getCount());
								intent.putExtra("currentCarId", currentCarId);
								startActivityForResult(intent, CHECK_REQUEST_CODE);
							}

						} else {
							// Any other type opens a help web page whose address is the fault's
							// path appended to a fixed host.
							String titleString = getString(R.string.car_check);
							String htmlUrlString = faultData.getPath();
							Intent intent = new Intent(mContext,
									HelpOnlineWebActivity.class);
							intent.putExtra("title", titleString);
							intent.putExtra("url", "http://203.0.113.10"
									+ htmlUrlString);
							startActivity(intent);
						}
					}
				}
			});
		}
		return checkResult;
	}

	/**
	 * The adapter is created only once a response exists. Later calls re-sort the response and
	 * hand the new list to the same adapter; with no response, only visibility changes.
	 */
	private void refreshCheckResultList() {
		getCheckResultList().setVisibility(View.VISIBLE);
		getCheckList().setVisibility(View.GONE);
		if (mScanlistAdatpter == null) {
			if (mQueryCarFaultListResponse != null) {
				dataList = sort(mQueryCarFaultListResponse.getCarFaults());
				mScanlistAdatpter = new CarTroubleCheckListSmallAdapter(
						mContext, dataList);
				getCheckResultList().setAdapter(mScanlistAdatpter);
			}
		} else {
			if (mQueryCarFaultListResponse != null) {
				dataList = sort(mQueryCarFaultListResponse.getCarFaults());
				mScanlistAdatpter.refreshList(dataList);
			}
		}
	}
	
	
	/**
	 * Puts the faults into four buckets, each keeping input order, then joins them: other types
	 * with count not "0"; types 6-8 with count "2"; types 6-8 with count "1"; everything else.
	 * Example: [A type 6 count 1, B type 2 count 0, C type 3 count 4, D type 7 count 2] gives [C,
	 * D, A, B]. getType and getCount must be non-null.
	 */
	private List<CarFaultData> sort(List<CarFaultData> faultList){
		List<CarFaultData> activeList = new ArrayList<CarFaultData>();
		List<CarFaultData> count2List = new ArrayList<CarFaultData>();
		List<CarFaultData> count1List = new ArrayList<CarFaultData>();
		List<CarFaultData> inactiveList = new ArrayList<CarFaultData>();
		List<CarFaultData> sorted = new ArrayList<CarFaultData>();
		int size = faultList.size();
		for(int i = 0;i<size;i++){
			CarFaultData data = faultList.get(i);
			if(data.getType().equals("5") || data.getType().equals("6") 
					|| data.getType().equals("7") 
					|| data.getType().equals("8")){
				if(data.getType().equals("6") 
						|| data.getType().equals("7") 
						|| data.getType().equals("8")){
					if(data.getCount().equals("2")){
						count2List.add(data);
					}else if(data.getCount().equals("1")){
						count1List.add(data);
					}else{
						inactiveList.add(data);
					}
				}else{
					inactiveList.add(data);
				}
			}else {
				if(data.getCount().equals("0")){
					inactiveList.add(data);
				}else{
					activeList.add(data);
				}
			}
		}
		sorted.addAll(activeList);
		sorted.addAll(count2List);
		sorted.addAll(count1List);
		sorted.addAll(inactiveList);
		
		return sorted;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Stops the ticks and drops queued messages, so no handler callback reaches the destroyed
	 * activity's views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimer();
		radialCount = 0;
	    mHandler.removeCallbacksAndMessages(null);
	}

	void checking() {
	}

	void breakChecking() {
		stopcheck();
	}

	/**
	 * Posts the stop through the handler instead of calling stopCheck directly, so it is handled
	 * after any ticks already queued.
	 */
	void stopcheck() {
		Message message = new Message();
		message.what = CHECK_FAULT_STOP;
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Serializes car, user and time range to JSON and posts it as the "req" form field together
	 * with a token field.
	 */
	private void QueryCarFaultList(String beginTime, String endTime) {

		QueryCarFaultListRequest mQueryCarFaultListRequest = new QueryCarFaultListRequest();
		mQueryCarFaultListRequest.setCarId(currentCarId);
		mQueryCarFaultListRequest.setUserId(currentUserId);
		mQueryCarFaultListRequest.setBeginTime(beginTime);
		mQueryCarFaultListRequest.setEndTime(endTime);
		String requestStr = ProjectionApplication.getGson().toJson(
				mQueryCarFaultListRequest);

		Log.d("QueryCarFaultList", "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token",
				"YOUR_API_TOKEN");

		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onPreStart() {
						super.onPreStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						// In "100" mode a failure is left to the timer's completion, which shows
						// the held score.
						if (stateCode.equals("202")) {
							displayErrorResult();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						Log.d("onSuccess", "content=" + content);
						// An HTML page in place of JSON is treated as a service error: only a
						// toast is shown, and the stored response is left unchanged.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						} else {

							mQueryCarFaultListResponse = ProjectionApplication
									.getGson()
									.fromJson(
											content,
											QueryCarFaultListResponse.class);
							// "100" is success. "142", "283" and "284" show the service's error
							// prompt and the error layout. Any other code changes the screen only
							// in "202" mode.
							if ("100".equals(mQueryCarFaultListResponse
									.getResultCode())) {
								score = mQueryCarFaultListResponse.getScore();
								carbon = mQueryCarFaultListResponse
										.getCarbonEmission();
								// In "202" mode no timer runs, so the result is shown as soon as
								// it arrives. In "100" mode the timer's completion message shows
								// it, or it is shown here if the check has already ended.
								if (stateCode.equals("202") || timer == null) {
									displayCheckResult();
								}
							} else if ("142".equals(mQueryCarFaultListResponse
									.getResultCode())) {
								ErrorPrompt
										.showErrorPrompt(
												mContext,
												mQueryCarFaultListResponse
														.getResultCode());
								displayErrorResult();

							} else if ("284".equals(mQueryCarFaultListResponse
									.getResultCode())
									|| "283"
											.equals(mQueryCarFaultListResponse
													.getResultCode())) {
								ErrorPrompt
										.showErrorPrompt(
												mContext,
												mQueryCarFaultListResponse
														.getResultCode());
								displayErrorResult();

							} else if (stateCode.equals("202")) {
								displayErrorResult();
							}
						}

					}
				});

	}

	/**
	 * Shows the result layout with a zero dial and rating. refreshCheckResultList still lists
	 * faults if a response is stored.
	 */
	private void displayErrorResult() {
		displayWidget(CHECK_FINISH);
		radial_view.setCurrentValue(0);
		mRatingBar.setRating(0);
		radial_view.setSecondaryText(mContext.getString(R.string.home_range));
		refreshCheckResultList();
		radial_view.setShowPercentText(false);
		radial_view.invalidate();

	}

	/**
	 * Sets the dial to score and the rating to score × 0.05, so 100 gives 5 stars and 70 gives
	 * 3.5; score must parse as an integer. The final text in tv_checek_result is the fault count
	 * from the response, or "0" if there is none.
	 */
	private void displayCheckResult() {
		displayWidget(CHECK_FINISH);

		if (carbon != null) {

			tv_checek_result.setText(carbon);
		}

		if (score != null) {
			int scoreValue = Integer.valueOf(score);
			radial_view.setCurrentValue(scoreValue);
			mRatingBar.setRating((float) 0.05 * scoreValue);
			radial_view.setSecondaryText(mContext
					.getString(R.string.home_range));
		} else {
			radial_view.setCurrentValue(0);

			mRatingBar.setRating(0);
			radial_view.setSecondaryText(mContext
					.getString(R.string.home_range));
		}
		radial_view.setShowPercentText(false);
		radial_view.invalidate();
		refreshCheckResultList();
		String totalFault = "0";
		if (mQueryCarFaultListResponse != null) {
			totalFault = mQueryCarFaultListResponse
					.getCount();
		}
		if(totalFault==null){
			totalFault="0";
		}
			
			tv_checek_result.setText(String.format(
					mContext.getString(R.string.car_check_result), totalFault));
		

		
	}

	/**
	 * The sorted faults shown in the result list. refreshCheckResultList sets it; the item click
	 * and onActivityResult read it by position.
	 */
	List<CarFaultData> dataList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A 903 result from the reminder screen with a "position" extra marks that row cleared
		// (count "0") and redraws it. 999 is the default that means no position was returned. This
		// only happens once the adapter exists.
		if(requestCode == CHECK_REQUEST_CODE){
			if(resultCode == 903){
				int pos = data.getIntExtra("position", 999);
				if(pos!=999){
					if(mScanlistAdatpter!=null){
						dataList.get(pos).setCount("0");
						mScanlistAdatpter.notifyDataSetChanged();
					}
				}
				
			}
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
