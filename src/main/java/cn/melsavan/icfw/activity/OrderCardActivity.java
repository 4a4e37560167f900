/*
 * Shows the current user's coupons for this shop in a list. onCreate builds the views, starts an
 * asynchronous POST of a JSON coupon request, and then fills the list at once from mResponse,
 * which is still null, so the list starts empty with the empty-state layout visible. When a reply
 * with result code "100" arrives, it replaces mResponse and refreshListView pushes its coupons
 * into the same adapter. Tapping a row opens CouponDetailActivity with the CouponData stored as
 * that row view's tag.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.OrderCardAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.CouponData;
import cn.melsavan.icfw.domain.request.ListCouponRequest;
import cn.melsavan.icfw.domain.response.ListCouponResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class OrderCardActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_card_activity);
		initView();
		loadData();
		// This runs before any reply can arrive, so the adapter is created over an empty list and
		// noLayout is shown while loading; initView must run first because getListDate uses
		// noLayout.
		refreshListView();
	}

	void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.OrderCardActivity_title);

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		noLayout = (RelativeLayout) findViewById(R.id.noLayout);

		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// The dialog starts hidden and is reused: each request shows it in onPreStart and hides it
		// in onFinish.
		mProgDialog.hide();
	}

	OrderCardAdapter mAdapter;

	/**
	 * The adapter is created once and later calls only pass it a new list, so the ListView keeps
	 * one adapter and one item click listener.
	 */
	void refreshListView() {
		if (mAdapter == null) {
			mAdapter = new OrderCardAdapter(mContext, getListDate());
			getListView().setAdapter(mAdapter);
		} else {
			mAdapter.refresh(getListDate());
		}
	}

	ListView getListView() {
		if (listView == null) {
			listView = (ListView) findViewById(R.id.ListView);
			listView = (ListView) findViewById(R.id.ListView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mContext,
							CouponDetailActivity.class);

					// The coupon is read from the row view's tag, not looked up by position, so
					// the cast expects the adapter to have stored a CouponData there.
					CouponData data = (CouponData) view.getTag();
					intent.putExtra("CouponData", data);

					startActivity(intent);
				}
			});
		}
		return listView;
	}

	ListCouponResponse mResponse;
	private RelativeLayout noLayout;

	/**
	 * Returns the coupons of the last parsed reply, or a fresh empty list when none has arrived,
	 * and shows or hides the empty-state layout as a side effect.
	 */
	List<CouponData> getListDate() {
		List<CouponData> list = new ArrayList<CouponData>();

		if (mResponse != null) {
			list = mResponse.getCoupons();
		}

		if (list.size() == 0) {
			noLayout.setVisibility(View.VISIBLE);
		} else {
			noLayout.setVisibility(View.GONE);
		}

		return list;
	}

	private ProgressDialog mProgDialog;
	String TAG = OrderCardActivity.class.getSimpleName();

	void loadData() {
		ListCouponRequest activityRequest = new ListCouponRequest();

		activityRequest.setShopId(ShopIdUtils.getShopId(mContext));
		// The user id comes from the application-wide account data, which must already be set when
		// this screen loads.
		activityRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());

		String requestStr = ProjectionApplication.getGson().toJson(
				activityRequest);
		Log.d(TAG, "requestStr = " + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onPreStart() {
						super.onPreStart();

						if (mProgDialog != null && !mProgDialog.isShowing()) {
							mProgDialog.show();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A body that contains an HTML doctype is an error page rather than JSON,
						// so it gets a toast and is never handed to Gson.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);

						mResponse = ProjectionApplication.getGson().fromJson(
								content, ListCouponResponse.class);

						// Only result code "100" refreshes the list; any other code goes to
						// ErrorPrompt, although mResponse already holds that reply.
						if ("100".equals(mResponse.getResultCode())) {
							refreshListView();
						} else {
							ErrorPrompt.showErrorPrompt(mContext,
									mResponse.getResultCode());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Log.d(TAG, "onFailure = " + strMsg);
						ToastUtil.showToast(
								mContext,
								mContext.getString(R.string.Common_service_error));
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						super.onFinish();

						// hide keeps the dialog for the next request; only onDestroy dismisses it.
						if (mProgDialog != null && mProgDialog.isShowing()) {
							mProgDialog.hide();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			back(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (null != mProgDialog)
			mProgDialog.dismiss();
		super.onDestroy();
	}
}
