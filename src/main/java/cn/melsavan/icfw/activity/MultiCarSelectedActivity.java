/*
 * Lets the user tick several cars from a server list and returns the ticked car ids to the caller.
 * onCreate reads the category, an optional fleet id and the ids already chosen from the intent,
 * then wires the title bar, the save button and the select-all box. initView binds the adapter,
 * and initData posts one of two requests: fleet members' cars when category is "1", otherwise the
 * user's own cars. A successful response fills carDataList and goes through updateToDisplay, which
 * rebuilds the shared isSelected map from carids. Save reads isSelected back into carids and hands
 * them to setResult.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.domain.request.ListFleetMembersRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ListFleetMembersResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选车辆界面
 */

public class MultiCarSelectedActivity extends BaseActivity implements
		SearchView.OnQueryTextListener {

	private SearchView searchView;
	private ListView lv;
	private String userId;
	/**
	 * Last parsed own-car response, kept after the own-car request's callback returns.
	 */
	private QueryCarInfoListResponse mQueryCarInfoListResponse = null;
	/**
	 * Cars on screen: the own-car branch replaces this reference with the response list, while the
	 * fleet branch appends to the existing list.
	 */
	private List<CarData> carDataList;
	private String fleetId;
	/** 全选 */
	private CheckBox allSelectedBtn;
	private RelativeLayout mAllselectedLyt;
	private MultiSelectedCarAdapter adapter;
	private String category;
	/**
	 * Ids chosen before entry, used to pre-tick rows; on save it is overwritten with the ids
	 * ticked now.
	 */
	private List<String> carids = new ArrayList<String>();
	/**
	 * Tick state keyed by car id, true when ticked; handed to the adapter in initView and again
	 * through setSelectedData.
	 */
	private Map<String, Boolean> isSelected = new HashMap<String, Boolean>();
	private ProgressDialog mProgDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		category = intent.getStringExtra("category");

		// All setup, including setContentView, runs only when the caller passed a category extra.
		if (category != null) {

			if (category != null && category.equals("1")) {

				fleetId = intent.getStringExtra("fleetId");
			} else {
				// Outside fleet mode the fleet id is blank, and initData never sends it.
				fleetId = "";
			}

			List<String> ids = getIntent().getStringArrayListExtra("carids");
			// Without a "carids" extra the empty list from the field is kept, so nothing starts
			// ticked.
			if (ids != null) {
				carids = ids;
			}
			userId = pApplication.getAccountData()
					.getUserId();
			setContentView(R.layout.activity_car_manager);
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
			TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
			tv_title.setText(mContext.getString(R.string.carSelect));
			ib_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// One dialog is created hidden and then shown and hidden by the request callbacks;
			// onDestroy dismisses it.
			mProgDialog = new ProgressDialog(this);
			mProgDialog.setMessage(getString(R.string.Common_service_loading));
			mProgDialog.setCancelable(false);
			mProgDialog.hide();

			tv_right1.setVisibility(View.VISIBLE);
			tv_right1.setText(mContext.getString(R.string.saveStr));

			tv_right1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rebuilt from scratch so that cars unticked since entry drop out of the
					// result.
					carids.clear();

					for (int i = 0; i < carDataList.size(); i++) {

						// Each listed car needs an entry here, which updateToDisplay or the
						// select-all handler puts in before save can run.
						if (isSelected.get(carDataList.get(i).getId())) {
							carids.add(carDataList.get(i).getId());
						}
					}

					Intent intent = new Intent();
					intent.putExtra("save", "1");
					// The cast holds because carids is either the ArrayList made at the field or
					// the one returned by getStringArrayListExtra.
					intent.putStringArrayListExtra("carids",
							(ArrayList<String>) carids);
					// The caller sees Common.MULTI_CAR_SELECTED_ACTIVITY as the result code, with
					// "save" set to "1" and the ticked ids under "carids".
					setResult(Common.MULTI_CAR_SELECTED_ACTIVITY,
							intent);
					finish();
				}
			});
			mAllselectedLyt = (RelativeLayout) findViewById(R.id.all_select);
			allSelectedBtn = (CheckBox) findViewById(R.id.all_car_selected);
			allSelectedBtn.setOnClickListener((new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The box has already toggled by the time the click fires, so this is its new
					// state.
					boolean flag = allSelectedBtn.isChecked();
					// Cleared first so ids of cars no longer listed drop out; every listed car
					// then gets the same tick value.
					isSelected.clear();
					for (int i = 0; i < carDataList.size(); i++) {
						isSelected.put(carDataList.get(i).getId(), flag);
					}
					adapter.setSelectedData(isSelected);
				}
			}));

			// Created before initView so the adapter is built on this same list instance.
			carDataList = new ArrayList<CarData>();

			initView();
			initData();
		}
	}

	private void initView() {
		searchView = (SearchView) findViewById(R.id.search_view);
		lv = (ListView) findViewById(R.id.car_center_list);

		// Enables the list's text filter, which onQueryTextChange clears when the query becomes
		// empty.
		lv.setTextFilterEnabled(true);
		searchView.setOnQueryTextListener(MultiCarSelectedActivity.this);
		searchView.setSubmitButtonEnabled(false);

		adapter = new MultiSelectedCarAdapter(mContext, isSelected, carDataList);
		lv.setAdapter(adapter);

		// Row clicks do nothing here.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	public void initData() {
		// Same test as onCreate: "1" asks for the fleet's member cars, any other category asks for
		// the user's own cars.
		if (category != null && category.equals("1")) {
			ListFleetMembersRequest mListFleetMembersRequest = new ListFleetMembersRequest();
			mListFleetMembersRequest.setUserId(userId);
			mListFleetMembersRequest.setFleetId(fleetId);
			String requestStr = ProjectionApplication.getGson().toJson(
					mListFleetMembersRequest);
			HttpParams params = new HttpParams();
			// The request object goes as JSON in the "req" parameter, next to a "token" parameter.
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
					new HttpCallback() {

						@Override
						public void onPreStart() {
							super.onPreStart();
							if (mProgDialog != null
									&& !mProgDialog.isShowing()) {
								mProgDialog.show();
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
							// A failed load leaves the save button disabled for the rest of this
							// screen.
							findViewById(R.id.tv_right1).setEnabled(false);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (mProgDialog != null && mProgDialog.isShowing()) {
								mProgDialog.hide();
							}
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							// A body holding an HTML page is reported as a service error instead
							// of being parsed as JSON.
							if (content.contains("<!DOCTYPE html")) {
								ToastUtil
										.showToast(
												mContext,
												mContext.getString(R.string.Common_service_error));

							} else {
								ListFleetMembersResponse mListFleetMembersResponse = ProjectionApplication
										.getGson().fromJson(content,
												ListFleetMembersResponse.class);

								// "100" is the success code; any other code is passed to
								// ErrorPrompt.
								if ("100"
										.equals(mListFleetMembersResponse
												.getResultCode())) {
									List<MemberData> mList = mListFleetMembersResponse
											.getMembers();

									if (mList != null) {
										MemberData memberData;
										List<CarData> carDatas;
										for (int i = 0; i < mList.size(); i++) {
											memberData = mList.get(i);
											carDatas = memberData.getCars();
											// Cars from every member are appended in member order,
											// so two members with 2 and 3 cars give 5 rows.
											carDataList.addAll(carDatas);
										}
										updateToDisplay();
									}
								} else {
									ErrorPrompt
											.showErrorPrompt(
													mContext,
													mListFleetMembersResponse
															.getResultCode());
								}
							}
						}

					});

		} else {
			QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
			mQueryCarInfoListRequest.setUserId(userId);
			String requestStr = ProjectionApplication.getGson().toJson(
					mQueryCarInfoListRequest);
			Log.e(getClass().toString(), "查询车辆列表提交的字符串=" + requestStr);
			HttpParams params = new HttpParams();
			params.put("req", requestStr);
			params.put("token", "YOUR_API_TOKEN");
			RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
					new HttpCallback() {

						@Override
						public void onPreStart() {
							super.onPreStart();

							if (mProgDialog != null
									&& !mProgDialog.isShowing()) {
								mProgDialog.show();
							}
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
							findViewById(R.id.tv_right1).setEnabled(false);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Runs after success or failure, pushing whatever list is current to
							// the adapter and resizing the list.
							adapter.setData(carDataList);
							getTotalHeightofListView(lv);

							if (mProgDialog != null && mProgDialog.isShowing()) {
								mProgDialog.hide();
							}
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							if (content.contains("<!DOCTYPE html")) {
								ToastUtil.showToast(mContext,
										mContext.getString(R.string.Common_service_error));
								return;
							}

							mQueryCarInfoListResponse = ProjectionApplication
									.getGson()
									.fromJson(
											content,
											QueryCarInfoListResponse.class);

							if ("100"
									.equals(mQueryCarInfoListResponse
											.getResultCode())) {
								// An empty ownCars leaves the current list in place; a non-empty
								// one replaces the reference, which is why the adapter is handed
								// it again.
								if (mQueryCarInfoListResponse.getOwnCars()
										.size() > 0) {
									carDataList = mQueryCarInfoListResponse
											.getOwnCars();
									updateToDisplay();
								}

							} else {
								ErrorPrompt
										.showErrorPrompt(
												mContext,
												mQueryCarInfoListResponse
														.getResultCode());
							}
						}
					});
		}
	}

	/**
	 * 设置全选按钮是否选中
	 */
	public void setAllSelectedChecked(boolean isVisable) {
		if (allSelectedBtn == null) {
			allSelectedBtn = (CheckBox) findViewById(R.id.all_car_selected);
		}
		allSelectedBtn.setChecked(isVisable);
	}

	private void updateToDisplay() {
		// Example: cars A, B, C with carids [A, C] tick A and C and leave B unticked, so count is
		// 2, not 3, and select-all stays unchecked.
		if (carids.size() > 0) {
			int count = 0;
			for (int i = 0; i < carDataList.size(); i++) {
				isSelected.put(carDataList.get(i).getId(), false);

				for (int j = 0; j < carids.size(); j++) {
					if (carids.get(j).equals(carDataList.get(i).getId())) {
						isSelected.put(carDataList.get(i).getId(), true);
						count++;
					}
				}
			}
			if (count == carDataList.size()) {
				allSelectedBtn.setChecked(true);
			} else {
				allSelectedBtn.setChecked(false);
			}
		} else {
			// With no preselected ids every car starts unticked.
			for (int i = 0; i < carDataList.size(); i++) {
				isSelected.put(carDataList.get(i).getId(), false);
			}
			allSelectedBtn.setChecked(false);
		}
		// Re-sends the list because the own-car branch may have swapped carDataList for a new
		// instance.
		adapter.setData(carDataList);
		getTotalHeightofListView(lv);
	}

	/**
	 * 设置全选按钮是否可见
	 */
	public void setAllSelectedBtnVisable(boolean isVisable) {
		if (isVisable) {
			mAllselectedLyt.setVisibility(RelativeLayout.VISIBLE);
		} else {
			mAllselectedLyt.setVisibility(RelativeLayout.GONE);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Returning false leaves submit to the SearchView's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query restores the full list, shows the select-all row again and recomputes the
		// list height.
		if (TextUtils.isEmpty(newText)) {
			((MultiCarSelectedActivity) mContext).setAllSelectedBtnVisable(true);
			lv.clearTextFilter();
			adapter.setData(carDataList);
			getTotalHeightofListView(lv);
		} else {
			// A non-empty query is passed to the adapter's own filter.
			adapter.getFilter().filter(newText.toString());
		}

		// True marks the text change as handled.
		return true;
	}

	@Override
	public void onDestroy() {
		if (mProgDialog != null) {
			// Dismissing the dialog releases its window before the activity is destroyed.
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 计算listview 的高度
	 * 
	 * @param listView
	 */
	public void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built with no recycled view and measured unconstrained, and its heights are
		// summed.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between rows, so there is one fewer than the row count: three 100 px rows
		// with a 2 px divider give 300 + 2 × 2 = 304, and zero rows give 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
