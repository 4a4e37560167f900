/*
 * Lists promotions of the type held in `type` for this shop and lets the user claim a coupon from
 * a promotion. The list is requested in onResume, so it is fetched again each time the screen
 * returns to the foreground, and each good reply replaces mResponse and refreshes one long-lived
 * adapter. The adapter reports button taps through OnFunctionButtonClick, which posts a
 * coupon-code request for the coupon of the promotion at that position and, on result code "100",
 * calls loadData so the list is fetched again. Both requests share one progress dialog, and
 * tapping a row opens PromotionDataDetailActivity with the row's tagged PromotionData.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.OrderGetCardAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.domain.request.CreateCouponCodeRequest;
import cn.melsavan.icfw.domain.request.ListPromotionRequest;
import cn.melsavan.icfw.domain.response.CreateCouponCodeResponse;
import cn.melsavan.icfw.domain.response.ListPromotionResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class OrderGetCardActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		OrderGetCardAdapter.FunctionButtonClickListener {
	/**
	 * Sent with every list request; nothing in this class assigns it, so it always holds the
	 * Coupon constant.
	 */
	String type = ListPromotionRequest.Coupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_card_activity);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches after returning from the detail screen.
		// The adapter is only created once the first "100" reply arrives, so noLayout keeps its
		// layout visibility until then.
		loadData();
	}

	void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.OrderCardActivity_title);

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);

		initRadioGroup();
		noLayout = (RelativeLayout) findViewById(R.id.noLayout);

		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	void initRadioGroup() {
	}

	OrderGetCardAdapter mAdapter;

	void refreshListView() {
		if (mAdapter == null) {
			// Passing `this` as the FunctionButtonClickListener routes the adapter's button taps
			// to OnFunctionButtonClick.
			mAdapter = new OrderGetCardAdapter(mContext, getListDate(), this);
			getListView().setAdapter(mAdapter);
		} else {
			mAdapter.refresh(getListDate());
		}
	}

	ListView listView;

	ListView getListView() {
		if (listView == null) {
			listView = (ListView) findViewById(R.id.ListView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mContext,
							PromotionDataDetailActivity.class);

					// The promotion comes from the row view's tag, so the cast expects the adapter
					// to have stored a PromotionData there.
					PromotionData data = (PromotionData) view.getTag();
					intent.putExtra("PromotionData", data);

					startActivity(intent);
				}
			});
		}

		return listView;
	}

	ListPromotionResponse mResponse;
	private RelativeLayout noLayout;

	/**
	 * Same contract as the coupon screen: the promotions of the last parsed reply, or an empty
	 * list, with noLayout toggled to match.
	 */
	List<PromotionData> getListDate() {
		List<PromotionData> list = new ArrayList<PromotionData>();

		if (mResponse != null) {
			list = mResponse.getPromotions();
		}

		if (list.size() == 0) {
			noLayout.setVisibility(View.VISIBLE);
		} else {
			noLayout.setVisibility(View.GONE);
		}

		return list;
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d(TAG, "onCheckedChanged = " + checkedId);
	}

	private ProgressDialog mProgDialog;
	String TAG = OrderGetCardActivity.class.getSimpleName();

	void loadData() {
		Log.e("SDD", "loadData'");

		ListPromotionRequest activityRequest = new ListPromotionRequest();

		activityRequest.setShopId(ShopIdUtils.getShopId(mContext));
		activityRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		// The type field picks which promotions the server returns.
		activityRequest.setType(type);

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

						Log.d(TAG, "onSuccess = " + content);

						// Here the body is logged before the HTML check, so error pages reach the
						// log as well as the toast.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
							return;
						}

						mResponse = ProjectionApplication.getGson().fromJson(
								content, ListPromotionResponse.class);

						// Only "100" refreshes the list; other codes are shown through
						// ErrorPrompt.
						if ("100".equals(mResponse.getResultCode())) {
							refreshListView();
						} else {
							ErrorPrompt.showErrorPrompt(mContext,
									mResponse.getResultCode());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// A transport failure is only logged: no toast is shown, and the list
						// keeps whatever it last displayed.
						super.onFailure(errorNo, strMsg);
						Log.d(TAG, "onFailure = " + strMsg);
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						super.onFinish();

						if (mProgDialog != null && mProgDialog.isShowing()) {
							mProgDialog.hide();
						}
					}
				});
	}

	CreateCouponCodeResponse mCouponResponse;

	@Override
	public void OnFunctionButtonClick(int pos, int type, int id) {
		CreateCouponCodeRequest activityRequest = new CreateCouponCodeRequest();

		activityRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());

		if (mResponse != null) {
			List<PromotionData> list = mResponse.getPromotions();
			// pos lines up with this list because the adapter was fed mResponse.getPromotions() by
			// refreshListView, which runs right after mResponse is replaced.
			PromotionData data = list.get(pos);
			if (data != null) {
				if (data.getCoupon() != null) {
					activityRequest.setCouponId(data.getCoupon().getId());
				}
			}
		}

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
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
							return;
						}

						Log.d(TAG, "onSuccess = " + content);
						mCouponResponse = ProjectionApplication.getGson()
								.fromJson(content,
										CreateCouponCodeResponse.class);
						if ("100".equals(mCouponResponse.getResultCode())) {
							// After a successful claim the whole list is fetched again rather than
							// one row being edited, so the display follows the server's state; the
							// dialog is shown again for that second request.
							loadData();
						} else {
							ErrorPrompt.showErrorPrompt(mContext,
									mCouponResponse.getResultCode());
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

						// hide, not dismiss, so the shared dialog can be shown by the next
						// request.
						if (mProgDialog != null && mProgDialog.isShowing()) {
							mProgDialog.hide();
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (null != mProgDialog)
			mProgDialog.dismiss();
		super.onDestroy();
	}

}
