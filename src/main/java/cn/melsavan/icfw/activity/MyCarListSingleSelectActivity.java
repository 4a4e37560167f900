/*
 * Lists cars returned for the signed-in user and, when one is tapped, returns its id to the screen
 * that opened it. onCreate reads the caller's jumpToActivityID, sends the car-list request, then
 * builds the title bar and the list. carAdapter is created in initListView after the request is
 * sent, and onSuccess uses it when the response arrives. The response's other-cars list replaces
 * mCarList. A tap looks up the car by position in mCarList and sets result code 322 for each
 * recognised caller id before the screen closes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MyCarListSingleSelectAdapter;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MyCarListSingleSelectActivity extends BaseActivity {
	private final static String TAG = MyCarListSingleSelectActivity.class.getSimpleName();
	private ListView carListView;
	private MyCarListSingleSelectAdapter carAdapter;
	/**
	 * Backs the adapter; the success callback swaps in the response list and hands it to the
	 * adapter.
	 */
	private List<CarData> mCarList = new ArrayList<CarData>();
	/**
	 * Id of the calling screen, chosen by jumpToNextActivity; stays 0 when the intent has no
	 * extras.
	 */
	private int jumpToActivityID;
	private String currentUserId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_my_list_single_select);
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
		initFromActivity();
		loadData();
		initTitleView();
		initListView();
	}
	
	private void initFromActivity() {
		// getInt gives 0 when the key is missing, and 0 matches no case in jumpToNextActivity.
		if (getIntent().getExtras() != null)
			jumpToActivityID = getIntent().getExtras().getInt("jumpToActivityID");
	}
	
	private void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.mineCar));
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void loadData(){
		QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
		mQueryCarInfoListRequest.setUserId(currentUserId);
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoListRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
	    	@Override
	    	public void onPreStart() {
	    		super.onPreStart();
	    	}
	    	@Override
	    	public void onFailure(int errorNo, String strMsg) {
	    		super.onFailure(errorNo, strMsg);
	    		ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	    	}
	    	@Override
	    	public void onFinish() {
	    		super.onFinish();
	    	}
	    	@Override
	    	public void onSuccess(String content) {
	    		super.onSuccess(content);
	    		if (content.contains("<!DOCTYPE html")) {
	    			ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	    		} else {
	    			Log.d(TAG, "onSuccess = " + content);
	    			QueryCarInfoListResponse mQueryCarInfoList = ProjectionApplication.getGson().fromJson(content, QueryCarInfoListResponse.class);
	    			if ("100".equals(mQueryCarInfoList.getResultCode())) {
	    				// This screen lists the response's other cars, not its own cars.
	    				List<CarData> list = mQueryCarInfoList.getOtherCars();
	    				mCarList.clear();
	    				// A null list leaves the cleared list, so the screen shows no cars.
	    				if (list != null)
	    				mCarList = list;
	    				carAdapter.setData(mCarList);
	    			} else { 
	    				ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoList.getResultCode());
	    			}
	    		}
	    	}
	    });
	}
	
	private void initListView() {
		carListView = (ListView)findViewById(R.id.myCarList);
		carAdapter = new MyCarListSingleSelectAdapter(mContext, mCarList);
		carListView.setAdapter(carAdapter);
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jumpToNextActivity(position);
			}
			
		});
	}
	
	private void jumpToNextActivity(int position) {
		// Callers 313, 314 and 326 receive carId with carSelectType 1, all under result code 322.
		switch (jumpToActivityID) {
		case 313:
			Intent intent = new Intent();
			intent.putExtra("carId", mCarList.get(position).getId());
			intent.putExtra("carSelectType", 1);
			setResult(322, intent);
			break;
		case 314:
			intent = new Intent();
			intent.putExtra("carId", mCarList.get(position).getId());
			intent.putExtra("carSelectType", 1);
			setResult(322, intent);
			break;
		case 317:
			intent = new Intent();
			intent.putExtra("carId", mCarList.get(position).getId());
			// For caller 317 carType is brand followed directly by series, so brand "X" and series
			// "Y" give "XY".
			intent.putExtra("carType", mCarList.get(position).getBrand() + mCarList.get(position).getSeries());
			intent.putExtra("carSelectType", 1);
			setResult(322, intent);
			break;
		case 326:
			intent = new Intent();
			intent.putExtra("carId", mCarList.get(position).getId());
			intent.putExtra("carSelectType", 1);
			setResult(322, intent);
			break;
		// Any other caller id sets no result, but the screen still closes below.
		default:
			break;
		}
		finish();
	}
}
