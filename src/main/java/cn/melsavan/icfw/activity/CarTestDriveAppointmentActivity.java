/*
 * Collects a test-drive appointment (name, form of address, phone, arrival time) for one product
 * and posts it to the JSON endpoint. onCreate reads the "productID" extra. With a product, it
 * starts two async requests: one for the header's product details and one for any existing
 * appointment. Without one, it prefills the form from the logged-in account and shows a chooser
 * that opens CarSelectActivity, and onActivityResult then runs the same loads. All edit dialogs
 * change the shared testAppointment and then call refreshListView, which rebuilds the rows from
 * it. The submit button validates first and then posts.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.AccountData;
import cn.melsavan.icfw.domain.request.CreateTestAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryProductRequest;
import cn.melsavan.icfw.domain.request.QueryTestAppointmentRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbToastUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CarTestDriveAppointmentActivity extends BaseActivity {
	private String TAG = CarTestDriveAppointmentActivity.class.getSimpleName();
	private CommonViewAdapter listViewaAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView vehicleTestAppointListView = null;
	/**
	 * The single appointment record that every edit dialog changes, that initListData displays and
	 * that subTestAppointmentApplication submits; initListData may replace it with the appointment
	 * object from the query response.
	 */
	private AppointmentData testAppointment = new AppointmentData();
	/**
	 * Read once in onCreate from the application's account data and sent in both the query and the
	 * create requests.
	 */
	private String currentUserId = "";
	/**
	 * Empty until set from the "productID" extra or from car selection; the empty check decides
	 * which header row shows and blocks submission.
	 */
	String productId = "";
	/**
	 * Once this holds an appointment, every initListData call copies that object into
	 * testAppointment again.
	 */
	private QueryTestAppointmentResponse mQueryTestAppointmentResponse = null;
	private QueryProductResponse mProdutDetailsResponse = null;
	
	/**
	 * Built once in initTitleView; refreshTitleContent dereferences it, so initTitleView must have
	 * run before product details are applied.
	 */
	TitleContentController mTitleContent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_test_drive);
		currentUserId=ProjectionApplication.getInstance().getAccountData().getUserId();
		initFromActivityData();
		// With a product, load the header and any saved appointment; otherwise start from account
		// data and let the user pick a car.
		if (!productId.isEmpty()){
			loadTitleProductData();
			loadListData();
			initTitleView();
			refreshListView();
		}
		else{
			initTitleView();
			initAccountData();
			refreshListView();
		}
		
	}
	
	/**
	 * Copies name, gender and mobile from the logged-in account and blanks the date, so validation
	 * fails until an arrival time is picked.
	 */
	private void initAccountData(){
		AccountData data = pApplication.getAccountData();
		testAppointment.setName(data.getRealName());
		testAppointment.setGender(data.getGender());
		testAppointment.setMobile(data.getMobile());
		testAppointment.setAppontmentDate("");
	}
	
	
	/**
	 * Kept as a field because onActivityResult hides this prompt after a car has been chosen.
	 */
	private LinearLayout toSelect;
	// 初始化顶部布局
	private void initTitleView() {

		// 设置标题名称
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.testDriveAppointment));

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		
		if(mTitleContent == null){
			mTitleContent = new TitleContentController(
	                (ImageView) findViewById(R.id.contactitem_avatar),
	                (TextView) findViewById(R.id.testdrive_tv_brands),
	                (TextView) findViewById(R.id.testdrive_tv_price));
		}
		
		LinearLayout vehicle_type_btn = (LinearLayout) findViewById(R.id.car_select_ly);
		toSelect = (LinearLayout) findViewById(R.id.toSelect);
		// Both the prompt and the car row open CarSelectActivity with the same extras and request
		// code 327; onActivityResult reacts to result code 326.
		if(productId.isEmpty()){
			vehicle_type_btn.setVisibility(View.GONE);
			toSelect.setVisibility(View.VISIBLE);
			toSelect.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CarSelectActivity.class);
					intent.putExtra("chooseType",2);
					intent.putExtra("from",326);
					startActivityForResult(intent,327);
				}
			});
		}else{
			toSelect.setVisibility(View.GONE);
			vehicle_type_btn.setVisibility(View.VISIBLE);
		}
		vehicle_type_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarSelectActivity.class);
				intent.putExtra("chooseType",2);
				intent.putExtra("from",326);
				startActivityForResult(intent,327);
			}
		});
		
		// The submit listener is attached here, which is why both branches of onCreate call
		// initTitleView.
		appointmentButtonClick();
 
	}
	
	private void initFromActivityData(){
        // productId is only read when extras exist; otherwise it keeps its empty default.
        if(getIntent().getExtras() != null)
        {
      	  productId = getIntent().getStringExtra("productID");
      	 
        }
	}
	
	/**
	 * Looks the list view up on first use and caches it.
	 */
	ListView getvehicleTestAppointListView()
	{
        if(vehicleTestAppointListView == null)
        {
        	vehicleTestAppointListView = (ListView)findViewById(R.id.ListView);
        }
        return vehicleTestAppointListView;
	}
	
	/**
	 * Builds four rows, each holding title, value and id; the ids 0 to 3 follow the same order as
	 * the switch in doVechilePriceSelected.
	 */
	ArrayList<Map<String, Object> > initListData()
	{
	  ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object> >();
	  
      String[] title = {mContext.getString(R.string.Common_name), mContext.getString(R.string.Common_prefixal),
              mContext.getString(R.string.Common_telphone), mContext.getString(R.string.arriveTime)};
 
      
      // Blank defaults, so rows show empty values when there is no appointment.
      String[] valueTestAppointArray = {"","","",""};
      
      // A loaded appointment takes precedence, and its object replaces testAppointment, so later
      // edits land on that object.
      if (mQueryTestAppointmentResponse != null && mQueryTestAppointmentResponse.getTestAppointment() != null)
      {
    	  testAppointment = mQueryTestAppointmentResponse.getTestAppointment();
      }
      
      if (testAppointment != null)
      {
    	  valueTestAppointArray[0] = testAppointment.getName();
    	  // Maps the gender code to a label: "0" gives index 0 and "1" gives index 1; any other
    	  // code leaves the row blank.
    	  if ("0".equals(testAppointment.getGender()))
    	  {
    		  valueTestAppointArray[1] = Common.GENDER_APPELLATION_STRINGS[0];
    	  }
    	  else if ("1".equals(testAppointment.getGender()))
    	  {
    		  valueTestAppointArray[1] = Common.GENDER_APPELLATION_STRINGS[1];
    	  }
    	  
    	  valueTestAppointArray[2] = testAppointment.getMobile();
    	  valueTestAppointArray[3] = testAppointment.getAppontmentDate();
      }
      

      for(int i = 0; i < title.length; i++)
      {
		  Map<String, Object> map = new HashMap<String, Object>(); 
		  map.put("title", title[i]);
		  map.put("value", valueTestAppointArray[i]);
		  map.put("id", i);
		 
		  data_list.add(map);
      }
      
      return data_list;
	}
	
	/**
	 * Creates the adapter on the first call, with a listener that routes row taps to
	 * doVechilePriceSelected; later calls pass the fresh rows to refresh. It runs after every edit
	 * and after the appointment query succeeds.
	 */
	void refreshListView()
	{
       ArrayList<Map<String, Object>> data_list = initListData();
       if(listViewaAdapter == null)
       {
    	    listClickListener = new FunctionExtendMenuItemClickListener(){
				@Override
				public void onClick(int itemId, View view) {
					doVechilePriceSelected(itemId);
				}

    	    };
    	    
    	    listViewaAdapter = new CommonViewAdapter(this, data_list, R.layout.car_testdrive_list_item, listClickListener);
       		getvehicleTestAppointListView().setAdapter(listViewaAdapter);
       }
       else
       {
    	   listViewaAdapter.refresh(data_list);
       }
	}
	
	/**
	 * Does nothing until a product response has been parsed; then it fills the header with the
	 * full name, the image path and the formatted price.
	 */
	private void refreshTitleContent(){
		if (mProdutDetailsResponse != null)
		{
			ProductData productData = mProdutDetailsResponse.getProduct();
			mTitleContent.setTitle(productData.getFullName());
			mTitleContent.setImage(productData.getImage());
			mTitleContent.setPrice(CommonUitl.priceFormat(productData.getPrice()));
		}
	}
	
	//item被点击
	void doVechilePriceSelected(int itemId)
	{
		// itemId follows the row order from initListData: 0 name, 1 form of address, 2 phone, 3
		// arrival time.
		switch (itemId) {
		case 0:
			changeTestAppointName();
			break;
		case 1:
			changeTestAppointGender();
			break;
		case 2:
			changeTestAppointPhoneNum();
			break;
		case 3:
			changeTestAppointDate();
			break;
		default:
			break;
		}
	}
	
	void changeTestAppointName()
	{
        // Prefilled with the current name; a null result is ignored. The trailing int is 1 here
        // and 2 in the phone dialog.
        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
        		mContext.getString(R.string.setName),testAppointment.getName(),new EditDialogInputTypeDialog.EditInputListener(){

				@Override
				public void onInputComplete(String content) {
					if (content != null)
					{
						testAppointment.setName(content);
						refreshListView();
					}
				}
        	
        },1);
        
        editDialog.show(getSupportFragmentManager(), "MaintenanceNameDialog");
	}
	
	void changeTestAppointGender()
	{  
        // Preselects index 1 only when the stored code is "1"; any other value, including null,
        // preselects index 0.
        int type=0;
        if("1".equals(testAppointment.getGender()))
		{
            type=1;
		}
        SingleCheckDialog singleCheckDialog=new SingleCheckDialog(mContext, mContext.getString(R.string.setGender), 
                Common.GENDER_APPELLATION_STRINGS, type, new SingleCheckDialog.CheckedListener() {
    				
    				@Override
    				public void onSelect(int which) {
                    	String gender=Common.GENDER_APPELLATION_STRINGS[which];
                    	// Maps the chosen label back to a code: the label at index 0 stores "0",
                    	// and every other label stores "1".
                    	if(Common.GENDER_APPELLATION_STRINGS[0] == gender)
                    	{
                    		testAppointment.setGender("0");
                    	}
                    	else
                    	{
                    		testAppointment.setGender("1");
                    		
                    	}
    					refreshListView();
    				}
    	});
        singleCheckDialog.show(getSupportFragmentManager(),"changeGender");
	}
	
	void changeTestAppointPhoneNum()
	{
        EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
        		mContext.getString(R.string.setPhoneNumber),testAppointment.getMobile(),new EditDialogInputTypeDialog.EditInputListener(){

				@Override
				public void onInputComplete(String content) {
					if (content != null)
					{
						testAppointment.setMobile(content);
						refreshListView();
					}
				}
        	
        },2);
        
        editDialog.show(getSupportFragmentManager(), "MaintenancePhoneDialog");
	}
	
	void changeTestAppointDate()
	{
		int oldYear, oldMonth, oldDay,oldHour,oldMin;
		// A stored date has the "yyyy-MM-dd HH:mm:ss" shape written by the picker callback below.
		// It is split on "-", then " ", then ":". For example, the parts "03" and "11 09:05:00"
		// give month index 2, day 11, hour 9 and minute 5; one is subtracted from the month
		// because Calendar months start at 0.
		if (testAppointment.getAppontmentDate() != null && !testAppointment.getAppontmentDate().isEmpty())
		{
			//有修改前的时间就显示修改前的时间
			String[] subStrings = testAppointment.getAppontmentDate().split("-");// 2014-3-11		
		    oldYear = Integer.parseInt(subStrings[0]);
			oldMonth = Integer.parseInt(subStrings[1])-1;
			String[] dayTime=subStrings[2].split(" ");
			oldDay = Integer.parseInt(dayTime[0]);
			String[] hourMinute=dayTime[1].split(":");
			oldHour = Integer.parseInt(hourMinute[0]);
			oldMin = Integer.parseInt(hourMinute[1]);
		    Integer.parseInt(hourMinute[2]);
			 //yyyy-MM-dd HH:mm:ss
			
		} else {
			//无修改前的时间就显示当前时间
			Calendar localCalendar = Calendar.getInstance();
			// With no earlier value the picker opens at the current time; Calendar.MONTH is
			// already zero-based.
			oldYear = localCalendar.get(Calendar.YEAR);
			oldMonth =localCalendar.get(Calendar.MONTH);
			oldDay = localCalendar.get(Calendar.DAY_OF_MONTH);
			oldHour = localCalendar.get(Calendar.HOUR_OF_DAY);
			oldMin = localCalendar.get(Calendar.MINUTE);
		}

		CustomerDatePickerDialog datePickerDialog = new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
			@Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day,int hourOfDay, int minute) {
                // Builds an unpadded string. For example, picker month 2, day 5, hour 9 and minute
                // 5 give "-3-5 9:5" after the year. It is compared with the current time formatted
                // as "yyyy-MM-dd HH:mm".
                String currentStr=year + "-" + (month+1) + "-" + day +" "+hourOfDay+":"+ minute;
                int earlyFlag = DateTimeUtils.whoEarly(currentStr,DateTimeUtils.getStringByDate(new Date(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
                // When whoEarly returns 1, the early-time warning is shown and the stored date
                // stays unchanged.
                if(earlyFlag == 1)
                {
                	AbToastUtil.showToast(mContext, mContext.getString(R.string.early_than_now_warning));
                }
                else
                {
	                // Reformats the date part to zero-padded "yyyy-MM-dd" and then appends a
	                // hand-padded time with ":00" seconds; hour 9 and minute 5 become "09:05:00".
	                // This is the shape changeTestAppointDate parses.
	                currentStr=DateTimeUtils.getStringByString(currentStr, "yyyy-M-d", "yyyy-MM-dd");
	                String timeString = currentStr+" "+(hourOfDay < 10 ? "0" : "")+hourOfDay+":"+(minute < 10 ? "0" : "")+minute+":"+"00";
				    testAppointment.setAppontmentDate(timeString);//设置时间
					refreshListView();
                }
			}
		}, oldYear, oldMonth, oldDay, 1, true,oldHour,oldMin,"到店时间");
		datePickerDialog.myShow();
	}
	
	
	
	void appointmentButtonClick()
	{
        Button appointmentButton = (Button)findViewById(R.id.appointmentButton);
        
        appointmentButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Posting happens only after every required field passes subTestAppointmentCheck.
				if (subTestAppointmentCheck())
				{
					subTestAppointmentApplication();
				}
			}
        	
        });
	}
	
	/**
	 * Posts a query for this user and product, serialised to JSON under "req". Result code "100"
	 * refreshes the list so initListData picks up any returned appointment; other codes go to
	 * ErrorPrompt, and failures are only logged.
	 */
	void loadListData()
	{
		QueryTestAppointmentRequest mListTestAppointmentRequest = new QueryTestAppointmentRequest();
		mListTestAppointmentRequest.setUserId(currentUserId);
		mListTestAppointmentRequest.setProductId(productId);
		
		String requestStr = ProjectionApplication.getGson().toJson(mListTestAppointmentRequest);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing an HTML doctype is treated as a server error page rather than
				// JSON, and parsing is skipped.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}else{
					Log.d(TAG, "onSuccess = " + content);
					mQueryTestAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryTestAppointmentResponse.class);
					if ("100".equals(mQueryTestAppointmentResponse.getResultCode())) {
						if (mQueryTestAppointmentResponse != null)
						{
							refreshListView();
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryTestAppointmentResponse.getResultCode());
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
	
	/**
	 * Same request pattern for the product details; success fills the header through
	 * refreshTitleContent.
	 */
	private void loadTitleProductData() {
		
		QueryProductRequest mProdutDetailsRequest = new QueryProductRequest();

		mProdutDetailsRequest.setProductId(productId);

		String requestStr = ProjectionApplication.getGson().toJson(mProdutDetailsRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}else{
					Log.d(TAG, "onSuccess = " + content);
					mProdutDetailsResponse = ProjectionApplication.getGson().fromJson(content, QueryProductResponse.class);
					if ("100".equals(mProdutDetailsResponse.getResultCode())) {
						refreshTitleContent();
					} else {
						ErrorPrompt.showErrorPrompt(mContext,mProdutDetailsResponse.getResultCode());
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

	/**
	 * Checks the fields in a fixed order: product, name, gender, mobile, date. The first missing
	 * or empty field shows its own warning and the method returns false; it returns true only when
	 * all five are present.
	 */
	public boolean subTestAppointmentCheck()
	{
		boolean checkResult = false;
		if (productId.isEmpty()){
			ToastUtil.showToast(mContext, getString(R.string.inputOrChooseCarModel));
		}else if (testAppointment.getName() == null || testAppointment.getName().isEmpty())
		{

			ToastUtil.showToast(mContext, mContext.getString(R.string.Name_null_warning));
		}
		else if (testAppointment.getGender() == null || testAppointment.getGender().isEmpty())
		{

			ToastUtil.showToast(mContext, mContext.getString(R.string.Gender_null_warning));
		}
		else if (testAppointment.getMobile() == null || testAppointment.getMobile().isEmpty())
		{

			ToastUtil.showToast(mContext, mContext.getString(R.string.Phone_Number_null_warning));
		}
		else if (testAppointment.getAppontmentDate() == null || testAppointment.getAppontmentDate().isEmpty())
		{

			ToastUtil.showToast(mContext, mContext.getString(R.string.Arrive_time_null_warning));
		}
		else
		{
			checkResult = true;
		}
		
		return checkResult;
	}
	
	
	
	/**
	 * Completes testAppointment with the shop id, user id and productId, sets the car id to null,
	 * and wraps it in a create request. Result code "100" shows a success toast and closes the
	 * screen. Unlike the two loads, a network failure here also shows a service-error toast.
	 */
	private void subTestAppointmentApplication()
	{
		CreateTestAppointmentRequest mCreateMaintainAppointmentRequest = new CreateTestAppointmentRequest();
		testAppointment.setShopId(ShopIdUtils.getShopId(mContext));
		testAppointment.setUserId(currentUserId);
		testAppointment.setProductId(productId);
		testAppointment.setCarId(null);
		mCreateMaintainAppointmentRequest.setTestAppointment(testAppointment);
		String requestStr = ProjectionApplication.getGson().toJson(mCreateMaintainAppointmentRequest);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		// The log tag says onSuccess, but this line logs the outgoing request body.
		Log.d(TAG, "onSuccess = " + requestStr);
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}
				else
				{
					Log.d(TAG, "onSuccess = " + content);
					CreateTestAppointmentResponse mCreateTestAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateTestAppointmentResponse.class);
					if ("100".equals(mCreateTestAppointmentResponse.getResultCode())) {

						ToastUtil.showToast(mContext, mContext.getString(R.string.submit_success_alert));
						finish();
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mCreateTestAppointmentResponse.getResultCode());

					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only runs when a result intent is returned, and it switches on resultCode rather than
		// requestCode.
		if(data!=null){
			super.onActivityResult(requestCode, resultCode, data);
			switch (resultCode){
				case 326:
					// Adopts the chosen product, swaps the chooser for the car row, and reloads
					// the header and any saved appointment for that product.
					productId=data.getStringExtra("productID");
					toSelect.setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.car_select_ly)).setVisibility(View.VISIBLE);
					loadTitleProductData();
					loadListData();
					refreshListView();
					break;
			}
		}
	}
	
	/**
	 * Holds the three header views and applies product details to them.
	 */
	class TitleContentController {
        ImageView imageView;
        TextView priceView, titleView;

        TitleContentController(ImageView imageView, TextView titleView, TextView priceView) {
            this.imageView = imageView;
            this.titleView = titleView;
            this.priceView = priceView;
        }

        void setTitle(String title) {
            titleView.setText(title);
        }

        void setPrice(String price) {
            priceView.setText(price);
        }

        /**
         * Every load uses the same placeholder for loading, empty URIs and failures, and caches in
         * memory and on disk; the image path is appended to the server host used by the requests.
         */
        void setImage(String imagePath) {
            DisplayImageOptions mDisplayImageOptions;
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.pic_defult) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.pic_defult) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.pic_defult) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .displayer(new SimpleBitmapDisplayer()) // 设置图片的显示方式
                    .build();

            ImageLoader.getInstance().displayImage("http://203.0.113.10" + imagePath, imageView, mDisplayImageOptions);

        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 

}
