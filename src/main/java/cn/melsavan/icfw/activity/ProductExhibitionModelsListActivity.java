/*
 * Lists the models of one series, passed in as a SeriesData extra keyed by its class's simple
 * name. initViews renders once before any network result, and at that point the list comes from
 * testListData, which parses RxVolley's cached body for the same request. loadData then posts the
 * series query and renders again from the fresh response when the result code is "100".
 * mProdutSeriesResponse is the state every refresh method reads, and both the cache read and the
 * network callback overwrite it. Tapping a row opens the details screen; the three sort buttons
 * reorder the adapter; the total label opens the series' picture-and-text page.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductExhibitionHallModelsListAdapter;
import cn.melsavan.icfw.domain.request.QueryProductSeriesRequest;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductSeriesResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.ui.RadioGroupController;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonSyntaxException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProductExhibitionModelsListActivity extends BaseActivity implements View.OnClickListener{
	private String TAG = ProductExhibitionModelsListActivity.class.getSimpleName();
	/**
	 * Shared by all refresh methods. It stays null until either the cache read in testListData or
	 * a network response fills it.
	 */
	private QueryProductSeriesResponse mProdutSeriesResponse = null;
	private ListView mListView  = null;
	private ProductExhibitionHallModelsListAdapter mAdapter = null;
	private TextView totleCount;
	private ContentViewController titleContentViewController;
	private RadioGroupController radioGroupController;
	private String htmlUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_exhibition_models_list);
		// initViews runs first, so cached data, if any, is shown before the network reply arrives.
		initViews();
		loadData();
	}
	
	private void initViews(){
		((TextView) findViewById(R.id.tv_title)).setText(R.string.home_function_productshow);
    	findViewById(R.id.ib_back).setOnClickListener(this);
    	findViewById(R.id.RadioButton_total).setOnClickListener(this);
    	findViewById(R.id.RadioButton_prices).setOnClickListener(this);
    	findViewById(R.id.RadioButton_sales).setOnClickListener(this);
    	findViewById(R.id.productexhibitionmodelslist_tv_total).setOnClickListener(this);
    	
    	// The sort controller must be built and initialized before any sort button can be clicked.
    	getRadioGroupController().init();
    	
    	refreshView();
    }
    void loadData(){
    	// The same extra is read again by testListData and refreshSeriesCount, so the three reads
    	// always agree.
    	SeriesData mSeriesData=(SeriesData) getIntent().getSerializableExtra(SeriesData.class.getSimpleName());
    	QueryProductSeriesRequest productSeriesRequest=new QueryProductSeriesRequest(mSeriesData);
		String requestStr = ProjectionApplication.getGson().toJson(productSeriesRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.d(TAG, "onSuccess = " + content);
				// an HTML page instead of JSON means a server-side error
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				// A parse error and a null response both show the generic service-error toast and
				// keep whatever is already displayed. Gson yields null for empty input, which the
				// null check below catches.
				try{
					mProdutSeriesResponse = ProjectionApplication.getGson().fromJson(
							content, QueryProductSeriesResponse.class);
				}catch(JsonSyntaxException e){
					e.printStackTrace();
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				if(mProdutSeriesResponse == null){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				// Only result code "100" re-renders; other codes go to ErrorPrompt.
				if("100".equals(mProdutSeriesResponse.getResultCode())){
					refreshView();
				}else{
					ErrorPrompt.showErrorPrompt(mContext, mProdutSeriesResponse.getResultCode());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failures are only logged, so the cache-based render from initViews stays on
				// screen.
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
     * refreshListView must run first. With no response yet, it calls testListData, which fills
     * mProdutSeriesResponse from the cache, and the header and count below read that field.
     */
    void refreshView(){
    	refreshListView();
    	refreshContentView();
    	refreshSeriesCount();
	}
	void refreshContentView(){
    	if(titleContentViewController == null){
    		titleContentViewController = new ContentViewController(
    		findViewById(R.id.productexhibitionmodelslist_tv_brands),
    		findViewById(R.id.productexhibitionmodelslist_tv_price),
    		findViewById(R.id.contactitem_avatar));
    	}
    	// The header changes only when a series with a name is present. The image URL passed is
    	// the server base address plus the series image path, because this controller's setImage
    	// expects a full URL.
    	if(mProdutSeriesResponse != null){
			SeriesData productSeries = mProdutSeriesResponse.getProductSeries();
			if(productSeries != null && productSeries.getName() != null){
				titleContentViewController.setData(
						productSeries.getName(), 
						getProductSeriesPrice(productSeries.getLowestPrice(),
								productSeries.getHighestPrice()));
				titleContentViewController.setImage("http://203.0.113.10"+productSeries.getImage());
			}
		}
    }
	void refreshSeriesCount(){
    	if(totleCount == null){
        	totleCount = (TextView) findViewById(R.id.vehicle_total_tv);
    	}
		// Uses the response's series when present; otherwise it falls back to the SeriesData extra
		// the screen was started with.
		SeriesData productSeries = new SeriesData();
    	if(mProdutSeriesResponse != null && mProdutSeriesResponse.getProductSeries() != null){
			productSeries = mProdutSeriesResponse.getProductSeries();
		}else{
			productSeries = (SeriesData) getIntent().getSerializableExtra(SeriesData.class.getSimpleName());
		}
    	// For a count of 12 this displays "(共12款)".
    	totleCount.setText("(共" + productSeries.getCount() + "款)");
    }
    /**
     * Builds three groups of up/down icon views. Their order (total, sales, prices) must match the
     * indices 0, 1 and 2 that onClick passes to setViewState.
     */
    RadioGroupController getRadioGroupController(){
    	if(radioGroupController == null){
    		findViewById(R.id.productexhibitionmodelslist_tv_brands);
        	List<List<View>> viewsList = new ArrayList<>();
        	int[][] res = {
        			{R.id.icon_up_small, R.id.icon_down_small},
        			{R.id.icon_up_sales_small, R.id.icon_down_sales_small},
        			{R.id.icon_up_prices_small, R.id.icon_down_prices_small}
        	};
        	for(int[] ids : res){
        		List<View> groupView = new ArrayList<>();
        		for(int id : ids){
        			groupView.add(findViewById(id));
        		}
        		viewsList.add(groupView);
        	}
        	radioGroupController = new RadioGroupController(viewsList);
    	}
    	return radioGroupController;
    }
    /**
     * Turns the series' price strings into display text. For "12.5" and "20" it gives
     * priceFormatDouble(12.5) + "-" + priceFormatDouble(20). If low is greater than or equal to
     * high, only the low price is shown. If either value is null or not a number, the exception is
     * caught and the result is "0" followed by the tenThousand string.
     */
    String getProductSeriesPrice(String lowPrice, String highPrice){
		String zeroPrice = "0" + mContext.getString(R.string.tenThousand);
		String ret = "";
		try{
			double iLowprice = Double.valueOf(lowPrice);
			double iHighprice = Double.valueOf(highPrice);
	    	if(iLowprice >= iHighprice){
	    		ret = CommonUitl.priceFormatDouble(iLowprice);
	    	}else{
	    		ret = CommonUitl.priceFormatDouble(iLowprice) + "-" + CommonUitl.priceFormatDouble(iHighprice);
	    	}
		}catch(Exception e){
			ret = zeroPrice;
		}
    	return ret;
    }
	/**
	 * The first render creates the adapter; later renders only call setData with the current
	 * product list.
	 */
	void refreshListView(){
		if(mAdapter == null){
			mAdapter = new ProductExhibitionHallModelsListAdapter(mContext,getProdutSeries());
			getListView().setAdapter(mAdapter);
	    	
		}else{
			mAdapter.setData(getProdutSeries());
		}
	}
	ListView getListView(){
		if(mListView == null){
			mListView = (ListView) findViewById(R.id.mListView);
			// The tapped item is read from the adapter at that position and its id is passed under
			// "productID", the key the details screen reads.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					Intent intent = new Intent(mContext, ProductExhibitionModelsDetailsActivity.class);
					ProductData mData = (ProductData) mListView.getAdapter().getItem(pos);
					
					intent.putExtra("productID", mData.getId());
					mContext.startActivity(intent);
				}
			});
		}
		return mListView;
	}
    /**
     * With a response, returns its series' products, or an empty list when the series is null.
     * Without a response, it falls back to the cached body.
     */
    List<ProductData> getProdutSeries(){
    	List<ProductData> products = new ArrayList<ProductData>();
    	if(mProdutSeriesResponse != null){
    		SeriesData productSeries = mProdutSeriesResponse.getProductSeries();
    		if(productSeries != null){
    			products = productSeries.getProducts();
    		}
    	}else{
    		products = testListData();
    	}
    	return products;
    }
	// Reads the products from the cached response of the series query
	List<ProductData> testListData(){
		List<ProductData> products = new ArrayList<ProductData>();
		SeriesData mSeriesData=(SeriesData) getIntent().getSerializableExtra(SeriesData.class.getSimpleName());
    	QueryProductSeriesRequest productSeriesRequest=new QueryProductSeriesRequest(mSeriesData);
		String requestStr = ProjectionApplication.getGson().toJson(productSeriesRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		String content = RxVolley.getCache("http://203.0.113.10/rest/json.jhtml",params);
			try{
				// Null or empty cached content makes Gson return null, so the empty list is
				// returned. A malformed body is caught and also yields the empty list.
				mProdutSeriesResponse = ProjectionApplication.getGson().fromJson(
						content, QueryProductSeriesResponse.class);
				if(mProdutSeriesResponse != null){
					SeriesData productSeries = mProdutSeriesResponse.getProductSeries();
					if(productSeries != null){
						products = productSeries.getProducts();
					}	
				}
			}catch(JsonSyntaxException e){
				e.printStackTrace();
			}
	    	return products;
	}
	@Override
    public void onClick(View v) {
		Log.d(TAG, "id = " + v.getId());
		// setViewState returns the sort direction, and that direction is passed straight to the
		// adapter's sort method.
		boolean isAscending;
		switch(v.getId()){
		case R.id.ib_back:
			finish();
			break;
		case R.id.RadioButton_total:
			isAscending = getRadioGroupController().setViewState(0);
			mAdapter.sortByPl(isAscending);
			break;
		case R.id.RadioButton_sales:
			isAscending = getRadioGroupController().setViewState(1);
			mAdapter.sortBySales(isAscending);
			break;
		case R.id.RadioButton_prices:
			isAscending = getRadioGroupController().setViewState(2);
			mAdapter.sortByPrice(isAscending);
			break;
		case R.id.productexhibitionmodelslist_tv_total:
			showPictureAndText();
			break;
		default:
			break;
}
	}
	
	/**
	 * Opens only when a response with a series exists. It passes the series name as "title" and
	 * its static path as "url", which the picture-and-text screen appends to the server base
	 * address.
	 */
	void showPictureAndText() {
		if (mProdutSeriesResponse != null) {
			SeriesData productSeries = mProdutSeriesResponse.getProductSeries();
			if (productSeries != null) {
				Intent intent = new Intent(mContext,
						ProductExhibitionModelsPictureAndTextActivity.class);
				intent.putExtra("title", productSeries.getName());
				intent.putExtra("url", productSeries.getStaticPath());
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Takes plain Views and casts them, so the ids passed in must belong to a TextView, a TextView
	 * and an ImageView, in that order.
	 */
	class ContentViewController{
    	
    	private TextView brandsTextView;
    	private TextView priceTextView;
    	private ImageView imageView;
    	
    	public ContentViewController(View brands, View price, View image){
    		brandsTextView = (TextView) brands;
    		priceTextView = (TextView) price;
    		imageView = (ImageView) image;
    	}
    	
    	public void setData(String brands, String price){
    		brandsTextView.setText(brands);
    		priceTextView.setText(price);
    	}
    	
    	/**
    	 * Expects a complete URL, because the caller prepends the server base address. It uses the
    	 * same placeholder, caching and RGB_565 options as the details screen.
    	 */
    	public void setImage(String imagePath){
    		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.pic_defult)
    		.showImageForEmptyUri(R.drawable.pic_defult)
    		.showImageOnFail(R.drawable.pic_defult)
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.displayer(new SimpleBitmapDisplayer())
    		.build();
    		//加载图片
    		ImageLoader.getInstance().displayImage(imagePath, imageView, mDisplayImageOptions);
    	}
	}
}
