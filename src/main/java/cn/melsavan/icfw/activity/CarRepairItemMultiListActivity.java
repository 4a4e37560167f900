/*
 * Shows the repair items of a product as a multi-select list and returns the chosen ids and names
 * to the caller. onCreate reads the preselected ids and the product id from the intent, starts the
 * item request and builds the list, which stays empty until the reply arrives. On a "100" reply,
 * the matching items are marked selected and the list is rebuilt, reusing the adapter. The
 * selection is kept in the data_list maps under "selected_img". backToForeActivity reads it when
 * the select button is pressed and stores it as result 323 before the screen closes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarRepairItemMultiListAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.ListAppointmentItemRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.AppointmentItemData;
import cn.melsavan.icfw.domain.response.ListAppointmentItemResponse;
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
 * 维修项目多选列表界面
 */
public class CarRepairItemMultiListActivity extends BaseActivity {
	private String TAG = CarRepairItemMultiListActivity.class.getSimpleName();
	private CarRepairItemMultiListAdapter listViewaAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView carRepairItemListView = null;
	/**
	 * One map per repair item with the keys "id", "title" and "selected_img". The adapter shows
	 * this list and backToForeActivity reads the selection back from it.
	 */
	ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

	private String currentUserId = "";
	private String productId = "";
	private ListAppointmentItemResponse mListAppointmentItemResponse = null;
	private List<AppointmentItemData> mAppointmentItemDataList = null;
	private Button selectButton;
	/**
	 * The ids to preselect. It is replaced by the ids of the incoming AppointmentData when that
	 * extra is present, otherwise it stays empty.
	 */
	private List<String> repairItemSelectedStr = new ArrayList<String>();

	private static final int INSURANCE_ITEM_NUM = 9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_repair_item_list);
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
		// Must run before the request so that productId is set for it and the preselected ids are
		// ready when the reply comes.
		initRepairAppointmentData();
		// Asynchronous: the refresh at the end of onCreate sees no items yet and sets up the
		// adapter over an empty list.
		getRepairDetailItemData();

		selectButton = (Button) findViewById(R.id.selectButton);
		selectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result is set before finish so that the caller receives it.
				backToForeActivity();
				finish();
			}
		});

		initView();
		refreshListView();
	}

	/**
	 * 获取预约维修相关数据
	 */
	private void initRepairAppointmentData() {
		if (getIntent().getSerializableExtra("repairAppointmentData") != null) {
			AppointmentData repairAppointmentDetails = (AppointmentData) getIntent().getSerializableExtra("repairAppointmentData");
			// The ids may be null; setDetailListSelected checks for null before using them.
			repairItemSelectedStr = repairAppointmentDetails.getRepairItemIds();
		}

		if (getIntent().getStringExtra("productID") != null) {
			productId = getIntent().getStringExtra("productID");
		}
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.maintenanceList));
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back(v);
			}
		});
	}

	/**
	 * Looks the ListView up on the first call and returns the cached view after that.
	 */
	ListView getcarRepairItemListView() {
		if (carRepairItemListView == null) {
			carRepairItemListView = (ListView) findViewById(R.id.ListView);
		}

		return carRepairItemListView;
	}

	/**
	 * Rebuilds data_list in place from the server items. Before any reply arrives the item list is
	 * null and data_list is returned unchanged.
	 */
	ArrayList<Map<String, Object>> initListData() {
		if (mAppointmentItemDataList != null) {
			data_list.clear();
			for (int i = 0; i < mAppointmentItemDataList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", mAppointmentItemDataList.get(i).getId());
				map.put("title", mAppointmentItemDataList.get(i).getName());
				// backToForeActivity casts this value to boolean, so every item needs a non-null
				// selected value.
				map.put("selected_img", mAppointmentItemDataList.get(i).getSelected());
				data_list.add(map);
			}
		}
		return data_list;
	}

	void refreshListView() {
		data_list = initListData();
		// The adapter is created once. Later calls pass the rebuilt list to refresh, and since
		// initListData returns the same field, data_list keeps pointing to one list.
		if (listViewaAdapter == null) {
			// The item click listener is empty, so nothing in this class reacts to item clicks.
			listClickListener = new FunctionExtendMenuItemClickListener() {

				@Override
				public void onClick(int itemId, View view) {
				}
			};
			listViewaAdapter = new CarRepairItemMultiListAdapter(this, data_list, R.layout.car_repair_detail_list_item, listClickListener);
			getcarRepairItemListView().setAdapter(listViewaAdapter);
		} else {
			listViewaAdapter.refresh(data_list);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Collects the ids and titles of the selected rows in list order. For rows A (selected), B and
	 * C (selected), it returns ids [A, C] and the text " A C", where each title is preceded by a
	 * space.
	 */
	private void backToForeActivity() {
		AppointmentData repairAppointment = new AppointmentData();// 要传回的信息封装在这个类里
		List<String> repairItemIds = new ArrayList<String>();
		String repairDetailItemStr = "";
		for (int i = 0; i < data_list.size(); i++) {
			if (((boolean) data_list.get(i).get("selected_img")) == true) {
				repairItemIds.add((String) data_list.get(i).get("id"));
				repairDetailItemStr += " " + data_list.get(i).get("title");
			}
		}
		repairAppointment.setRepairItemIds(repairItemIds);

		Intent intent = new Intent();

		Bundle mBundle = new Bundle();
		mBundle.putSerializable("repairDetailItem", repairAppointment);
		mBundle.putString("repairDetailItemStr", repairDetailItemStr);
		intent.putExtras(mBundle);
		setResult(323, intent);
	}

	private void getRepairDetailItemData() {
		ListAppointmentItemRequest mListAppointmentItemRequest = new ListAppointmentItemRequest();
		mListAppointmentItemRequest.setShopId(ShopIdUtils.getShopId(mContext));
		mListAppointmentItemRequest.setUserId(currentUserId);
		mListAppointmentItemRequest.setProductId(productId);
		// An empty car id is sent, so the items requested depend only on the shop, the user and
		// the product.
		mListAppointmentItemRequest.setCarId("");
		String requestStr = ProjectionApplication.getGson().toJson(mListAppointmentItemRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post(
				"http://203.0.113.1/rest/json.jhtml",
				params, new HttpCallback() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);
							mListAppointmentItemResponse = ProjectionApplication.getGson().fromJson(content, ListAppointmentItemResponse.class);
							// On success the items are stored, the incoming selection is applied,
							// and the list is rebuilt from them.
							if ("100".equals(mListAppointmentItemResponse.getResultCode())) {
								mAppointmentItemDataList = mListAppointmentItemResponse.getRepairItems();
								setDetailListSelected();
								refreshListView();
							} else {
								ErrorPrompt.showErrorPrompt(mContext, mListAppointmentItemResponse.getResultCode());
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Log.d(TAG, "onFailure = " + strMsg);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						super.onFinish();
					}
				});
	}

	/**
	 * For each preselected id, the first item with that id is marked selected, and ids with no
	 * matching item are ignored. It only ever sets the flag to true and never clears it.
	 */
	private void setDetailListSelected() {
		if (repairItemSelectedStr != null) {
			if (mAppointmentItemDataList != null) {
				for (int i = 0; i < repairItemSelectedStr.size(); i++) {
					for (int j = 0; j < mAppointmentItemDataList.size(); j++) {
						if (repairItemSelectedStr.get(i).equals(mAppointmentItemDataList.get(j).getId())) {
							mAppointmentItemDataList.get(j).setSelected(true);

							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the list reference only. The next refreshListView clears and refills this list from
	 * the server items, if they have been loaded.
	 */
	public void setRepairDetailListSelectItem(ArrayList<Map<String, Object>> data_list) {
		this.data_list = data_list;
	}
}
