/*
 * Shows live vehicle instrument readings: a large speed gauge, a small rotation gauge and a
 * six-cell grid of fuel, mileage, voltage and coolant values. onCreate issues one request through
 * loadData and draws the grid from the initial meter data, and onResume starts a Timer that calls
 * loadDataOnOtherThread every 5000 ms. Each successful response stores carMeterData and sends
 * message 1 to MyHandler, whose handleMessage calls refreshView to redraw the gauges and the grid.
 * onDestroy cancels the task and timer, then clears and nulls the handler so later responses post
 * nothing, and dismisses the progress dialog. The title bar opens the HUD and detail-list screens,
 * passing on the car and user ids.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarDashboardViewAdapter;
import cn.melsavan.icfw.domain.request.CarMeterRequest;
import cn.melsavan.icfw.domain.response.CarMeterData;
import cn.melsavan.icfw.domain.response.CarMeterResponse;
import cn.melsavan.icfw.ui.CarDashboardBigView;
import cn.melsavan.icfw.ui.CarDashboardSmallView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CarDashboardActivity extends BaseActivity {
	
	  // 日志控制
    private String TAG = CarDashboardActivity.class.getSimpleName(); 
    /**
     * Last parsed response, shared by loadData and loadDataOnOtherThread; every callback
     * overwrites it.
     */
    private CarMeterResponse mCarMeterResponse;
    private ProgressDialog mProgDialog;
	/**
	 * Created by the first refreshGridView call and reused afterwards, so later refreshes only
	 * hand it new data.
	 */
	private CarDashboardViewAdapter grideViewaAdapter = null;//重新定制的GridView
	private GridView carDsahboardDetailView = null;
    private String currentUserId = ""; //userId
    private String currentCarId = "";
    /**
     * Starts as a non-null object, so the first grid draw reads its getters instead of falling
     * back to the "0" defaults.
     */
    private CarMeterData carMeterData = new CarMeterData();
    
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_car_dashboard);
		initDataFromActivity();  //获取页面间传递过来的数据
		initTitlebar();
		initView();
		// loadData only starts an asynchronous request, so refreshGridView below runs before any
		// answer and draws from the initial carMeterData.
		loadData();	
		refreshGridView();
		// mProgDialog is still null when loadData starts its request, and the callbacks check for
		// null before using it.
		initProgress();
	}
	
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading)); 
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		 // A timer is created only when none exists, so repeated onResume calls do not stack
		 // schedules; the first run comes after 1 ms, then every 5000 ms.
		 if (timer == null) {
			 timer = new Timer();
			 if (task == null) {
				task = new MyTask();
			 }
             timer.scheduleAtFixedRate(task, 1, 5000);
		 }
	}

	@Override
	protected void onDestroy() {
	
		 // Task and timer are cancelled and cleared so no new polling request starts once the
		 // activity is destroyed.
		 if (task != null) {
             task.cancel();
             task = null;
		 }
		 
		 if (timer != null) {
             timer.cancel();
             timer = null;
		 }
		
		// Queued refresh messages are dropped and the handler is nulled; both success paths check
		// mHandler for null, so a response arriving after this posts nothing.
		mHandler.removeCallbacksAndMessages(null);  
		mHandler = null; 
		
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		
		super.onDestroy();
		
	}

	//define os messages
 	private static class MyHandler extends Handler {
 		/**
 		 * The weak reference means a queued message does not keep the activity itself alive.
 		 */
 		private final WeakReference<CarDashboardActivity> mActivity;

 		public MyHandler(CarDashboardActivity activity) {
 			mActivity = new WeakReference<CarDashboardActivity>(activity);
 		}

 		@Override
 		public void handleMessage(Message msg) {
 			// Code 1 is the only message handled; it redraws everything from the current
 			// carMeterData.
 			switch (msg.what) {
 			case 1:
 				mActivity.get().refreshView();
 				break;
 			}
 		}
 	}
 	
 //	define handler
 	MyHandler mHandler = new MyHandler(this);
 	
 	
 	/**
 	 * Both gauges are looked up in initView; refreshView feeds speed to this one and rotated speed
 	 * to rotation.
 	 */
 	CarDashboardBigView speedView = null;//速度
 	CarDashboardSmallView rotation = null;//转速
 	
 	/**
 	 * The grid is refreshed first and the gauges only when data exists, so a response without
 	 * meter data shows six zero cells and leaves the gauges unchanged.
 	 */
 	void refreshView()
 	{
 		refreshGridView();
 		if (carMeterData == null)
 			return;
 		speedView.refreshAngel(carMeterData.getSpeed());
 		rotation.refreshAngel(carMeterData.getRotatedSpeed());
 	}
 	
 	/**
 	 * Created in onResume and cleared in onDestroy, so a non-null timer means polling is active.
 	 */
 	Timer timer = null;//定时器
 	MyTask task = null;

 	
    // define MyTask class
  	private class MyTask extends TimerTask {
 		/**
 		 * Runs on the Timer's background thread, which is why it calls the polling variant of the
 		 * request.
 		 */
 		@Override
 		public void run() {
 			loadDataOnOtherThread();
 		}
  	}
 	
	private void initDataFromActivity() {
		// If extras exist but lack an id, getString returns null and that null is passed on to
		// requests and to the started activities.
		if(getIntent().getExtras() != null) {
			currentCarId = getIntent().getExtras().getString("carid");
			currentUserId = getIntent().getExtras().getString("userid");
		}
	}

	private void initTitlebar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.car_instrument));
		
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// The right-hand title action is made visible only on this screen, and it opens the HUD
		// view for the same car and user.
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.HUDMode));
		tv_right1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(mContext, CarDashboardHUDActivity.class);  
				 intent.putExtra("carid", currentCarId);
				 intent.putExtra("userid", currentUserId);
				 mContext.startActivity(intent);
				 
			}
		});
	}

	private void initView() {
		
		TextView detailInfo_tv = (TextView) findViewById(R.id.detailInfo_tv);
		detailInfo_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The detail list receives the same car and user ids as this screen.
				 Intent intent = new Intent(mContext, CarDashboardDetailListActivity.class);  
				 intent.putExtra("carid", currentCarId);
				 intent.putExtra("userid", currentUserId);
				 mContext.startActivity(intent);
			}
		});
		
		
		speedView = (CarDashboardBigView)findViewById(R.id.carDashboardBigView);
		rotation = (CarDashboardSmallView)findViewById(R.id.carDashboardSmallView);
	}
	
	/**
	 * Looks up the grid once and caches it in carDsahboardDetailView for later calls.
	 */
	GridView getVehicleCalcLoanDetailView(){
		if (carDsahboardDetailView == null)
		carDsahboardDetailView = (GridView) findViewById(R.id.carDsahboardDetailView);
		return carDsahboardDetailView;
	}
	
	void refreshGridView()
	{
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		// Every value starts as "0", so when carMeterData is null, all six cells read 0.
		String[] value = { "0", "0", "0","0", "0","0"};
		if(carMeterData!=null)
        {
			value[0] = carMeterData.getOil();//瞬时燃油消耗
			value[1] = carMeterData.getAvgOil();;//平均燃油消耗
			value[2] = carMeterData.getTotalOil();//总燃油
			value[3] = carMeterData.getTotalMiles();;//总里程
			value[4] = carMeterData.getVoltage();//电池电压
			value[5] = carMeterData.getEngineWaterTemperature();;//冷却液温度
        }
        // title, value and unit are parallel arrays sharing one index; for example, index 3 pairs
        // the mileage label, getTotalMiles and "(km)".
        String[] title = { mContext.getString(R.string.instantaneousFuelConsumption), 
        		mContext.getString(R.string.drawFuelConsumption), 
        		mContext.getString(R.string.fuelConsumption), 
        		mContext.getString(R.string.currentMileage), 
        		mContext.getString(R.string.batteryVoltage), 
        		mContext.getString(R.string.coolantTemperature) };
        String[] unit = { "(L/100km)", "(L/100km)", "(L)","(km)", "(v)","(℃)" };
		for (int i = 0; i < title.length; i++) 
		{
			// Each cell becomes a map with "title", "value" and "unit" keys, and the list of maps
			// is handed to CarDashboardViewAdapter with the car_dashboard_item layout.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("unit", unit[i]);

			data_list.add(map);
		}

		// The first call builds the adapter and attaches it to the grid, while later calls pass
		// the new list to refresh.
		if (grideViewaAdapter == null) {
			grideViewaAdapter = new CarDashboardViewAdapter(this, data_list,R.layout.car_dashboard_item);
			getVehicleCalcLoanDetailView().setAdapter(grideViewaAdapter);
		} else {
			grideViewaAdapter.refresh(data_list);
		}
	}
	
	/**
     * 获取车辆仪表信息
     */
    void loadData() {
	        // Sends the user and car ids, serialized with the shared Gson, as the req form field
	        // along with the token field.
	        CarMeterRequest mCarMeterRequest = new CarMeterRequest();
	        mCarMeterRequest.setUserId(currentUserId);
	        mCarMeterRequest.setCarId(currentCarId);
	        String requestStr = ProjectionApplication.getGson().toJson(mCarMeterRequest); 
	        Log.d(TAG, "requestStr = " + requestStr);
	        HttpParams params = new HttpParams();
	        params.put("req", requestStr);
	        params.put("token", "YOUR_API_TOKEN");
	        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
	            @Override
	            public void onSuccess(String content) {
	                super.onSuccess(content);
	                // An HTML doctype in the body marks an error page, so only the service error
	                // toast is shown.
	                if (content.contains("<!DOCTYPE html")) {
	                	 ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	                } else {
	                    Log.d(TAG, "onSuccess = " + content);
	                    // A body that is not valid JSON throws JsonParseException, which is logged
	                    // and then handled like a null result with the service error toast.
	                    try {
	                        mCarMeterResponse = ProjectionApplication.getGson().fromJson(content,
	                                CarMeterResponse.class);
	                    } catch (JsonParseException e) {
	                        Log.d(TAG, "parse error = " + e.getMessage());
	                        mCarMeterResponse = null;
	                    }
	                    if (mCarMeterResponse == null) {
	                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	                        return;
	                    }
	                    // On "100" the meter data is stored and message 1 is sent so the handler
	                    // redraws the screen; any other code goes to ErrorPrompt.
	                    if ("100".equals(mCarMeterResponse.getResultCode())) {
	                      //for successful
	                    	carMeterData = mCarMeterResponse.getCarMeterData();
	                    	  Message message=new Message();
	                          message.what=1;
	                          if(mHandler!=null)
	                          	mHandler.sendMessage(message);
	                    } else {
	                        ErrorPrompt.showErrorPrompt(mContext, mCarMeterResponse.getResultCode());
	                    }
	                }
	            }

	            @Override
	            public void onFailure(int errorNo, String strMsg) {
	                super.onFailure(errorNo, strMsg);
	                Log.d(TAG, "onFailure = " + strMsg);
	            }
	            
				@Override
				public void onPreStart() {
					super.onPreStart();
					// Unlike polling, this first load shows the modal dialog, using the submitting
					// message.
					if (mProgDialog != null) {
						mProgDialog.setMessage(mContext.getString(R.string.submitIng));
						mProgDialog.show();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					if (mProgDialog != null) {
						mProgDialog.hide();
					}
				}

	        });
    }
    
    /**
     * 在其它线程里面获取车辆仪表信息,UI操作通过runuionthread 处理
     */
    void loadDataOnOtherThread() {
	        // Called by MyTask every 5000 ms; it shows no progress dialog, so periodic polling
	        // never blocks the screen with a modal.
	        CarMeterRequest mCarMeterRequest = new CarMeterRequest();
	        mCarMeterRequest.setUserId(currentUserId);
	        mCarMeterRequest.setCarId(currentCarId);
	        String requestStr = ProjectionApplication.getGson().toJson(mCarMeterRequest); 
	        Log.d(TAG, "requestStr = " + requestStr);
	        HttpParams params = new HttpParams();
	        params.put("req", requestStr);
	        params.put("token", "YOUR_API_TOKEN");
	        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
	            @Override
	            public void onSuccess(String content) {
	                super.onSuccess(content);
	                if (content.contains("<!DOCTYPE html")) {
	                	 ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	                } else {
	                    Log.d(TAG, "onSuccess = " + content);
	                    try {
	                        mCarMeterResponse = ProjectionApplication.getGson().fromJson(content,
	                                CarMeterResponse.class);
	                    } catch (JsonParseException e) {
	                        Log.d(TAG, "parse error = " + e.getMessage());
	                        mCarMeterResponse = null;
	                    }
	                    if (mCarMeterResponse == null) {
	                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	                        return;
	                    }
	                    // The result-code check and ErrorPrompt run on the main thread through
	                    // runOnUiThread, and on success they hand off to the handler just as
	                    // loadData does.
	                    runOnUiThread(new Runnable(){  
							@Override
							public void run() {
								if ("100".equals(mCarMeterResponse.getResultCode())) {
			                      //for successful
			                    	carMeterData = mCarMeterResponse.getCarMeterData();
			                    	Message message=new Message();
		                            message.what=1;
		                            if(mHandler!=null)
		                            	mHandler.sendMessage(message);
			                    } else {
			                    	ErrorPrompt.showErrorPrompt(mContext, mCarMeterResponse.getResultCode());
			                    	
			                    }
							}});
	                }
	                
	              
	            }

	            // Polling failures are only logged, so a failed request simply waits for the next
	            // timer tick.
	            @Override
	            public void onFailure(int errorNo, String strMsg) {
	                super.onFailure(errorNo, strMsg);
	                Log.d(TAG, "onFailure = " + strMsg);
	            }
	            
				// These hooks are left empty, so polling shows no progress indicator.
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
