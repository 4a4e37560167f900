/*
 * Shows a live heads-up dashboard of one car's meter readings, using an LCD-style font and a
 * 17-cell fuel bar. The car and user ids come from the launching intent; onCreate sends one
 * request and draws the initial empty CarMeterData, and onResume starts a Timer that calls
 * loadData again every five seconds. Each successful response replaces carMeterData in the request
 * callback and posts message 1 to MyHandler, whose handleMessage calls refreshView to redraw the
 * text views and the bar. onDestroy cancels the task and timer, clears pending messages and nulls
 * mHandler, so responses that arrive afterwards send nothing.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.CarMeterRequest;
import cn.melsavan.icfw.domain.response.CarMeterData;
import cn.melsavan.icfw.domain.response.CarMeterResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarDashboardHUDActivity extends BaseActivity {


	private String TAG = CarDashboardHUDActivity.class.getSimpleName();

	private TextView consumption_tv;//油量
	private TextView rotate_speed_tv;//发动机转速
	private TextView speed_tv;//当前车速
	private TextView travel_mileage_tv;//行驶里程
	private TextView average_consumption_tv;//平均油耗
	private TextView back_tv;//后退键
	private TextView mirror_tv;//镜面模式

	/**
	 * The lit cells of the fuel bar in fill order; index i here pairs with index i of
	 * resProgressBgArray.
	 */
	private int[] resProgressArray= {R.id.process_01, R.id.process_02, R.id.process_03, R.id.process_04, R.id.process_05,
			R.id.process_06, R.id.process_07, R.id.process_08, R.id.process_09, R.id.process_10,
			R.id.process_11, R.id.process_12, R.id.process_13, R.id.process_14, R.id.process_15,
			R.id.process_16, R.id.process_17};

	/**
	 * Background cells, each shown in place of the unlit cell of the same index.
	 */
	private int[] resProgressBgArray= {R.id.process_bg_01, R.id.process_bg_02, R.id.process_bg_03, R.id.process_bg_04, R.id.process_bg_05,
			R.id.process_bg_06, R.id.process_bg_07, R.id.process_bg_08, R.id.process_bg_09, R.id.process_bg_10,
			R.id.process_bg_11, R.id.process_bg_12, R.id.process_bg_13, R.id.process_bg_14, R.id.process_bg_15,
			R.id.process_bg_16, R.id.process_bg_17};

	private List<ImageView> imageProgressList = new ArrayList<ImageView>();
	private List<ImageView> imageProgressBgList = new ArrayList<ImageView>();

	private String currentUserId = "";
	private String currentCarId = "";

	private CarMeterData carMeterData = new CarMeterData();

	/**
	 * Created in onResume only when null, so coming back to the activity does not schedule a
	 * second timer; cancelled and cleared in onDestroy.
	 */
	Timer timer = null;
	MyTask task = null;

	/**
	 * Built while the activity is constructed, so it uses the Looper of that thread and
	 * handleMessage runs there, not on the Timer thread.
	 */
	MyHandler mHandler = new MyHandler(this);

	/**
	 * Holds the activity only through a WeakReference, so a queued message keeps no strong
	 * reference to it.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<CarDashboardHUDActivity> mActivity;

		public MyHandler(CarDashboardHUDActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 1 is sent by loadData's success callback after carMeterData has been
				// replaced.
				case 1:
					mActivity.get().refreshView();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_car_dashboardhud);

		this.initDataFromActivity();
		loadData();
		initView();
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (timer == null) {
			timer = new Timer();

			if (task == null) {
				task = new MyTask();
			}

			// First run after 1 ms, then every 5000 ms at a fixed rate; each run calls loadData
			// from the Timer's background thread.
			timer.scheduleAtFixedRate(task, 1, 5000);
		}
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled before the timer; both are nulled so the null checks in onResume
		// would build them again.
		if (task != null) {
			task.cancel();
			task = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// A null token removes every pending callback and message, so no queued refresh runs after
		// destroy; nulling the field makes loadData's callback skip sending.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;

		super.onDestroy();
	}


	private class MyTask extends TimerTask {
		@Override
		public void run() {
			loadData();
		}
	}

	private void initDataFromActivity() {
		if (getIntent().getExtras() != null) {
			currentCarId = getIntent().getExtras().getString("carid");
			currentUserId = getIntent().getExtras().getString("userid");
		}
	}

	private void initView(){
		consumption_tv = (TextView) findViewById(R.id.consumption_tv);
		rotate_speed_tv = (TextView) findViewById(R.id.rotate_speed_tv);
		speed_tv = (TextView) findViewById(R.id.speed_tv);
		average_consumption_tv = (TextView) findViewById(R.id.average_consumption_tv);
		travel_mileage_tv = (TextView) findViewById(R.id.travel_mileage_tv);

		// Loads the font from assets/fonts/lcdn.ttf; only the five reading views get it, not the
		// back and mirror buttons.
		Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(),"fonts/lcdn.ttf");
		consumption_tv.setTypeface(typeFace);
		rotate_speed_tv.setTypeface(typeFace);
		speed_tv.setTypeface(typeFace);
		travel_mileage_tv.setTypeface(typeFace);
		average_consumption_tv.setTypeface(typeFace);

		back_tv = (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mirror_tv = (TextView) findViewById(R.id.mirror_tv);
		mirror_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this screen and starts the mirror variant with the same carid and
				// userid extras, so it replaces this screen rather than stacking on it.
				finish();
				Intent intent = new Intent(mContext, CarDashboardHUDMirrorActivity.class);
				intent.putExtra("carid", currentCarId);
				intent.putExtra("userid", currentUserId);
				mContext.startActivity(intent);
			}
		});

		// Lists are filled in array order, so list index i is the view for cell i + 1.
		for (int res : resProgressArray){
			ImageView view  = (ImageView) findViewById(res);
			imageProgressList.add(view);
		}

		for (int res : resProgressBgArray){
			ImageView viewBg  = (ImageView) findViewById(res);
			imageProgressBgList.add(viewBg);
		}
	}

	/**
	 * Called from onCreate and from MyHandler; shows each reading's string unchanged, then turns
	 * the oil reading into a whole cell count for the bar, and oil text that does not parse as a
	 * number leaves iOil at 0 so every cell shows its background.
	 */
	private void refreshView(){
		if (carMeterData != null){
			consumption_tv.setText(carMeterData.getOil());
			speed_tv.setText(carMeterData.getSpeed());
			rotate_speed_tv.setText(carMeterData.getRotatedSpeed());
			average_consumption_tv.setText(carMeterData.getAvgOil());
			travel_mileage_tv.setText(carMeterData.getTotalMiles());

			String oilString = carMeterData.getOil();
			int iOil = 0;
			try {
				double num = Double.valueOf(oilString);
				// The cast truncates toward zero, so "12.7" gives 12 lit cells.
				iOil = (int)(1.0*num);
			} catch (NumberFormatException e) {

			}
			updateProgressbar(iOil);
		}
	}

	/**
	 * 更新进度条，范围在0~17
	 * @param progress_bar_num 点亮的格数
	 */
	private void updateProgressbar(int progress_bar_num){

		// Clamps to 0..17 and to the list size: a reading of 25 lights all 17 cells, and -3 lights
		// none.
		progress_bar_num = Math.max(0, Math.min(progress_bar_num, Math.min(17, imageProgressList.size())));

		// Cells below the count show the lit image and hide their background; the second loop does
		// the opposite for the rest, so each call sets all 17 cells.
		for (int i = 0; i < progress_bar_num; i++){
			imageProgressList.get(i).setVisibility(View.VISIBLE);
			imageProgressBgList.get(i).setVisibility(View.INVISIBLE);
		}

		for (int i = progress_bar_num; i < 17; i++){
			imageProgressList.get(i).setVisibility(View.INVISIBLE);
			imageProgressBgList.get(i).setVisibility(View.VISIBLE);
		}
	}

	void loadData(){
		CarMeterRequest mCarMeterRequest = new CarMeterRequest();
		mCarMeterRequest.setUserId(currentUserId);
		mCarMeterRequest.setCarId(currentCarId);
		String requestStr = ProjectionApplication.getGson().toJson(mCarMeterRequest);
		Log.d(TAG, "requestStr = "+requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//服务端返回了HTML页面而不是JSON
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					CarMeterResponse mCarMeterResponse = null;
					try {
						mCarMeterResponse = ProjectionApplication.getGson().fromJson(content, CarMeterResponse.class);
					} catch (JsonParseException e) {
						Log.d(TAG, "parse error = " + e.getMessage());
					}
					if (mCarMeterResponse == null) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
						return;
					}
					// Only "100" updates the screen; the redraw is posted to mHandler instead of
					// being done in this callback.
					if ("100".equals(mCarMeterResponse.getResultCode())) {
						CarDashboardHUDActivity.this.carMeterData = mCarMeterResponse.getCarMeterData();
						Message message = new Message();
						message.what = 1;
						// mHandler is null after onDestroy, so a response that arrives later is
						// dropped.
						if (mHandler != null) {
							mHandler.sendMessage(message);
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mCarMeterResponse.getResultCode());
					}
				}

			}

			@Override
			public void onFailure(int errorNo,String strMsg) {
				super.onFailure(errorNo,strMsg);
				Log.d(TAG, "onFailure = "+strMsg);
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

}
