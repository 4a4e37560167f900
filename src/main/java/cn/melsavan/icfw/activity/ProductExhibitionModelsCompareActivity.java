/*
 * Compares up to six products side by side. mCompareReqList holds their ids, and
 * synchronizeServiceData posts them; on result code "100" it stores the reply and calls
 * refreshView, which resets the hide-same toggle, rewrites the six header slots and hands the
 * products to the adapter. Header clicks edit mCompareReqList: a delete icon removes a column, and
 * the "+" slot opens CarSelectActivity, whose result arrives in onActivityResult. Each edit sends
 * a fresh request. The header row scrolls with the list because the list's touches are forwarded
 * to it.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ProductExhibitionModelsCompareAdapter;
import cn.melsavan.icfw.domain.request.QueryProductCompareRequest;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductCompareResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductExhibitionModelsCompareActivity extends BaseActivity 
implements View.OnTouchListener,View.OnClickListener{

	private String TAG = ProductExhibitionModelsCompareActivity.class.getSimpleName();
	private StickyListHeadersListView stickyList;
	private RelativeLayout mHead;
	private ProductExhibitionModelsCompareAdapter mAdapter;
	private QueryProductCompareResponse mProductCompareResponse;
	private TextView titleRightView;//隐藏相同项/显示全部
	/**
	 * Six holders, one per header slot, built once by initHeadlist in the order of the three id
	 * arrays below.
	 */
	List<ListHeadViewHolder> listHeadViewList;
	/**
	 * The three arrays are parallel: index i gives the title text, delete icon and container of
	 * header slot i, so they must keep the same length and order.
	 */
	int[] titleHeadResArray = new int[]{R.id.compare_title_tv_1,R.id.compare_title_tv_2,R.id.compare_title_tv_3,R.id.compare_title_tv_4,
			R.id.compare_title_tv_5, R.id.compare_title_tv_6};
	int[] imageHeadResArray = new int[]{R.id.pop_del1,R.id.pop_del2,R.id.pop_del3,R.id.pop_del4,
			R.id.pop_del5,R.id.pop_del6};
	int[] titleRelayout = new int[]{R.id.compare_title_1,R.id.compare_title_2,R.id.compare_title_3,R.id.compare_title_4,
			R.id.compare_title_5,R.id.compare_title_6};
	
	/**
	 * Ids of the products being compared; a header column index is used directly as an index into
	 * this list.
	 */
	List<String> mCompareReqList = new ArrayList<String>();
	
	/**
	 * True while the hide-same mode is on; refreshView resets it whenever new data arrives.
	 */
	boolean isHideSameItem = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_exhibition_models_compare);
		initViews();
		loadData();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Runs for any returned intent, whatever the request or result code; an id already in the
		// list is ignored, so a duplicate sends no request.
		if(intent != null){
			String newId = intent.getStringExtra("productID");
			Log.d(TAG, "newId = "+newId);
			if(!mCompareReqList.contains(newId)){
				mCompareReqList.add(newId);
				synchronizeServiceData();
			}
		}
	}
	

	/**
	 * Title views and header holders must exist before any reply arrives, because refreshView
	 * writes to both.
	 */
	void initViews(){
		initTitleViews();
		initHeadlist();
		getListView();
	}
	private void initTitleViews(){
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.carTypeCompare);
		
		titleRightView = (TextView) findViewById(R.id.tv_right1);
		titleRightView.setText(R.string.hideSame);
		titleRightView.setTextColor(mContext.getResources().getColor(R.color.red_type_1));
		titleRightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleRightView.setOnClickListener(this);
		
	}
	private StickyListHeadersListView getListView()
	{
		if(null == stickyList){
			stickyList = (StickyListHeadersListView) findViewById(R.id.list);
			stickyList.setDrawingListUnderStickyHeader(true);
			stickyList.setAreHeadersSticky(true);
			// Touches on the list are forwarded to the header's scroll view in onTouch.
			stickyList.setOnTouchListener(this);
			stickyList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		return stickyList;
	}
	RelativeLayout getHead()
	{
		if(mHead == null){
			mHead = (RelativeLayout) findViewById(R.id.head);
			mHead.setBackgroundColor(Color.parseColor("#ECECEC"));
		}
		return mHead;
	}


	/**
	 * New data always starts with every row shown, so the toggle and its label are reset before
	 * the header and list are rebuilt.
	 */
	void refreshView(){
		isHideSameItem = false;
		titleRightView.setText(R.string.hideSame);
		refreshListHeadview();
		refreshList();
	}
	
	List<ListHeadViewHolder> initHeadlist(){
		if(listHeadViewList == null){
			listHeadViewList = new ArrayList<ListHeadViewHolder>();
			for (int i = 0; i < titleHeadResArray.length; i++) {
				ListHeadViewHolder listHeadViewHolder = new ListHeadViewHolder();
				listHeadViewHolder.textView = (TextView) findViewById(titleHeadResArray[i]);
				listHeadViewHolder.textView.setOnClickListener(this);
				listHeadViewHolder.imageView = (ImageView) findViewById(imageHeadResArray[i]);
				listHeadViewHolder.imageView.setOnClickListener(this);
				listHeadViewHolder.layout = (RelativeLayout) findViewById(titleRelayout[i]);
				listHeadViewList.add(listHeadViewHolder);
			}
		}
		return listHeadViewList;
	}
	
	/**
	 * View id of the title text currently acting as the "+" button, or -1 when no slot is free.
	 */
	int addButtonIndex = -1;
	void refreshListHeadview(){
		addButtonIndex = -1;
		
		List<ProductData> productDatas = getDataList();
		
		int listViewCount = listHeadViewList.size();
		int productCount = productDatas.size();
		// Slots below productCount show names, the slot at productCount becomes "+", and later
		// slots are hidden. With 2 products, slots 0-1 show names, slot 2 is "+" and slots 3-5 are
		// hidden; with 6 products no "+" appears and addButtonIndex stays -1.
		for(int i = 0; i < listViewCount ; i++){
			ListHeadViewHolder listHeadViewHolder = listHeadViewList.get(i);
			if(i<productCount){
				ProductData data = productDatas.get(i);
				listHeadViewHolder.setText(data.getName());
			}else{
				if(i == productCount){
					listHeadViewHolder.setAddButton();
					addButtonIndex = titleHeadResArray[i];
				}else{
					listHeadViewHolder.hide();
				}
				
			}
		}
	}

	void refreshList(){
		if(mAdapter == null){
			// The adapter is created once with the header view and afterwards only receives new
			// data.
			mAdapter = new ProductExhibitionModelsCompareAdapter(this,getHead(),getDataList());
			getListView().setAdapter(mAdapter);
		}else{
			List<ProductData> mList = getDataList();
			if(mList != null && mList.size() == 0){
				
			}
			mAdapter.setData(getDataList());
		}
	}
	List<ProductData> getDataList(){
		// Returns an empty list while no reply has been stored.
		List<ProductData>  datas = null == mProductCompareResponse?new ArrayList<ProductData>() :
			mProductCompareResponse.getProducts();
		return datas;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		HorizontalScrollView headScrollView = (HorizontalScrollView) getHead()
				.findViewById(R.id.horizontalScrollView1);
		// Each list touch is replayed on the header's HorizontalScrollView; returning false lets
		// the list still handle the same event.
		headScrollView.onTouchEvent(event);
		return false;
	}
	
	
	
	void loadData(){
		try {
			// The starting ids come from the compareList extra; any exception here is caught and
			// nothing further happens.
			mCompareReqList = getIntent().getStringArrayListExtra("compareList");
			synchronizeServiceData();
		} catch (Exception e) {
			
		}
	}
	
	void synchronizeServiceData(){
		QueryProductCompareRequest queryProductCompareReq = new QueryProductCompareRequest();
		// The whole current id list is sent each time, so each reply describes the full
		// comparison.
		queryProductCompareReq.setProductIds(mCompareReqList);
		String requestStr = ProjectionApplication.getGson().toJson(queryProductCompareReq);
		Log.d(TAG, "requestStr = "+ requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
            	super.onSuccess(content);
            	// An HTML doctype in the reply is taken as a server error page and only shows a
            	// toast.
            	if(content.contains("<!DOCTYPE html")){
            		//服务器端挂了
            		ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
            	}else{
            		Log.d(TAG, "onSuccess = "+ content);
            		mProductCompareResponse = ProjectionApplication.getGson().fromJson(content, QueryProductCompareResponse.class);
                	// Only result code "100" refreshes the screen; other codes go to ErrorPrompt,
                	// although the new response is already stored.
                	if("100".equals(mProductCompareResponse.getResultCode())){
                		refreshView();
                	}else{
                		ErrorPrompt.showErrorPrompt(mContext, mProductCompareResponse.getResultCode());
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


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.ib_back:finish();break;
		case R.id.tv_right1:changeItemState();break;
		// Any other id, such as a header title or delete icon, is resolved by headViewClick.
		default:headViewClick(id);break;
		}
	}
	
	void changeItemState(){
		// Toggling needs more than one product id. Hiding is delegated to the adapter, while
		// showing all again rebuilds the list from the stored data.
		if(mCompareReqList != null && mCompareReqList.size() > 1){
			isHideSameItem = !isHideSameItem;
			if(isHideSameItem){
				titleRightView.setText(R.string.displayAll);
				if(mAdapter != null){
					mAdapter.hideTheSameItem();
				}
			}else{
				titleRightView.setText(R.string.hideSame);
				refreshList();
			}
		}
	}
	
	void headViewClick(int id){
		// A delete icon's position in imageHeadResArray is the column index passed to
		// deleteColumn.
		for(int i = 0; i < imageHeadResArray.length ; i++){
			if(id == imageHeadResArray[i]){
				deleteColumn(i);
			}
		}
		// Matches only when the tapped title is the slot currently showing "+".
		if(addButtonIndex == id){
			showAddCarCompareActivity();
		}
	}
	
	void deleteColumn(int index){
		// An index past the end of the id list is ignored, so clicking an icon with no product
		// behind it sends no request.
		if(index < mCompareReqList.size()){
			mCompareReqList.remove(index);
			synchronizeServiceData();
		}
	}
	
	void showAddCarCompareActivity(){
		Intent intent = new Intent(mContext, CarSelectActivity.class);
		// The chosen product id comes back in onActivityResult under the productID extra.
		intent.putExtra("from", 329);
		intent.putExtra("chooseType", 2);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Holds one header slot's views and switches the slot between hidden, the "+" button (larger
	 * text, no delete icon) and a product name with its delete icon.
	 */
	class ListHeadViewHolder{
		TextView textView;
		ImageView imageView;
		RelativeLayout layout;
		void hide(){
			layout.setVisibility(View.GONE);
		}
		void setAddButton(){
			layout.setVisibility(View.VISIBLE);
			textView.setText("+");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			imageView.setVisibility(View.GONE);
		}
		void setText(String name){
			layout.setVisibility(View.VISIBLE);
			textView.setText(name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			imageView.setVisibility(View.VISIBLE);
		}
		void hideImageView(){
			imageView.setVisibility(View.GONE);
		}
		
	}

}
