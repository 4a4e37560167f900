/*
 * Shows one product's details. onCreate reads the "productID" extra, posts a product query and
 * wires the buttons. When the result code is "100", the callback stores the returned product and
 * fills two things: a sticky-header list of its parameter groups, and a header with its full name,
 * formatted price and image. The buttons open the vehicle calculator, comparison, test-drive
 * booking and dialer screens, passing the stored product or its id. refreshTitleContent relies on
 * initImageViews having already created mTitleContent.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductExhibitionModelsDetailsAdapter;
import cn.melsavan.icfw.domain.request.QueryProductRequest;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.domain.response.showroom.ParameterGroupData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductResponse;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductExhibitionModelsDetailsActivity extends BaseActivity implements View.OnClickListener{
	private String TAG = ProductExhibitionModelsDetailsActivity.class.getSimpleName();
	private ProductExhibitionModelsDetailsAdapter mAdapter = null;
	/**
	 * Holds the last parsed response; each successful callback overwrites it.
	 */
	private QueryProductResponse mProdutDetailsResponse = null;
	private StickyListHeadersListView mListView = null;
	TitleContentController mTitleContent = null;
	/**
	 * Starts as an empty product, so a button pressed before the response arrives passes this
	 * empty object. A success replaces it with the response's product, which may be null.
	 */
	ProductData productData = new ProductData();
	String productId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_exhibition_models_details);
		// The key "productID" must match what the list screen puts when a row is tapped; without
		// the extra, productId becomes null and is sent as such in the request.
		productId = getIntent().getStringExtra("productID");
		loadData();
		initImageViews();
	}
	private void initImageViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.home_function_productshow);
    	findViewById(R.id.ib_back).setOnClickListener(this);
    	findViewById(R.id.productdetails_tv_calculate).setOnClickListener(this);
    	findViewById(R.id.productdetails_tv_compare).setOnClickListener(this);
    	findViewById(R.id.contactitem_tel).setOnClickListener(this);
    	
    	findViewById(R.id.contactitem_drive).setOnClickListener(this);
    	
    	// The null check keeps the header controller from being rebuilt if this method runs again.
    	if(mTitleContent == null)
    	{
    		mTitleContent = new TitleContentController(
    				(ImageView) findViewById(R.id.contactitem_avatar),
    				(TextView) findViewById(R.id.productexhibitionmodelslist_tv_brands),
    				(TextView) findViewById(R.id.productexhibitionmodelslist_tv_price));
    	}
	}
    /**
     * Finds and configures the list only once. The adapter it attaches is whatever mAdapter holds
     * at that first call, and refreshListView sets the newly created adapter explicitly
     * afterwards.
     */
    private StickyListHeadersListView getListView(){
    	if(mListView == null){
    		mListView = (StickyListHeadersListView) findViewById(R.id.mlistView);
    		mListView.setDrawingListUnderStickyHeader(true);
    		mListView.setAreHeadersSticky(true);
    		mListView.setAdapter(mAdapter);
    		mListView.setOverScrollMode(StickyListHeadersListView.OVER_SCROLL_NEVER);
    	}
    	return mListView;
    }
    private void loadData() {
    	QueryProductRequest mProdutDetailsRequest=new QueryProductRequest();
    	mProdutDetailsRequest.setProductId(productId);
		// The request object is serialized with the shared Gson instance and sent under "req",
		// alongside a token field.
		String requestStr = ProjectionApplication.getGson().toJson(mProdutDetailsRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// an HTML page instead of JSON means a server-side error
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				Log.d(TAG, "onSuccess = " + content);
				
				mProdutDetailsResponse = ProjectionApplication.getGson().fromJson(
						content, QueryProductResponse.class);
				// Only result code "100" counts as success; any other code is passed to
				// ErrorPrompt and the screen keeps its current data.
				if("100".equals(mProdutDetailsResponse.getResultCode())){
					productData=mProdutDetailsResponse.getProduct();
					refreshView();
				}else{
					ErrorPrompt.showErrorPrompt(mContext, mProdutDetailsResponse.getResultCode());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failures are only logged, so the list and header stay empty.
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
	private void refreshView() {
		refreshListView();
		refreshTitleContent();
	}
	/**
	 * The first successful response creates the adapter and attaches it; later responses only swap
	 * its data.
	 */
	private void refreshListView() {
		if(mAdapter == null){
			mAdapter = new ProductExhibitionModelsDetailsAdapter(mContext, getProdutDetails());
			getListView().setAdapter(mAdapter);
		}else{
			mAdapter.setData(getProdutDetails());
		}
	}
	private void refreshTitleContent() {
		// If the response carried no product, productData is null here and the header is left
		// unchanged.
		if (productData != null) {
			mTitleContent.setTitle(productData.getFullName());
			mTitleContent.setPrice(CommonUitl
					.priceFormat(productData.getPrice()));
			mTitleContent.setImage(productData.getImage());
		}
	}
	/**
	 * Returns an empty list when productData is null; otherwise it returns the product's parameter
	 * groups as they are, which may themselves be null.
	 */
	List<ParameterGroupData> getProdutDetails() {

		List<ParameterGroupData> productGroupData = new ArrayList<ParameterGroupData>();
		if (productData != null) {
			productGroupData = productData.getParameterGroups();

		}

		return productGroupData;
	}
	@Override
    public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_back:
			finish();
			break;
		case R.id.productdetails_tv_compare:
			showProductExhibition();
			break;
		case R.id.productdetails_tv_calculate:
			showVehicleCalc();
			break;
		case R.id.contactitem_drive:
			showDrive();
			break;
		case R.id.contactitem_tel:
			makeCall();
			break;
		default:
			break;
		}
	}
	/**
	 * The calculator receives the whole product as a Serializable under "productData", plus an int
	 * "from" extra.
	 */
	void showVehicleCalc(){
		Intent intent = new Intent(mContext, VehicleCalcActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("productData", productData);
		intent.putExtras(mBundle);
		intent.putExtra("from", 325);
		mContext.startActivity(intent);
	}
	/**
	 * The compare screen receives a one-element list holding only this product's id.
	 */
	void showProductExhibition(){
		Intent intent = new Intent(mContext, ProductExhibitionModelsCompareActivity.class);
		ArrayList<String> compareList=new ArrayList<String>();
		compareList.add(productId);
		intent.putStringArrayListExtra("compareList", compareList);
		mContext.startActivity(intent);
	}
	void showDrive(){
		Intent intent = new Intent(mContext, CarTestDriveAppointmentActivity.class);
		intent.putExtra("productID", productId);
		mContext.startActivity(intent);
	}
	/**
	 * Uses the mobile number from the account's shop data. Nothing happens when the shop data is
	 * null or the number is empty; ACTION_DIAL only opens the dialer with the number filled in.
	 */
	void makeCall(){
		ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
		if(shopData != null && !TextUtils.isEmpty(shopData.getMobile())){
			Intent intent=new Intent(Intent.ACTION_DIAL);
			Uri data=Uri.parse("tel:"+shopData.getMobile());
			intent.setData(data);
			mContext.startActivity(intent);
		}
	}
	/**
	 * Bundles the header's image, name and price views so refreshTitleContent can update them
	 * together.
	 */
	class TitleContentController {
		ImageView imageView;
		TextView titleView;
		TextView priceTextView;

		TitleContentController(ImageView imageView, TextView titleView,
				TextView priceTextView) {
			this.imageView = imageView;
			this.titleView = titleView;
			this.priceTextView = priceTextView;
		}

		void setTitle(String title) {
			titleView.setText(title);
		}

		/**
		 * The image path is appended to the server base address. The same placeholder drawable is
		 * shown while loading, for an empty URI and on failure. Images are cached in memory and on
		 * disk and decoded as RGB_565.
		 */
		void setImage(String imagePath) {
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_defult)
					.showImageForEmptyUri(R.drawable.pic_defult)
					.showImageOnFail(R.drawable.pic_defult).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			// 加载图片
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10" + imagePath, imageView,
					mDisplayImageOptions);
		}
		void setPrice(String price) {
			priceTextView.setText(price);
		}
	}
}
