/*
 * Shows one car's meter readings as a nine-row list of label and value pairs. onCreate reads the
 * car and user ids from the launching intent, starts one POST request for the meter data, then
 * builds the list from the current carMeterData, which at that point is a freshly built
 * CarMeterData. When the response arrives with result code "100", carMeterData is replaced and
 * refreshListView rebuilds the rows through the same adapter. Any other code goes to ErrorPrompt,
 * and an HTML body or unparsable JSON shows a service-error toast.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.domain.request.CarMeterRequest;
import cn.melsavan.icfw.domain.response.CarMeterData;
import cn.melsavan.icfw.domain.response.CarMeterResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarDashboardDetailListActivity extends BaseActivity {

	private String TAG = CarDashboardDetailListActivity.class.getSimpleName();

	/**
	 * Built in initProgress, which runs after loadData in onCreate, so the request callbacks
	 * null-check it before use; it is dismissed in onDestroy.
	 */
	private ProgressDialog mProgDialog;

	/**
	 * Created on the first refreshListView; later refreshes hand new rows to refresh() instead of
	 * setting a new adapter.
	 */
	private CommonViewAdapter listViewaAdapter = null;
	private ListView carDashboardDetailsListView = null;

	/**
	 * Filled from the "userid" and "carid" intent extras; both stay empty strings when the intent
	 * has no extras, and those values still go into the request.
	 */
	private String currentUserId = "";
	private String currentCarId = "";

	/**
	 * Starts as an empty object so the first list build has data; on a "100" result it is replaced
	 * by the response's meter data, which may be null, in which case initListData keeps its "0"
	 * defaults.
	 */
	private CarMeterData carMeterData = new CarMeterData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_dashboard_detail_list);

		// Ids must be read before loadData, which copies them into the request.
		initDataFromActivity();
		loadData();
		initView();
		refreshListView();
		initProgress();
	}

	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// hide() keeps the dialog object so onPreStart and onFinish can show and hide it again; it
		// is dismissed only in onDestroy.
		mProgDialog.hide();
	}

	private void initDataFromActivity() {
		if (getIntent().getExtras() != null) {
			currentCarId = getIntent().getExtras().getString("carid");
			currentUserId = getIntent().getExtras().getString("userid");
		}
	}

	private void initView() {
		// 标题
		TextView tv_title = (TextView)this.findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.detailsInfo));
		// 返回按钮
		ImageView ib_back = (ImageView)this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarDashboardDetailListActivity.this.back(v);
			}
		});


	}


	/**
	 * Looks up the list view on first use and caches it in carDashboardDetailsListView.
	 */
	ListView getVehicleCalcListView() {

		if (carDashboardDetailsListView == null) {
			carDashboardDetailsListView = (ListView)findViewById(R.id.ListView);
		}
		return carDashboardDetailsListView;
	}

	//初始化列表数据
	ArrayList<Map<String,Object>> initListData() {
		// Builds one map per reading with keys "title", "value" and "id", where id is the row
		// index 0..8; title and value are matched by index, so a new reading must be added at the
		// same position in both arrays.
		ArrayList<Map<String,Object>> data_list = new ArrayList<Map<String,Object>>();
		String[] title = {mContext.getString(R.string.oilPerHundredKilometreUnit),
				mContext.getString(R.string.fuelConsumptionUnit),
				mContext.getString(R.string.driveMileageUnit),
				mContext.getString(R.string.remainingOilVolumeUnit),
				mContext.getString(R.string.batteryVoltageUnit),
				mContext.getString(R.string.currentSpeedUnit),
				mContext.getString(R.string.engineSpeedUnit),
				mContext.getString(R.string.engineTimeUnit),
				mContext.getString(R.string.engineWaterTempUnit),};
		// Defaults used only when carMeterData is null; otherwise each entry is overwritten from a
		// getter.
		String[] value = {"0", "0", "0", "0", "0", "0", "0", "0", "0"};

		if (carMeterData != null){
			//平均油耗
			value[0] = carMeterData.getAvgOil();
			//总耗油量
			value[1] = carMeterData.getTotalOil();
			//行驶里程
			value[2] = carMeterData.getTotalMiles();
			//剩余油量
			value[3] = carMeterData.getRemainingOil()+"%";
			//电池电压
			value[4] = carMeterData.getVoltage();
			//当前车速
			value[5] = carMeterData.getSpeed();
			//发动机转速
			value[6] = carMeterData.getRotatedSpeed();
			//发动机运转时间
			value[7] = carMeterData.getEngineRunningTime();
			//发动机水温
			value[8] = carMeterData.getEngineWaterTemperature();
		}

		for(int i = 0; i < title.length; i++) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("id",i);
			data_list.add(map);
		}

		return data_list;
	}

	//刷新列表数据
	void refreshListView() {

		// Rows are rebuilt from scratch on every call from the current carMeterData.
		ArrayList<Map<String,Object>> data_list = this.initListData();

		if (listViewaAdapter == null) {

			this.listViewaAdapter = new CommonViewAdapter(this,
					data_list,
					R.layout.car_dashboard_detail_list_item,
					null
			);

			getVehicleCalcListView().setAdapter(listViewaAdapter);
		} else {
			//更新view
			this.listViewaAdapter.refresh(data_list);
		}
	}


	void doVechilePriceSelected(int itemId) {

		switch(itemId) {
		default:
			return;
		}
	}

	void loadData(){
		CarMeterRequest mCarMeterRequest = new CarMeterRequest();
		mCarMeterRequest.setUserId(currentUserId);
		mCarMeterRequest.setCarId(currentCarId);
		// The request is the Gson JSON of the two ids, sent as the "req" form field alongside
		// "token".
		String requestStr = ProjectionApplication.getGson().toJson(mCarMeterRequest);
		Log.d(TAG, "requestStr = "+requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml",params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//服务端返回了HTML页面而不是JSON
				if(content.contains("<!DOCTYPE html")){
					// A body containing an HTML doctype is reported as a service error and not
					// parsed.
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					Log.d(TAG, "onSuccess = "+content);
					// Stays null when Gson throws JsonParseException or returns null, which leads
					// to the toast below.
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
					// Only result code "100" counts as success; any other code, including a null
					// one, is passed to ErrorPrompt.
					if("100".equals(mCarMeterResponse.getResultCode())){
						CarDashboardDetailListActivity.this.carMeterData = mCarMeterResponse.getCarMeterData();
						refreshListView();
					}else{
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
				// mProgDialog can be null here if the request starts before initProgress has run,
				// and then no dialog is shown.
				if(mProgDialog != null){
					mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
					mProgDialog.show();
				}

			}
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog != null){
					mProgDialog.hide();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing rather than hiding releases the dialog's window before the activity goes
		// away.
		if (mProgDialog != null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
