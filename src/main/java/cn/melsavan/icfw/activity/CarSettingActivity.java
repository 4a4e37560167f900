/*
 * Shows a car's plate number, device number and brand logo, and opens a privacy screen for that
 * car. onCreate takes a CarData from the "carinfo" extra and fills the views from it, then posts a
 * settings query. On success, the response's car replaces carData and updateDisplayInfo redraws
 * the views, loading the logo through ImageLoader. A progress dialog is shown while the request is
 * running.
 */
package cn.melsavan.icfw.activity;

import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.QueryCarSettingRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarSettingResponse;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 
 * 车辆设置页面
 * 
 */
public class CarSettingActivity extends BaseActivity {

	private static final String TAG = CarSettingActivity.class.getSimpleName();

	private ProgressDialog mProgDialog;

	private RelativeLayout share_rl;

	/**
	 * Replaced in onCreate by the "carinfo" extra; initView and loadData read it right away and
	 * expect it to be present.
	 */
	private CarData carData = new CarData();

	private ImageView carIcon;
	private TextView carNumber;
	private TextView deviceNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting);
		// Must come before initView, which writes the plate and terminal numbers from carData.
		carData = (CarData) this.getIntent().getSerializableExtra("carinfo");

		initView();
		// 请求详细信息
		loadData();
	}

	private void initView() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText(mContext.getString(R.string.vehiclePrivacy));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_right1.setVisibility(View.GONE);

		// Created hidden here; the loadData callbacks show it when the request starts and hide it
		// when it finishes.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();

		carIcon = (ImageView) findViewById(R.id.ImageView0);
		carNumber = (TextView) findViewById(R.id.TextView0_1);
		carNumber.setText(carData.getPlateNumber());
		deviceNumber = (TextView) findViewById(R.id.TextView0_2);
		deviceNumber.setText(mContext.getString(R.string.equipmentNumber) + CommonUitl.convertKeyString(carData.getTerminalNumber()));

		share_rl = (RelativeLayout) findViewById(R.id.share_rl);
		share_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PrivacyActivity.class);
				// Reads carData when clicked, so it uses the id from the server's response once
				// loadData has replaced carData.
				intent.putExtra("carId", carData.getId());
				startActivity(intent);
			}
		});
	}

	/** 从网络中获取数据 */
	private void loadData() {
		QueryCarSettingRequest mQueryCarSettingRequest = new QueryCarSettingRequest();
		// The query sends the current user, the car's owner as friend id, and the car id.
		mQueryCarSettingRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		mQueryCarSettingRequest.setFriendId(carData.getUserId());
		mQueryCarSettingRequest.setCarId(carData.getId());

		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarSettingRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			public void onPreStart() {
				super.onPreStart();
				// Shows the dialog only when it is not already showing; onFinish hides it again.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			};

			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					QueryCarSettingResponse mQueryCarSettingResponse = null;

					// A parse failure leaves the response null, which the check below turns into
					// an error toast.
					try {
						mQueryCarSettingResponse = ProjectionApplication.getGson().fromJson(content,
								QueryCarSettingResponse.class);
					} catch (JsonParseException e) {
						Log.e(TAG, "parse response failed", e);
					}

					if (mQueryCarSettingResponse == null) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
						return;
					}

					if ("100".equals(mQueryCarSettingResponse.getResultCode())) {
						CarData data = mQueryCarSettingResponse.getCarData();
						if (data != null) {
							// A success response with no car keeps the data from the Intent, but
							// the views are still refreshed.
							carData = data;
						}

						updateDisplayInfo();

					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryCarSettingResponse.getResultCode());
					}
				}
			}

		});
	}

	// 更新显示
	private void updateDisplayInfo() {
		carNumber.setText(carData.getPlateNumber());
		deviceNumber.setText(mContext.getString(R.string.equipmentNumber) + CommonUitl.convertKeyString(carData.getTerminalNumber()));
		// Resets to the default logo first, so a previous car's logo does not stay when the new
		// data has no logo.
		carIcon.setImageResource(R.drawable.default_car_logo);
		if (carData.getBrandLogo() != null && !"".equals(carData.getBrandLogo())) {
			loadCarBrand(carData.getBrandLogo());
		}
	}

	/** 下载相应的车辆品牌 */
	public void loadCarBrand(final String url) {
		if (url == null || "".equals(url)) {
			return;
		}
		// The default logo is used while loading, for an empty URI and on failure; images are
		// cached in memory and on disk and decoded as RGB_565.
		DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_car_logo)
				.showImageForEmptyUri(R.drawable.default_car_logo).showImageOnFail(R.drawable.default_car_logo).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
		// The logo value is treated as a path on the fixed server host and appended to it.
		ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, carIcon, localDisplayImageOptions);
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before the activity is destroyed, so its window is not left
		// attached.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
