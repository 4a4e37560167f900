/*
 * Loads the maintenance records of the user's default car and shows them in a sticky-header list,
 * under a header with the plate number, brand logo, two driving-range values and a record count.
 * onCreate wires the views, then loadData posts a JSON request. A reply with result code "100" is
 * parsed into mResponse, and refreshView fills the header and then creates or updates the list
 * adapter. The add icon and the adapter's click callback both open screens with request code 99.
 * When such a screen returns result 100 with the "update" extra set, the data is reloaded. Tapping
 * a list item opens the detail screen with request code 309.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarAccountBookAdapter;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.carMaintain.ListCarMaintainRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.domain.response.carMaintain.ListCarMaintainResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 *
 * 功能描述: 车辆记账本界面
 */
public class CarAccountBookActivity extends BaseActivity implements CarAccountBookAdapter.CarAccountBookClick{
    /**
     * Tag for the debug logs of the request and response.
     */
    private String TAG = CarAccountBookActivity.class.getSimpleName();
	private CarAccountBookAdapter mAdapter;
	private ProgressDialog mProgDialog;
	/**
	 * Screen width in pixels, read once in onCreate and handed to the adapter.
	 */
	private int screenWidth;
	/**
	 * Last parsed server reply; it stays null until the first reply with result code "100"
	 * arrives.
	 */
	ListCarMaintainResponse mResponse;
	TextView plateNoTextView;
	ImageView imageView;
	TextView distanceTextView;
	TextView totaloilView;
	TextView vehicle_total_tv;
	
	/**
	 * Created lazily by getListView, so the item click listener is attached only once.
	 */
	private StickyListHeadersListView mListView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book);
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
		
		initViews();
		// loadData runs before initProgress creates the dialog, so every request callback checks
		// mProgDialog for null before using it.
		loadData();
		initProgress();
	}
	
	/**
	 * 进度条初始化
	 */
	private void initProgress() {
		mProgDialog  = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	/**
	 * 标题栏初始化
	 */
	private void initViews() {
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.home_function_account_book));
		ImageView ib_back=(ImageView)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		ImageView iv_right1=(ImageView)findViewById(R.id.iv_right1);
		iv_right1.setVisibility(View.VISIBLE);
		iv_right1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.friend_bar_add_icon));
		iv_right1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//启动添加页面
				Intent intent = new Intent(mContext, MaintainEditActivity.class);
				// Request code 99 is the one onActivityResult checks before reloading.
				startActivityForResult(intent, 99);
			}
		});
		
		plateNoTextView = (TextView) findViewById(R.id.car_plate);
		imageView = (ImageView) findViewById(R.id.car_logo);
		
		distanceTextView = (TextView) findViewById(R.id.driving_distance_tv);
		totaloilView = (TextView) findViewById(R.id.driving_totaloil_tv);
		
		vehicle_total_tv = (TextView) findViewById(R.id.vehicle_total_tv);
	}
	
	/**
	 * 刷新列表界面
	 */
	void refreshListView() {
		// The first call builds the adapter and registers this activity as its click listener;
		// later calls only swap in the current list.
		if (mAdapter == null) {
			mAdapter = new CarAccountBookAdapter(mContext, getCarMaintainDataList(),screenWidth);
			mAdapter.setListenser(this);
			getListView().setAdapter(mAdapter);
		} else {
			mAdapter.setData(getCarMaintainDataList());
		}
	}
	
	/**
	 * 返回列表
	 * @return
	 */
	StickyListHeadersListView getListView() {
		if (mListView == null) {
			mListView = (StickyListHeadersListView) findViewById(R.id.account_book_list);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The tapped item is cast to CarMaintainData and sent as the "data" extra with
				// request code 309; onActivityResult acts only on code 99.
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//进行详情界面
					startActivityForResult(new Intent(mContext, CarAccountBookDetailActivity.class).putExtra("data", (CarMaintainData) parent.getItemAtPosition(position)),309);
				}
			});
		}
		return mListView;
	}

	/**
	 * 获取车辆保养数据列表
	 * @return
	 */
	List<CarMaintainData> getCarMaintainDataList(){
		// The empty list is replaced in both branches; the response's list is returned as-is, and
		// before any reply the empty test list is used.
		List<CarMaintainData> maintainDataList = new ArrayList<CarMaintainData>();
		if(mResponse != null){
			maintainDataList = mResponse.getCarMaintains();
		}else{
			maintainDataList = testListData();
		}
		
		return maintainDataList;
	}
	
	/**
	 * 返回空的测试数据列表
	 * @return
	 */
	List<CarMaintainData> testListData() {
		return new ArrayList<CarMaintainData>();
	}
	
	/**
	 * 发送请求
	 */
	void loadData(){
        Log.e("devtrace","111111111111111");
		// The request carries the shop id, user id and default car id, all read from the
		// application's account data.
		ListCarMaintainRequest requset = new ListCarMaintainRequest();
		ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
		requset.setShopId(shopData.getId());
		requset.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		
		requset.setCarId(ProjectionApplication.getInstance().getAccountData().getDefaultCarId());
        ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        Log.e("devtrace","2222222222");
		// The request is serialized with the shared Gson and sent as the "req" form field along
		// with a "token" field.
		String requestStr = ProjectionApplication.getGson().toJson(requset);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		Log.d(TAG, "requestStr" + requestStr);
        Log.e("devtrace","33333333");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Internet_apply_failed_warning));
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.Is_landing));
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

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is treated as a service error and returned early,
				// so Gson never parses it.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				mResponse = ProjectionApplication.getGson().fromJson(content, ListCarMaintainResponse.class);
				Log.d(TAG, "mResponse" + content);
				// "100" is the success code; any other code is passed to ErrorPrompt, and the
				// views are left as they were.
				if("100".equals(mResponse.getResultCode())){
					refreshView();
				}else{
					ErrorPrompt.showErrorPrompt(mContext, mResponse.getResultCode());
				}
			}
		});
	}
	
	/**
	 * 请求成功显示界面数据
	 */
	void refreshView(){
		// Each field is null-checked on its own, so a partial reply updates only the views it has
		// data for.
		if (mResponse != null) {
			if (mResponse.getNowDrivingRange() != null){
				distanceTextView.setText(mResponse.getNowDrivingRange());
			}
			if (mResponse.getNextDrivingRange() != null){
				totaloilView.setText(mResponse.getNextDrivingRange());
			}
			if (mResponse.getCarMaintains() != null) {
				// The record count goes into the Common_total_num format as a string; for example,
				// three records pass "3".
				vehicle_total_tv.setText(String.format(mContext.getString(R.string.Common_total_num), String.valueOf(mResponse.getCarMaintains().size())));
			}
			CarData data = mResponse.getCar();
			if (data != null) {
				plateNoTextView.setText(mResponse.getCar().getPlateNumber());
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_profile_default)
						.showImageForEmptyUri(R.drawable.icon_profile_default)
						.showImageOnFail(R.drawable.icon_profile_default)
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
						.build();
				// The logo path from the reply is appended to the server host. The default profile
				// icon shows while loading, for an empty URI or on failure. A loaded bitmap is
				// replaced by its rounded form.
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + mResponse.getCar().getBrandLogo(), imageView,
						displayOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								imageView.setImageBitmap(ImageUtil.toRoundBitmap(loadedImage));
							}
						});
			}
		}
		
		// The list is refreshed after the header even when the reply has no car data.
		refreshListView();
	}
	
	@Override
	protected void onDestroy() {
		// dismiss, rather than the hide used after each request, releases the dialog before the
		// activity goes away.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("devtrace","arg0="+requestCode+"-arg1="+resultCode);
		//添加记账本后，重新加载界面
		if (requestCode == 99 && resultCode == 100) {
			boolean update = data.getBooleanExtra("update", false);
			if (update) {
                Log.e("devtrace","跟新");
				loadData();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnCarAccountBookClick(Intent intent) {
		startActivityForResult(intent,99);
	}

}
