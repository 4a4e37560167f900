/*
 * Lists showroom brands in a sticky-header list and opens a model list for the series the user
 * taps. The list is built in initViews before any request runs. With no response yet,
 * getShowRoomList falls back to testListData, which reads RxVolley's cached reply for the same
 * request. loadData then posts the request, and when the result code is "100" refreshListView
 * pushes the new brands into the existing adapter.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductExhibitionHallMainAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.request.QueryShowRoomRequest;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.QueryShowRoomResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.domain.response.showroom.ShowRoomData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductExhibitionHallActivity extends BaseActivity{

	private String TAG = ProductExhibitionHallActivity.class.getSimpleName();
	private ProductExhibitionHallMainAdapter mAdapter;
	private StickyListHeadersListView mListView = null; 
	/**
	 * Null until a reply is parsed; getShowRoomList uses it to choose between live data and the
	 * cache.
	 */
	QueryShowRoomResponse mShowRoomResponse = null;
	private String currentUserId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_exhibition_hall);
		// The user id must be read before initViews, because the first refresh already builds a
		// cache lookup from it.
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
		initViews();
		loadData();
		
	}


	private void initViews() {
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.home_function_productshow);
		
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		refreshView();
	}


	
	/**
	 * 获取车型信息列表
	 */
	void loadData() {
		QueryShowRoomRequest showRoomRequest = new QueryShowRoomRequest();
		showRoomRequest.setUserId(currentUserId);
		showRoomRequest.setShopId(ShopIdUtils.getShopId(mContext));
		// The request object is sent as JSON in the req form field, alongside a token field.
		String requestStr = ProjectionApplication.getGson().toJson(showRoomRequest);
		Log.d(TAG, "requestStr = "+ requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
            	super.onSuccess(content);
            	// A reply containing an HTML doctype is taken as a server error page; it only
            	// raises a toast and leaves the list unchanged.
            	if(content.contains("<!DOCTYPE html")){
            		//服务器端挂了
            		ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
            	}else{
            		Log.d(TAG, "onSuccess = "+ content);
            		mShowRoomResponse = ProjectionApplication.getGson().fromJson(content, QueryShowRoomResponse.class);
                	// Only result code "100" refreshes the list; any other code is passed to
                	// ErrorPrompt, although mShowRoomResponse already holds the new response.
                	if("100".equals(mShowRoomResponse.getResultCode())){
                		refreshView();
                	}else{
                		ErrorPrompt.showErrorPrompt(mContext, mShowRoomResponse.getResultCode());
                	}
            	}
            	
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
            	super.onFailure(errorNo, strMsg);
            	Log.d(TAG, "onFailure = "+ strMsg);
            }
            
            @Override
            public void onFinish() {
            	Log.d(TAG, "onFinish");
            	super.onFinish();
            }
		});
	}
	
	void refreshView() {
		refreshListView();
	}
	
	void refreshListView(){
		// The adapter is created on the first call and only receives new data afterwards, so the
		// list and its click listener are set up once.
		if(mAdapter == null){
			mAdapter = new ProductExhibitionHallMainAdapter(mContext, getShowRoomList());
			getListView().setAdapter(mAdapter);
		}else{
			mAdapter.setData(getShowRoomList());
		}
	}
	StickyListHeadersListView getListView()
	{
		if(null == mListView){
			mListView = (StickyListHeadersListView) findViewById(R.id.list);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The tapped adapter item is cast to SeriesData and passed on, using its
					// class's simple name as the extra key.
					SeriesData mSeriesData = (SeriesData) mAdapter.getItem(position);
					Intent intent = new Intent(mContext, ProductExhibitionModelsListActivity.class);
					intent.putExtra(SeriesData.class.getSimpleName(), mSeriesData);
					mContext.startActivity(intent);
				}
				
			});
		}
		return mListView;
	}
	
	/**
	 * With a live response, returns its brands, or an empty list if it carries no showroom data;
	 * before any response, returns the cached list instead.
	 */
	List<BrandData> getShowRoomList(){
		List<BrandData> nullData = new ArrayList<BrandData>();
		if(mShowRoomResponse != null){
			ShowRoomData data = mShowRoomResponse.getShowRoom();
			if(data != null){
				nullData = data.getBrands();
			}
		}else{
			nullData = testListData();
		}
		return nullData;
	}
	
	/**
	 * 从请求缓存中读取车型信息列表
	 */
	List<BrandData> testListData(){
		List<BrandData> testDatas = new ArrayList<BrandData>();
		
		QueryShowRoomRequest showRoomRequest = new QueryShowRoomRequest();
		showRoomRequest.setUserId(currentUserId);
		showRoomRequest.setShopId(ShopIdUtils.getShopId(mContext));
		String requestStr = ProjectionApplication.getGson().toJson(showRoomRequest);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        // Builds the same URL and params as loadData and asks RxVolley for the cached reply to
        // them.
        String content = RxVolley.getCache("http://203.0.113.10/rest/json.jhtml", params);
        QueryShowRoomResponse mShowRoomResponse = ProjectionApplication.getGson().fromJson(content, QueryShowRoomResponse.class);
        // When the cache yields no parsable response, the empty list created above is returned.
        if(mShowRoomResponse != null){
			ShowRoomData data = mShowRoomResponse.getShowRoom();
			if(data != null){
				testDatas = data.getBrands();
			}
		}
		return testDatas;
	}
	
		
}
