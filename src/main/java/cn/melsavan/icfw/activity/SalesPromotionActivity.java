/*
 * Shows the current shop's sales promotions in a list. It opens a detail page when a row is
 * tapped, or an appointment page when an item's button is used. Each onResume posts a request and
 * at once refreshes the list from the cached mResponse. When the reply carries result code "100",
 * the callback replaces mResponse and refreshes again. Both click paths index into mResponse's
 * activity list by position, and an appointment page that returns a result extra of 1 triggers a
 * reload.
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
import cn.melsavan.icfw.adapter.SalesPromotionAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.ListActivityRequest;
import cn.melsavan.icfw.domain.response.ActivityData;
import cn.melsavan.icfw.domain.response.ListActivityResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售宣传
 *
 */
public class SalesPromotionActivity extends BaseActivity implements View.OnClickListener ,
SalesPromotionAdapter.ItemClickListener,AdapterView.OnItemClickListener{
	
	String TAG = SalesPromotionActivity.class.getSimpleName();
	/**
	 * Last reply whose result code was "100"; while it is null the list is shown empty.
	 */
	ListActivityResponse mResponse;
	/**
	 * Looked up lazily by getListView, so the row click listener is attached only once.
	 */
	ListView listView;
	SalesPromotionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_promotion_activity);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is asynchronous, so the refresh right after it shows the previous response,
		// or an empty list, until the callback refreshes again.
		loadData();
		refreshListView();
	}

	void loadData() {
		ListActivityRequest activityRequest = new ListActivityRequest();
		activityRequest.setShopId(ShopIdUtils.getShopId(mContext));
		// Visitors send only the shop id; every other role also sends its user id.
		if (ProjectionApplication.getInstance().getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
			activityRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		}
		String requestStr = ProjectionApplication.getGson().toJson(activityRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		// The request object goes as JSON in the "req" form field, alongside a token field.
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing an HTML page is shown as a service error instead of being
				// parsed as JSON.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext
							.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					ListActivityResponse response = ProjectionApplication.getGson().fromJson(content,
							ListActivityResponse.class);
					// Only result code "100" replaces the cached response; any other code goes to
					// ErrorPrompt and the old list stays.
					if ("100".equals(response.getResultCode())) {
						mResponse = response;
						refreshListView();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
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

	void initView() {
		initTitleView();
	}

	void initTitleView() {
		TextView tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText(R.string.SalesPromotionActivity_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
	}

	void refreshListView() {
		// The adapter is built once with this activity as its button listener; later calls hand it
		// a fresh list through refresh.
		if (mAdapter == null) {
			mAdapter = new SalesPromotionAdapter(mContext, getDataList(),this);
			getListView().setAdapter(mAdapter);
		} else {
			mAdapter.refresh(getDataList());
		}
	}
	
	List<ActivityData> getDataList(){
		// Returns a new empty list when nothing is cached, otherwise the response's own list as
		// is.
		List<ActivityData> activityDatas = new ArrayList<ActivityData>();
		if (mResponse != null) {
			activityDatas = mResponse.getActivityDatas();
		}
		return activityDatas;
	}
	
	ListView getListView(){
		if(listView==null){
			listView = (ListView) findViewById(R.id.List);
			listView.setOnItemClickListener(this);
		}
		return listView;
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}

	@Override
	public void OnItemClick(int pos,int functionID) {
		Log.d(TAG, "报名OnItemClick Button+ pos ="+pos);
		showActivityAppointment(pos);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "OnItemClick Adapter + pos ="+position);
		// With no cached response the detail page still starts, but without url or activityID
		// extras.
		Intent intent = new Intent(mContext, SalesPromotionDetailActivity.class);
		if (mResponse != null && mResponse.getActivityDatas() != null) {
			ActivityData data = mResponse.getActivityDatas().get(position);
			// The detail url joins the server root with the item's relative path.
			intent.putExtra("url", "http://203.0.113.1"+data.getPath());
			intent.putExtra("activityID",data.getId());
		}
		startActivity(intent);
	}

	public void showActivityAppointment(int pos){
		Intent intent = new Intent(mContext,ActivityAppointmentActivity.class);
		if (mResponse != null && mResponse.getActivityDatas() != null) {
			ActivityData data = mResponse.getActivityDatas().get(pos);
			Log.e("CMjun","intent.putExtra(activityID, data.getId());");
			intent.putExtra("activityID",data.getId());
		}
		// The outcome is read in onActivityResult, which does not check the request code.
		startActivityForResult(intent,901);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// requestCode and resultCode are ignored; only a returned intent with result 1 reloads the
		// list.
		if(intent!= null && intent.getIntExtra("result",0)==1){
			loadData();
			refreshListView();
		}
	}
}
