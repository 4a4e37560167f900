/*
 * Lists the promotions for the current shop and user and opens the detail page for a tapped row.
 * onCreate starts the asynchronous list request and then builds the views. refreshListView creates
 * the adapter on its first call and refreshes it afterwards, so the list drawn by initView is
 * replaced when the reply arrives, whichever runs first. The reply is held in mResponse, which
 * both getDataList and onItemClick read.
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
import cn.melsavan.icfw.adapter.PromotionAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.domain.request.ListPromotionRequest;
import cn.melsavan.icfw.domain.response.ListPromotionResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售促进
 */
public class PromotionalActivity extends BaseActivity implements View.OnClickListener,PromotionAdapter.ItemClickListener,AdapterView.OnItemClickListener  {
    /**
     * Parsed list reply, set for any JSON reply, even one with an error code; null until then.
     */
    ListPromotionResponse mResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_promotion_activity);
		loadData();
		initView();
	}

	void loadData() {
		ListPromotionRequest activityRequest = new ListPromotionRequest();
		
		//获取ShopID
		activityRequest.setShopId(ShopIdUtils.getShopId(mContext));
		
		activityRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		
		activityRequest.setType(ListPromotionRequest.ProductType);
		
		String requestStr = ProjectionApplication.getGson().toJson(activityRequest);
		Log.d(TAG,"requestStr = " + requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		// On result code "100" the list redraws; an HTML page or another code gives a message, and
		// a network failure is only logged.
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){//返回页面找不到,一般是服务器系统出问题.
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					Log.d(TAG, "onSuccess = " + content);
					
					mResponse = ProjectionApplication.getGson().fromJson(content, ListPromotionResponse.class);
					
					if ("100".equals(mResponse.getResultCode())) {
						refreshListView();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mResponse.getResultCode());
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
				Log.d(TAG,"onFinish");
				super.onFinish();
			}
			
		});
	}

	void initView() {
		initTitleView();
		refreshListView();
		
	}

	PromotionAdapter mAdapter;
	void initTitleView(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.home_function_sales_promotion);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
	}
	
	String TAG = PromotionalActivity.class.getSimpleName();
	
	/**
	 * The first call creates the adapter and binds it to the list; later calls pass new data to
	 * that same adapter.
	 */
	void refreshListView() {
		if(mAdapter == null){
			mAdapter = new PromotionAdapter(mContext, getDataList(),this);
			getListView().setAdapter(mAdapter);
		}else{
			mAdapter.refresh(getDataList());
		}
	}
	
	List<PromotionData> getDataList(){
		List<PromotionData> activityDatas = new ArrayList<PromotionData>();
		
		// Falls back to an empty list while no reply has arrived.
		if(mResponse != null){
			activityDatas = mResponse.getPromotions();
		}
		
		return activityDatas;
	}
	
	ListView listView;
	ListView getListView(){
		// Looks the list up once and registers the row click listener at that moment.
		if(listView == null){
			listView = (ListView)this.findViewById(R.id.List);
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
	public void OnItemClick(int pos, int functionID) {
		// Button clicks inside a row are only logged.
		Log.d(TAG,"OnItemClick Button+ pos =" + pos);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Log.d(TAG,"OnItemClick Adapter + pos =" + position);
		
		Intent intent = new Intent(mContext , PromotionalDetailActivity.class);
		// Without a loaded reply the detail page opens with no promotionID extra. The position
		// indexes the reply list directly, which matches the data getDataList gave the adapter.
		if(mResponse != null && mResponse.getPromotions() != null)
			intent.putExtra("promotionID", mResponse.getPromotions().get(position).getId() );
		startActivity(intent);
		
		
	}

}
