/*
 * Lets the user pick a car, either from their own cars fetched from the server or by building a
 * brand, series and model choice through separate picker activities, and hands the choice back to
 * the caller. onCreate reads the "from" and "chooseType" extras, builds the three-row selection
 * list and the own-car list, and fetches own cars unless chooseType is 2. Tapping a row opens a
 * picker with startActivityForResult. onActivityResult stores the returned name in mSelectedData,
 * clears the levels below it when a higher level changes, and rebuilds the rows. Both paths end in
 * jumpToNextActivity, which packs a CarData and carSelectType into the result.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.adapter.MyCarListSingleSelectAdapter;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 车辆选择页面
 * 
 */
public class CarSelectAllSeriesActivity extends BaseActivity {

	private String TAG = CarSelectAllSeriesActivity.class.getSimpleName();
	/**
	 * Taken from the "from" extra and stays 0 when there are no extras; jumpToNextActivity sets a
	 * result only when it is 317.
	 */
	private int jumpToActivityID;// 从哪个页面跳转
	TextView selectButton = null;
	private CommonViewAdapter listAdapter;
	private ListView listView;
	private String currentUserId = "";
	/********************************** data ********************************************************/
	class SelectedData {
		/**
		 * The three levels are chained: series can be picked only after brand, and model only
		 * after brand and series, as enforced by the show*Dialog methods; only name is read and
		 * written elsewhere in this class.
		 */
		public CommonData brandData = new CommonData(); // 品牌多选框选中的位置及id
		public CommonData seriesData = new CommonData(); // 品牌下面多选框的位置及id
		public CommonData productData = new CommonData(); // 车型下面多选框的位置和id

		/**
		 * init() restores the no-selection state; onActivityResult calls it to clear the levels
		 * below a changed choice.
		 */
		class CommonData {
			public int selectIndex; // 多选框中的位置id
			public String id = null;
			public String name = "";

			// initial the data
			void init() {
				id = null;
				name = "";
				selectIndex = 0;
			}
		}
	}

	/**
	 * Single record of the current manual selection; getDataList reads its names to build the
	 * visible rows, and the select button copies them into the result.
	 */
	private SelectedData mSelectedData = new SelectedData();
	LinearLayout select_mine_lv = null;
	LinearLayout select_all_lv = null;

	LinearLayout select_mine_item = null;
	/** 车辆选择 类型, 0:没选择， 1:从我的车辆选择， 2：从车辆列表中选择 */
	private int carSelectType = 0;
	/**
	 * Taken from the "chooseType" extra: 2 hides the own-car section and skips the fetch, 3 shows
	 * only own cars and hides the select button, and any other value shows own cars and the
	 * button.
	 */
	private int chooseType = 0;
	private ListView carListView;
	private List<CarData> mCarList = new ArrayList<CarData>();
	private MyCarListSingleSelectAdapter carAdapter;
	private String carSerial;
	private ProgressDialog mProgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_select);
		// Captured once and sent as the user id in loadDataMyCar.
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
		// initFromActivity must run before initView, because refreshMineView reads chooseType;
		// inside initView the button is looked up before refreshMineView changes its visibility.
		initFromActivity();
		initView();
		initMyCarListView();
		if (2 == chooseType) { // chooseType == 2: 只从车辆列表中选择，不加载我的车辆
		} else {
			loadDataMyCar();
		}

	}

	/*******************************************************************
	 * initialization functions
	 *******************************************************************************/

	/** 从哪个页面跳过来的，用来处理将要跳转页面的数据填充 */
	private void initFromActivity() {
		if (getIntent().getExtras() != null) {
			// getInt returns 0 when a key is absent, so a missing "chooseType" falls into the
			// default layout branch.
			jumpToActivityID = getIntent().getExtras().getInt("from");
			chooseType = getIntent().getExtras().getInt("chooseType");
		}
	}

	/** 主页显示初始化 */
	void initView() {
		initTitleView();// 返回跳转类
		initAppointmentButton(); // 返回跳转类
		refreshMineView();
		refreshListView(); // 更新品牌，车系和车型列表
	}

	void initAppointmentButton() {
		selectButton = (TextView) findViewById(R.id.selectButton);
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Proceeds only when brand, series and model names are all non-empty;
				// carSelectType 2 marks a manual choice.
				if (checkImput() == true) {
					carSelectType = 2;
					// Unlike the own-car path, no id is set here, only the three names.
					CarData carInfo = new CarData();
					carInfo.setBrand(mSelectedData.brandData.name);
					carInfo.setSeries(mSelectedData.seriesData.name);
					carInfo.setType(mSelectedData.productData.name);
					jumpToNextActivity(carInfo);
				}
			}
		});
	}

	// 返回

	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(mContext.getString(R.string.carSelect));
		tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void refreshMineView() {
		select_all_lv = (LinearLayout) findViewById(R.id.select_all_lv);
		select_mine_lv = (LinearLayout) findViewById(R.id.select_mine_lv);

		if (2 == chooseType) {
			select_mine_lv.setVisibility(View.GONE);
			select_all_lv.setVisibility(View.VISIBLE);
			selectButton.setVisibility(View.VISIBLE);
		} else if (3 == chooseType) {
			select_mine_lv.setVisibility(View.VISIBLE);
			select_all_lv.setVisibility(View.GONE);
			selectButton.setVisibility(View.GONE);
		} else {
			select_mine_lv.setVisibility(View.VISIBLE);
			select_mine_lv.setVisibility(View.VISIBLE);
			selectButton.setVisibility(View.VISIBLE);
		}
	}

	void refreshListView() {
		// Rows are rebuilt from the current names on every call, so the list always reflects
		// mSelectedData.
		ArrayList<Map<String, Object>> data_list = getDataList();
		// The first call creates the adapter and sizes the list once; later calls only swap in new
		// row data, since the row count stays at three.
		if (listAdapter == null) {
			// 点击事件响应
			FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
				@Override
				public void onClick(int itemId, View view) {
					Log.d(TAG, "itemId = " + itemId);
					doCarTypeSelected(itemId);
				}
			};
			listAdapter = new CommonViewAdapter(this, data_list, R.layout.vechile_calc_list_item, listClickListener);
			listView = (ListView) findViewById(R.id.carSelectListView);
			listView.setAdapter(listAdapter);
			getTotalHeightofListView(listView);
		} else {
			listAdapter.refresh(data_list);
		}

	}

	/************************************** response functions *****************************************/
	/** 车型选择，如跳转到品牌车型选择界面 */
	void doCarTypeSelected(int itemId) {
		// Maps row 0 to the brand picker, 1 to the series picker and 2 to the model picker; any
		// other id does nothing.
		switch (itemId) {
		case 0:
			showBrandDialog();
			break;
		case 1:
			showSeriesDataDialog();
			break;
		case 2:
			showProductDataDialog();
			break;
		default:
			break;
		}
	}

	/*********************************** data functions *********************************************************/
	/** 获取数据,及参数 */
	ArrayList<Map<String, Object>> getDataList() {
		// Builds three rows in fixed order, each holding "title", "value" and its index as "id";
		// for example, with only brand "X" chosen the values are "X", "" and "".
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		String[] title = { mContext.getString(R.string.brand), mContext.getString(R.string.carSeries),
				mContext.getString(R.string.carType) };
		String[] value = { mSelectedData.brandData.name, mSelectedData.seriesData.name, mSelectedData.productData.name };

		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("id", i);

			data_list.add(map);
		}
		return data_list;
	}

	// 跳转到下一个界面
	// 车辆选择的类型(0:没选择， 1:从我的车辆选择， 2：从车辆列表中选择)
	void jumpToNextActivity(CarData carInfo) {
		// Only a caller that passed "from" 317 gets carInfo and carSelectType back, with result
		// code 321; any other caller is just closed with no result, since finish runs in every
		// case.
		switch (jumpToActivityID) {
		case 317:
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("carInfo", carInfo);
			mBundle.putInt("carSelectType", carSelectType);
			intent.putExtras(mBundle);
			setResult(321, intent);
			finish();
			break;
		default:
			break;
		}
		finish();
	}

	/*********************************** Dialog functions **********************************************************/
	/** 多选框视图，品牌列表 */
	void showBrandDialog() {

		// The brand picker is a different activity, but it is started with
		// CarCategorySelectActivity.BrandListRequest, so its result is routed by that request code
		// in onActivityResult.
		Intent localIntent = new Intent(mContext, CarBrandListActivity.class);
		localIntent.putExtra("from", CarCategorySelectActivity.BrandListRequest);
		startActivityForResult(localIntent, CarCategorySelectActivity.BrandListRequest);
	}

	/** 多选框视图，车系列表 */
	void showSeriesDataDialog() {
		// Without a brand, a toast is shown and no picker opens; the chosen brand is passed so the
		// series picker can list that brand's series.
		if (TextUtils.isEmpty(mSelectedData.brandData.name)) {
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseBrand), Toast.LENGTH_SHORT).show();
		} else {
			Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.SeriesListRequest);
			if (carSerial != null) {
				carSerial = carSerial;
			}
			localIntent.putExtra("brandName", mSelectedData.brandData.name);
			startActivityForResult(localIntent, CarCategorySelectActivity.SeriesListRequest);
		}
	}

	/** 多选框视图，车型列表 */
	void showProductDataDialog() {
		// Model needs both brand and series; each missing level gets its own toast, with brand
		// checked first.
		if (TextUtils.isEmpty(mSelectedData.brandData.name)) {
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseBrand), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(mSelectedData.seriesData.name)) {
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseSeries), Toast.LENGTH_SHORT).show();
		} else {
			Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.CarModelListRequest);
			localIntent.putExtra("brandName", mSelectedData.brandData.name);
			localIntent.putExtra("serialName", mSelectedData.seriesData.name);
			startActivityForResult(localIntent, CarCategorySelectActivity.CarModelListRequest);
		}
	}

	/**************************************** check operation *****************************************************/
	/** 检测是否输入完整 */
	public boolean checkImput() {
		// Checks brand, then series, then model, and shows a toast only for the first missing one;
		// for example, with a brand set and series empty, it warns about series and returns false.
		boolean ret = false;
		if (mSelectedData.brandData.name != null && !mSelectedData.brandData.name.isEmpty()) {
			if (mSelectedData.seriesData.name == null || mSelectedData.seriesData.name.isEmpty()) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.car_series_null_warning));
			} else {
				if (mSelectedData.productData.name == null || mSelectedData.productData.name.isEmpty()) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.car_type_null_warning));
				} else {
					ret = true;
				}
			}
		} else {
			ToastUtil.showToast(mContext, mContext.getString(R.string.car_brand_null_warning));
		}
		return ret;
	}

	/**************************************** override functions ******************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with null data is ignored completely, including the super call, so a picker
		// closed without an Intent changes nothing.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case CarCategorySelectActivity.CarModelListRequest: // 车型
				// Each picker result is accepted only with resultCode 1.
				if (resultCode == 1) {
					mSelectedData.productData.name = data.getStringExtra("carModel");
					refreshListView();
				}
				break;
			case CarCategorySelectActivity.SeriesListRequest: // 车系
				if (resultCode == 1) {
					String localTCarSerial = data.getStringExtra("carSerial");
					// Choosing a different series clears the model, which belonged to the old
					// series; choosing the same series keeps it.
					if (!localTCarSerial.equals(mSelectedData.seriesData.name)) {
						mSelectedData.seriesData.name = localTCarSerial;
						mSelectedData.productData.init();
					} else {
						mSelectedData.seriesData.name = localTCarSerial;
					}
					refreshListView();
				}
				break;
			case CarCategorySelectActivity.BrandListRequest: // 品牌
				if (resultCode == 1) {
					CarBrandData carBrand = (CarBrandData) data.getSerializableExtra("carBrand");
					// TextUtils.equals treats two nulls as equal; a new brand clears both series
					// and model, while the same brand keeps them.
					if (!TextUtils.equals(carBrand.getBrandName(), mSelectedData.brandData.name)) {
						mSelectedData.brandData.name = carBrand.getBrandName();
						mSelectedData.seriesData.init();
						mSelectedData.productData.init();
					}
					refreshListView();
				}
				break;
			default:
				break;
			}
		}
	}

	/** 初始化车辆列表 */
	private void initMyCarListView() {
		carListView = (ListView) findViewById(R.id.myCarList);
		carAdapter = new MyCarListSingleSelectAdapter(mContext, mCarList);
		carListView.setAdapter(carAdapter);
		// Tapping an own car copies its brand, series, type and id into a new CarData and returns
		// it with carSelectType 1.
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("SDFGH", "/" + position);
				carSelectType = 1;
				CarData carInfo = new CarData();
				carInfo.setBrand(mCarList.get(position).getBrand());
				carInfo.setSeries(mCarList.get(position).getSeries());
				carInfo.setType(mCarList.get(position).getType());
				carInfo.setId(mCarList.get(position).getId());
				jumpToNextActivity(carInfo);
			}
		});
	}

	/** 从网络获取车主所拥有的车辆信息 */
	private void loadDataMyCar() {
		QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
		mQueryCarInfoListRequest.setUserId(currentUserId);

		// The request object is serialized to JSON and sent as the "req" form field.
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoListRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			public void onPreStart() {
				super.onPreStart();
			};

			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			};

			public void onFinish() {
				super.onFinish();
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// An HTML body means the server sent a page instead of JSON, so it is reported as
				// a service error and not parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);

					QueryCarInfoListResponse mQueryCarInfoList = null;
					mQueryCarInfoList = ProjectionApplication.getGson().fromJson(content,
							QueryCarInfoListResponse.class);

					// Only result code "100" takes the success path; any other code goes to
					// ErrorPrompt.
					if ("100".equals(mQueryCarInfoList.getResultCode())) {
						List<CarData> list = mQueryCarInfoList.getOwnCars();
						mCarList.clear();
						if (list != null) {
							// mCarList is replaced by the returned list, so the item click
							// listener reads the new data; a null list leaves the cleared list and
							// the view shows no cars.
							mCarList = list;
						}

						carAdapter.setData(mCarList);
						// The list height is recomputed because the row count has changed.
						getTotalHeightofListView(carListView);
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoList.getResultCode());
					}
				}
			}

		});
	}

	/**
	 * Sets the list's height to the sum of its measured rows plus the dividers between them, so it
	 * shows every row at once; for example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2
	 * = 304.
	 */
	public void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();

		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each row is created fresh, with no recycled view, and measured without size limits
			// to get its natural height.
			View mView = mAdapter.getView(i, null, listView);
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Math.max keeps the divider term at 0 for an empty adapter, where count − 1 would be −1.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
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
