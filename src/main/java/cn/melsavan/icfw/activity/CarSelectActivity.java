/*
 * Lets the user pick a car, either one of their own registered cars or a brand, series and model
 * from a catalogue fetched from the server, and then passes the choice on. onCreate reads the
 * "from" and "chooseType" extras, builds the three-row brand/series/model list and the own-car
 * list, and sends two requests whose callbacks fill mBrands and mCarList. The three pickers share
 * mSelectedData: a new brand clears series and model, a new series clears model, and each choice
 * rebuilds the rows through refreshListView. Both selection paths end in
 * jumpToNextActivity(Intent), which routes on the "from" code and then finishes this screen.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.adapter.MyCarListSingleSelectAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.ListBrandRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.ListBrandResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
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

public class CarSelectActivity extends BaseActivity {
	private String TAG=CarSelectActivity.class.getSimpleName();
	/**
	 * Brand catalogue from the last successful brand request; each brand holds its series and each
	 * series its products, and the pickers index into it with the selectIndex values. Null until
	 * that request succeeds.
	 */
	List<BrandData> mBrands=null;
	TextView selectButton=null;
	private String currentUserId="";
	/**
	 * Current brand, series and model choice, read by the rows, the three pickers, the input check
	 * and the routing code.
	 */
	private SelectedData mSelectedData = new SelectedData();
	LinearLayout select_mine_lv=null;
	LinearLayout select_all_lv=null;
	LinearLayout select_mine_item=null;
	/**
	 * The "from" extra, which picks the branch in both jumpToNextActivity overloads, for example
	 * 313 opens maintenance and 317 returns a result to the caller.
	 */
	private int jumpToActivityID;
	/**
	 * 1 when the car came from the own-car list and 2 when it came from the catalogue; it decides
	 * whether "carId" or "productID" is passed on.
	 */
	private int carSelectType=0;
	/**
	 * The "chooseType" extra: 2 shows only the catalogue section, 3 shows only the own-car section
	 * and hides the confirm button, and any other value shows the own-car section and the button.
	 */
	private int chooseType=0;
	/**
	 * Adapter for the three catalogue rows; it is created once by refreshListView and only
	 * refreshed after that.
	 */
	private CommonViewAdapter listAdapter;
	private ListView listView;
	private ListView carListView;
	private MyCarListSingleSelectAdapter carAdapter;
	/**
	 * Own cars shown in carListView; loadDataMyCar replaces it with the server's list on success.
	 */
	private List<CarData> mCarList =new ArrayList<CarData>();
	
	private ProgressDialog mProgDialog; //加载提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_select);
		// The user id is read once here and sent with both requests.
		currentUserId =  ProjectionApplication.getInstance().getAccountData().getUserId();
		// 加载提示
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Stays hidden until loadData's onPreStart shows it.
		mProgDialog.hide();
		// Must run before initView, because refreshMineView branches on chooseType.
		initFromActivity();
		initView();
		initMyCarListView();
		//只显示全部车型选择时，不需要加载我的车辆数据
    	if(2!=chooseType&&2!=chooseType){
    	    loadDataMyCar();
    	}
		// Must follow initView: the success callback clicks through listAdapter, which
		// refreshListView creates there.
		loadData();
	}
	
	private void initFromActivity() {
		// With no extras both codes stay 0, so refreshMineView takes its last branch and routing
		// reaches only the default case before finishing.
		if (this.getIntent().getExtras()!=null) {
			jumpToActivityID=this.getIntent().getExtras().getInt("from");
			chooseType=this.getIntent().getExtras().getInt("chooseType");
		}
	}
	
	void initView(){
		initTitleView();
		// Runs before refreshMineView, which changes selectButton's visibility.
		initAppointmentButton();
		refreshMineView();
		refreshListView();
	}
	
	void initAppointmentButton(){
		selectButton=(TextView)findViewById(R.id.selectButton);
		selectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Proceeds only when brand, series and model all have names. No intent is
					// passed, and the routing code reads intent extras only when carSelectType is
					// 1.
					if(checkImput()){
							carSelectType=2;
							jumpToNextActivity(null);
					}
			}
		});
	}

	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		// The back arrow and the title both close the screen.
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title.setText(mContext.getString(R.string.carSelect));
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}
	
	private void refreshMineView(){
		select_all_lv=(LinearLayout)findViewById(R.id.select_all_lv);
		select_mine_lv=(LinearLayout)findViewById(R.id.select_mine_lv);
				if(2==chooseType){
				    select_mine_lv.setVisibility(View.GONE);
				    select_all_lv.setVisibility(View.VISIBLE);
				    selectButton.setVisibility(View.VISIBLE);
				}else if(3==chooseType){
				    select_mine_lv.setVisibility(View.VISIBLE);
				    select_all_lv.setVisibility(View.GONE);
				    selectButton.setVisibility(View.GONE);
				}else{
					select_mine_lv.setVisibility(View.VISIBLE);
					select_mine_lv.setVisibility(View.VISIBLE);
					selectButton.setVisibility(View.VISIBLE);
				}
	}

	/**
	 * Posts the brand catalogue request. The progress dialog is shown in onPreStart and hidden in
	 * onFinish, whatever the outcome.
	 */
	void loadData(){
		   //车型列表请求	/rest/json.jhtml
		ListBrandRequest listBrandReq = new ListBrandRequest();
		listBrandReq.setUserId(currentUserId);
		listBrandReq.setShopId(ShopIdUtils.getShopId(mContext));
		String requestStr = ProjectionApplication.getGson().toJson(listBrandReq);
		Log.d(TAG,"requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req",requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			 @Override
			public void  onSuccess(String content){
				 super.onSuccess(content);
				 //服务器返回网页时提示服务错误
				 if(content.contains("<!DOCTYPE html")){
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					}else{
					Log.d(TAG,"onSuccess = " + content);
					ListBrandResponse listBrandResponse = ProjectionApplication.getGson().fromJson(content, ListBrandResponse.class);
					// "100" is the success code; any other code is handed to ErrorPrompt.
					if("100".equals(listBrandResponse.getResultCode())) {
						mBrands = listBrandResponse.getBrands();
						// Fakes a click with itemId -1 so the row listener chooses a default brand
						// and redraws the rows; the view from getView is freshly inflated and only
						// passed along.
						listAdapter.getListener().onClick(-1, listAdapter.getView(0, null, null));
					}else{
						ErrorPrompt.showErrorPrompt(mContext,listBrandResponse.getResultCode());
						}
					}
			 }
			 @Override
			public void  	onFailure(int errorNo, String strMsg){
				// A failure is only logged; no message reaches the user.
				super.onFailure(errorNo, strMsg);
				Log.d(TAG,"onFailure = " +strMsg);
			 }
			 
			 @Override
			 public void onPreStart() {			    	
			    	super.onPreStart();
			    	if(mProgDialog!=null&&!mProgDialog.isShowing()){
						mProgDialog.show();
					}
			    }
			 
			  @Override
			  public void onFinish(){
				  super.onFinish();
				  if(mProgDialog!=null&&mProgDialog.isShowing()){
						mProgDialog.hide();
					}
			  }
		});
	}
	
	/**
	 * Rebuilds the row data from mSelectedData on every call. The first call creates the adapter
	 * and listener and fixes the list height; later calls only refresh the data, since there are
	 * always three rows.
	 */
	void refreshListView(){	
		ArrayList<Map<String,Object>> data_list = getDataList();
		if(listAdapter==null){
			FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {

				@Override
				public void onClick(int itemId, View view) {
					Log.d(TAG,"itemId = "+itemId);
					// -1 comes only from loadData's success callback; row taps send the row's "id"
					// of 0, 1 or 2.
					if(itemId==-1){
					if(mBrands!=null&&mBrands.size()>0){
						// With no brand chosen yet, the first brand becomes the choice, so the
						// equals check below never sees a null id.
						if(mSelectedData.brandData.id==null){
							BrandData data=mBrands.get(0);
							mSelectedData.brandData.id = data.getId();
							mSelectedData.brandData.name = data.getName();
						}
						
						String[] titles = new String[mBrands.size()];
						int i=0;
						// Records the index of the brand whose id matches the current choice.
						for(BrandData data:mBrands){
							titles[i]=data.getName();
							if(mSelectedData.brandData.id.equals(data.getId())){
								mSelectedData.brandData.selectIndex=i;
							}
							i++;
						}
						
						// The index is then set to 0 whenever brands exist, so this path always
						// ends on the first brand. Example: brands A and B with B chosen, the loop
						// gives 1, this gives 0, and A is chosen with series and model cleared.
						if(mBrands!=null&&mBrands.size()>0){
						mSelectedData.brandData.selectIndex=0;
					}
					BrandData data=mBrands.get(mSelectedData.brandData.selectIndex);
					mSelectedData.brandData.id = data.getId();
					mSelectedData.brandData.name = data.getName();
					// Series and model belong to the old brand, so both are reset. The recursive
					// refreshListView only refreshes, because listAdapter now exists.
					mSelectedData.seriesData.init();
					mSelectedData.productData.init();
					refreshListView();
					}
					}else{
						doCarTypeSelected(itemId);
					}
			}
		};
			listAdapter = new CommonViewAdapter(this, data_list, R.layout.vechile_calc_list_item, listClickListener);
			listView = (ListView) findViewById(R.id.carSelectListView);
			listView.setAdapter(listAdapter);
			getTotalHeightofListView(listView);
		}else{
			listAdapter.refresh(data_list);
		}
	}
	
	void doCarTypeSelected(int itemId){
		// Row 0 opens the brand picker, 1 the series picker and 2 the model picker; other ids do
		// nothing.
		switch (itemId) {
		case 0:
			showBrandDialog();
			break;
		case 1:
			showSeriesDataDialog();
			break;
		case 2:
			showProductDataDialog();
			break;
		}
	}
	
	/**
	 * One map per row with "title", "value" and "id" keys; a value is the empty string until that
	 * level is chosen, because CommonData starts and resets name to "".
	 */
	ArrayList<Map<String,Object>> getDataList(){
		ArrayList<Map<String,Object>> data_list = new ArrayList<Map<String,Object>>();  
        String[] title = {mContext.getString(R.string.brand),mContext.getString(R.string.carSeries),mContext.getString(R.string.carType)};  
        String[] value = {mSelectedData.brandData.name,mSelectedData.seriesData.name,mSelectedData.productData.name};
        for(int i=0; i<title.length; i++){  
            Map<String,Object> map = new HashMap<String,Object>();  
            map.put("title",title[i]);  
            map.put("value", value[i]);
            map.put("id",i);
            data_list.add(map);  
        } 
        return data_list;
	}
	
	/**
	 * data is null on the catalogue path. Cases 313 and 314 open maintenance or repair; 317, 329
	 * and 326 set a result for the caller; 330, 324 and 327 open compare, pricing and test drive
	 * with the chosen product id.
	 */
	void jumpToNextActivity(Intent data) {
		Intent intent = new Intent();
		switch (jumpToActivityID) {
		case 313: // 车辆保养 车型动作
			intent = new Intent(mContext, CarMaintenanceActivity.class);
			intent.putExtra("carSelectType", carSelectType);
			if(1==carSelectType){
				intent.putExtra("carId", data.getExtras().getString("carId"));
			}else if(2==carSelectType){				
				intent.putExtra("productID", mSelectedData.productData.id);
			}	
			mContext.startActivity(intent);
			break;
		case 314: // 车辆维修 车型动作
			intent = new Intent(mContext, CarRepairActivity.class);
			intent.putExtra("carSelectType", carSelectType);
			if(1==carSelectType){
				intent.putExtra("carId", data.getExtras().getString("carId"));
			}else if(2==carSelectType){				
				intent.putExtra("productID", mSelectedData.productData.id);
			}
			mContext.startActivity(intent);
			break;
		case 317:
			// Own-car path: returns the car id and the brand-plus-series text built by the
			// position overload, and skips the catalogue fields.
			if(1==carSelectType){
				intent.putExtra("carSelectType", carSelectType);
				intent.putExtra("carId", data.getExtras().getString("carId"));
				intent.putExtra("carTypeStr", data.getExtras().getString("carType"));
				setResult(320, intent);
				break;
			}
			intent.putExtra("productID", mSelectedData.productData.id);
			String favCarBrand = mSelectedData.brandData.name;
			String favCarSeries = mSelectedData.seriesData.name;
			// The brand is prefixed only when the series name does not already contain it: brand
			// "Alpha" with series "Sport" gives "AlphaSport", while series "Alpha Sport" is kept
			// as it is.
			int index = favCarSeries.indexOf(favCarBrand);
			
			if(-1==index){
				favCarSeries=favCarBrand+favCarSeries;
			}
			
			intent.putExtra("carTypeStr",favCarSeries);
			setResult(320, intent);
			break;
		case 329:
			intent.putExtra("productID", mSelectedData.productData.id);
			setResult(320, intent);
			break;			
		case 330: // 车型对比动作
			intent=new Intent(mContext,ProductExhibitionModelsCompareActivity.class);
			ArrayList<String> compareList = new ArrayList<String>();
			compareList.add(mSelectedData.productData.id);
			intent.putExtra("compareList",compareList);
			mContext.startActivity(intent);
			break;
			
		case 324: // 车辆计价动作		
			intent=new Intent(mContext, VehicleCalcActivity.class);
			intent.putExtra("from", 320);
			intent.putExtra("productID", mSelectedData.productData.id);
			mContext.startActivity(intent);
			break;
			
		case 327: // 试乘试驾预约动作
			intent=new Intent(mContext, CarTestDriveAppointmentActivity.class);
			intent.putExtra("productID", mSelectedData.productData.id);
			mContext.startActivity(intent);
			break;
			
		case 326:		
			intent=new Intent();
			intent.putExtra("carSelectType", carSelectType);
			if(1==carSelectType){
				intent.putExtra("carId", data.getExtras().getString("carId"));
			}else if(2==carSelectType){				
				intent.putExtra("productID", mSelectedData.productData.id);
			}
			setResult(326, intent);
			break;
		default:
			break;
		}

		// Every case, the default included, falls through to here, so the screen always closes
		// after routing, and any setResult value goes back to the caller.
		finish();
	}
	
	/**
	 * Lists every brand name and preselects the current index; choosing a brand clears series and
	 * model, as in the -1 path.
	 */
	void showBrandDialog() {
		if(mBrands==null||mBrands.size()<=0){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Brand_list_null_waring));
			return;
		}
		
		if(mSelectedData.brandData.id==null){
			BrandData data=mBrands.get(0);
		}
		String[] titles = new String[mBrands.size()];
		int i=0;
		for(BrandData data:mBrands){
			titles[i]=data.getName();
			i++;
		}
		
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(
				mContext, mContext.getString(R.string.pleaseChoose), titles,
				mSelectedData.brandData.selectIndex, new SingleCheckDialog.CheckedListener() {

					@Override
					public void onSelect(int which) {
						if(mBrands!=null&&mBrands.size()>0){
							mSelectedData.brandData.selectIndex=which;
						}
						
						// which is a position in titles, which was built from mBrands in the same
						// order, so it indexes mBrands directly.
						BrandData data=mBrands.get(mSelectedData.brandData.selectIndex);
						mSelectedData.brandData.id = data.getId();
						mSelectedData.brandData.name = data.getName();
						mSelectedData.seriesData.init();
						mSelectedData.productData.init();
						refreshListView();
					}
				});

		singleCheckDialog.show(getSupportFragmentManager(), "changeBrand");
	}
	
	/**
	 * Needs a chosen brand; it lists the series of the brand at brandData.selectIndex.
	 */
	void showSeriesDataDialog() {
		if(mBrands==null||mBrands.size()<=0){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Series_list_null_waring));
			return;
		}
		
		if(mSelectedData.brandData.id==null){
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseBrand), Toast.LENGTH_SHORT).show();
			return;
		}

		List<SeriesData> seriesDatas=mBrands.get(mSelectedData.brandData.selectIndex).getSeries();
		String[] titles = new String[seriesDatas.size()];
		int i=0;
		for(SeriesData data:seriesDatas){
			titles[i]=data.getName();
			i++;
		}
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(
				mContext, mContext.getString(R.string.pleaseChoose), titles, 
				mSelectedData.seriesData.selectIndex, new SingleCheckDialog.CheckedListener() {

					@Override
					public void onSelect(int which) {
						if(mBrands!=null&&mBrands.size()>0){
							mSelectedData.seriesData.selectIndex=which;
						}
						// Choosing a series clears the model, whose index belongs to the old
						// series's product list.
						SeriesData data=mBrands.get(mSelectedData.brandData.selectIndex).getSeries().get(mSelectedData.seriesData.selectIndex);
						// The series id is filled from getBrandId; elsewhere it is only checked
						// for null, in showProductDataDialog, as proof that a series was chosen.
						mSelectedData.seriesData.id =data.getBrandId();
						mSelectedData.seriesData.name = data.getName();
						
						mSelectedData.productData.init();
						refreshListView();
					}
				});

		singleCheckDialog.show(getSupportFragmentManager(), "changeSeries");
	}
	
	/**
	 * Needs both a brand and a series, and returns without a message when the chosen series has no
	 * products.
	 */
	void showProductDataDialog() {
		if(mBrands==null||mBrands.size()<=0){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Product_list_null_waring));
			return;
		}
		
		if(mSelectedData.brandData.id==null){
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseBrand), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(mSelectedData.seriesData.id==null){
			Toast.makeText(mContext, mContext.getString(R.string.pleaseChooseSeries), Toast.LENGTH_SHORT).show();
			return;
		}
		List<ProductData> productDatas=mBrands.get(mSelectedData.brandData.selectIndex).getSeries()
				.get(mSelectedData.seriesData.selectIndex).getProducts();
		if(productDatas==null||productDatas.size()<=0){
			return;
		}
		
		if(mSelectedData.productData.id==null){
			ProductData data=productDatas.get(0);
		}
		
		String[] titles = new String[productDatas.size()];
		int i=0;
		for(ProductData data:productDatas){
			// Models are listed and stored by full name, so the model row and the input check use
			// getFullName.
			titles[i]=data.getFullName();
			i++;
		}
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(
				mContext, mContext.getString(R.string.pleaseChoose), titles, 
				mSelectedData.productData.selectIndex, new SingleCheckDialog.CheckedListener() {

					@Override
					public void onSelect(int which) {
						if(mBrands!=null&&mBrands.size()>0){
							mSelectedData.productData.selectIndex=which;
						}
						ProductData data=mBrands.get(mSelectedData.brandData.selectIndex).getSeries().
								get(mSelectedData.seriesData.selectIndex).getProducts().get(mSelectedData.productData.selectIndex);
						mSelectedData.productData.id = data.getId();
						mSelectedData.productData.name = data.getFullName();
						refreshListView();
					}
				});

		singleCheckDialog.show(getSupportFragmentManager(), "changeProduct");
	}
	
	/**
	 * Checks brand, series and model in that order and shows a toast only for the first one that
	 * is missing; an unchosen level fails because its name is "".
	 */
	public boolean  checkImput(){
		boolean vechilePass=false;
		
		if(mSelectedData.brandData.name==null||mSelectedData.brandData.name.isEmpty()){
			ToastUtil.showToast(mContext, mContext.getString(R.string.car_brand_null_warning));
			return vechilePass;
		}
		if(mSelectedData.seriesData.name==null||mSelectedData.seriesData.name.isEmpty()){
			ToastUtil.showToast(mContext, mContext.getString(R.string.car_series_null_warning));
			return vechilePass;
		}
		if(mSelectedData.productData.name == null||mSelectedData.productData.name.isEmpty()){
			ToastUtil.showToast(mContext, mContext.getString(R.string.car_type_null_warning));
			return vechilePass;
		}	
		
		vechilePass=true;
		return vechilePass;
	}
	
	/**
	 * One CommonData per level: selectIndex points into the parent level's list, id is null until
	 * a choice is made, and name is shown in the row.
	 */
	class SelectedData{
		public CommonData brandData = new CommonData();
		public CommonData seriesData = new CommonData();
		public CommonData productData = new CommonData();
		
		class CommonData{
			public int selectIndex;
			public String id=null;
			public String name = "";
			/**
			 * Puts a level back to "nothing chosen"; the pickers call it on lower levels when a
			 * higher level changes.
			 */
			void init(){
				id=null;
				name = "";
				selectIndex=0;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the superclass only when it carries an intent.
		if(data!=null){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void initMyCarListView(){
		carListView=(ListView)findViewById(R.id.myCarList);
		carAdapter=new MyCarListSingleSelectAdapter(mContext, mCarList);
		carListView.setAdapter(carAdapter);
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap routes using the tapped row's index into mCarList.
				Log.e("SDFGH","/"+position);
				jumpToNextActivity(position);
			}
		});
	}
	

	
	/**
	 * Builds the extras for the tapped own car and sets carSelectType to 1, so the Intent overload
	 * reads "carId" from them. For "from" codes without a case here, intent stays null, and the
	 * matching branches of the other overload then use only the catalogue selection.
	 */
	private void jumpToNextActivity(int position) {
		Intent intent = null;
		switch (jumpToActivityID) {
		case 313: // 车辆保养  我的车辆动作
			intent = new Intent();
			intent.putExtra("carId",mCarList.get(position).getId());
			intent.putExtra("carSelectType", 1);
			intent.putExtra("PlateNumber", mCarList.get(position).getPlateNumber());
			carSelectType=1;
			break;
		case 314: // 车辆维修  我的车辆动作 
			intent = new Intent();
			intent.putExtra("carId",mCarList.get(position).getId());
			carSelectType=1;
			break;
		case 317:
			intent = new Intent();
			intent.putExtra("carId",mCarList.get(position).getId());
			// Brand and series are joined with no separator; case 317 returns this text as
			// "carTypeStr".
			intent.putExtra("carType", mCarList.get(position).getBrand() + mCarList.get(position).getSeries());
			carSelectType=1;
			break;
		case 326:
			intent = new Intent();
			intent.putExtra("carId",mCarList.get(position).getId());
			carSelectType=1;
			break;
		}
		jumpToNextActivity(intent);
	}
	
	/**
	 * Posts the own-car request; its callbacks show no progress dialog, and failures are ignored.
	 */
	private void loadDataMyCar() {
		QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
		mQueryCarInfoListRequest.setUserId(currentUserId);
		mQueryCarInfoListRequest.setShopId(ShopIdUtils.getShopId(mContext));
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoListRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
				Log.d(TAG, "onSuccess = " + content);
				QueryCarInfoListResponse mQueryCarInfoList = ProjectionApplication.getGson().fromJson(content,
						QueryCarInfoListResponse.class);
				if ("100".equals(mQueryCarInfoList.getResultCode())) {
					List<CarData> list = mQueryCarInfoList.getOwnCars();
					// The list is cleared and then replaced by the server's list when one came
					// back, so a null list leaves the section empty.
					mCarList.clear();
					if (list != null) {
						mCarList = list;
					}

					carAdapter.setData(mCarList);
				// The height is measured again because the number of own cars varies with each
				// response.
				getTotalHeightofListView(carListView);
				} else {
					ErrorPrompt.showErrorPrompt(mContext,mQueryCarInfoList.getResultCode());
				}
				}
			}
		});
	}
	
	/**
	 * Measures each row with no size limit and sums the heights plus one divider between each pair
	 * of rows, then fixes the list's height to that total so every row shows without scrolling.
	 * Example: three 48px rows with a 1px divider give 144 + 2 = 146.
	 */
	public void getTotalHeightofListView(ListView listView) {
				ListAdapter mAdapter = listView.getAdapter();
				if (mAdapter == null) {
					return;
				}
				int totalHeight = 0;
				for (int i = 0; i < mAdapter.getCount(); i++) {
					View mView = mAdapter.getView(i, null, listView);
					// Gives each freshly built row wrap-content layout params before measuring, so
					// it reports its natural height.
					mView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					totalHeight += mView.getMeasuredHeight();
					Log.w("HEIGHT" + i, String.valueOf(totalHeight));
				}
		
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight
						+ (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
				listView.setLayoutParams(params);
				listView.requestLayout();

	}
	
	@Override
	public void onDestroy() {
			// The dialog is dismissed before the activity goes away, which avoids a leaked window.
			if (mProgDialog != null) {
				mProgDialog.dismiss();
			}
			super.onDestroy();
	}

}
