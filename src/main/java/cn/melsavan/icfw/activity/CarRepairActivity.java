/*
 * Runs a repair-appointment form for one car or one product. onCreate reads the mode from the
 * intent: 1 takes a car id, 2 takes a product id, and 315 picks one of the user's own cars. It
 * then posts requests that load the header (car or product) and any existing appointment. Their
 * callbacks store the responses and rebuild a six-row list from valueRepairArray and
 * repairAppointment. Row taps open editors that write to both. The submit button validates the
 * appointment and posts it. onActivityResult takes back the chosen repair items and a newly chosen
 * car or product.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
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
import cn.melsavan.icfw.domain.request.CreateRepairAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.QueryProductRequest;
import cn.melsavan.icfw.domain.request.QueryRepairAppointmentRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CreateRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.domain.response.showroom.QueryProductResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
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
import java.util.List;
import java.util.Map;

public class CarRepairActivity extends BaseActivity{
	/**
	 * Tag used for the debug logs written in the request callbacks.
	 */
	private String TAG = CarRepairActivity.class.getSimpleName();
	/**
	 * Created hidden in onCreate. Only the car-info request shows and hides it, and onDestroy
	 * dismisses it.
	 */
	private ProgressDialog mProgDialog;
	/**
	 * Built on the first refreshListView call and reused after that; later calls only pass it new
	 * row data.
	 */
	private CommonViewAdapter listViewaAdapter=null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView vehicleRepairListView = null;

	private TitleContentController mTitleContent = null;
	/**
	 * The three responses are kept in fields so refreshTitleContent can render whichever ones have
	 * arrived, in any order.
	 */
	private QueryProductResponse mProdutDetailsResponse = null;
	private QueryRepairAppointmentResponse mQueryRepairAppointmentResponse = null;
	private QueryCarInfoResponse mQueryCarInfoResponse = null;
	/**
	 * Both ids start empty. An empty carId makes onCreate skip the car query and makes the car
	 * picker open with chooseType 2.
	 */
	private String productId = "";
	private String carId = "";
	//由于保养申请列表顺序的固定，所以固定搞一个String数组放数据
	private String[] valueRepairArray = {"", "", "", "", "", ""};
	/**
	 * The object that is validated and submitted. loadListData replaces it with the server's
	 * appointment, so edits made before that response arrives are lost.
	 */
	private  AppointmentData repairAppointment = new AppointmentData();
	private String currentUserId = "";
	private Button appointmentButton;
	/**
	 * 1 and 315 are the car modes and 2 is the product mode. 0 (no extra given) selects neither,
	 * so no header is loaded.
	 */
	private int carSelectType = 0;
	/**
	 * Plate from the car-info response or from the user's edit. It is copied onto
	 * repairAppointment at several points so the plate survives the appointment being replaced.
	 */
	private String car_plateNum=null;
	
	/**
	 * Kept as a field only so onDestroy can dismiss it.
	 */
	private CustomerDatePickerDialog customerDatePickerDialog;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_repair);
		// The user id is sent with every request and stamped onto the submitted appointment.
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();
	    mProgDialog = new ProgressDialog(this);
	    mProgDialog.setMessage(getString(R.string.Common_service_loading));
	    mProgDialog.setCancelable(false);
	    mProgDialog.hide();
	    // Must run before the loads below, because they read carSelectType, carId and productId.
	    initFromActivityData();
		
		if (1 == carSelectType || 315 == carSelectType) {
			// In mode 315, getMiniCarId returns "" when the user owns no car, so no car query is
			// sent.
			if (!carId.equals("")) {
				loadTitleMyCarData();
			}
		} else if (2 == carSelectType) {
			loadTitleProductData();
		}
		
		// Always sent. The rows first appear when a response callback calls refreshListView,
		// because initView fills no rows itself.
		loadListData();
	    initView();
	}

	private void initFromActivityData() {
		if (getIntent().getExtras() != null) {
			// Bundle.getInt returns 0 when the key is absent, which leaves every id empty.
			carSelectType = getIntent().getExtras().getInt("carSelectType");
		}
		Log.e("ASS", "1111111111");
		if (1 == carSelectType) {
			carId = getIntent().getStringExtra("carId");
		} else if (2 == carSelectType) {
			productId = getIntent().getStringExtra("productID");
		} else if (315 == carSelectType) {
			Log.e("ASS", "222222222222");
			// Mode 315 takes no id from the intent; it derives one from the account's car list.
			carId = getMiniCarId();
			Log.e("ASS", "d/"+carId);
		}
	}
	/**
	 * 获取默认车Id
	 */
	private String getMiniCarId() {
		 List<CarData> carsList = pApplication.getAccountData().getCars();
		 String miniCarId = "";
		 if (carsList != null) {
			 int length = carsList.size();
			 int intCarid = 0;
			 int carid = 0;
			 int intDefaultCarid = 0;
			 String defaultCarid = pApplication.getAccountData().getDefaultCarId();
			 CarData targetData;
			 // A null or empty default leaves intDefaultCarid at 0, so the early break only fires
			 // for a car whose id is 0.
			 if (defaultCarid != null && !defaultCarid.equals("")) {
				intDefaultCarid = Integer.valueOf(defaultCarid);
			 }
			 for (int i = 0; i < length; i++) {
				 targetData = carsList.get(i);
				 String creatorId = targetData.getCreatorId();
				 carid = Integer.valueOf(carsList.get(i).getId());
				 if (creatorId.equalsIgnoreCase(pApplication.getAccountData().getUserId())) {
					 if (intDefaultCarid == carid) {
						intCarid = intDefaultCarid;
						break;
					 }
					 
					 // 0 means no candidate yet, so the first owned car is taken and later ones
					 // replace it only when their id is smaller.
					 if (intCarid == 0) {
						 intCarid = carid;
					 } else {
						 if (carid < intCarid) {
							intCarid = carid;
						 }
					 }						 
				 }
			 }
			 
			 // intCarid still 0 means no owned car matched, so the method returns "".
			 if (intCarid != 0) {
				miniCarId = Integer.toString(intCarid);
			}
		 }
		 return miniCarId;
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.home_function_mechanicalhelp));
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		
		// Built only once, so a second initView call reuses the existing controller.
		if (mTitleContent == null) {
			mTitleContent = new TitleContentController((ImageView)findViewById(R.id.contactitem_avatar), 
					   (TextView)findViewById(R.id.productexhibitionmodelslist_tv_brands));
		} 
		
		LinearLayout vehicle_type_btn = (LinearLayout)findViewById(R.id.car_select_ly);
		vehicle_type_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarSelectActivity.class);
				// The picker is told whether a car is already chosen: 2 when carId is empty, 1
				// otherwise.
				if(carId.equals("")){
					intent.putExtra("chooseType", 2);
				}else{
					intent.putExtra("chooseType", 1);
				}
				intent.putExtra("from", 326);
				// The picker's answer is dispatched in onActivityResult on resultCode 326, not on
				// this request code.
				startActivityForResult(intent, 324);
			}
		});
		
		initAppointmentButton();
	}

	/**
	 * Holds the header's logo view and brand/name text. setImage shows a default icon while
	 * loading, when the path is empty and when loading fails, caches in memory and on disk, and
	 * decodes to RGB_565.
	 */
	private class TitleContentController{
		ImageView imageView;
		TextView titleView;
		TitleContentController(ImageView imageView, TextView titleView){
			this.imageView = imageView;
			this.titleView = titleView;
		}
		
		void  setTitle(String title){
			titleView.setText(title);
		}
		void setImage(String imagePath){
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
																				.showImageOnLoading(R.drawable.icon_4sdefault)
																				.showImageForEmptyUri(R.drawable.icon_4sdefault)	//图片连接地址为空的时候
																				.showImageOnFail(R.drawable.icon_4sdefault) //图片加载失败的时候
																				.cacheInMemory(true)		//缓存图片到内存
																				.cacheOnDisk(true)			//缓存图片到硬盘
																				.considerExifParams(true)
																				.bitmapConfig(Bitmap.Config.RGB_565)	//bitmap的类型
																				.displayer(new SimpleBitmapDisplayer()) //显示方式
																				.build();
			// The path is appended straight after the host with no separator added, so it must
			// carry its own leading slash.
			ImageLoader.getInstance().displayImage("http://203.0.113.10"+imagePath, imageView, mDisplayImageOptions);
		}
	}
	private void refreshView() {
		refreshTitleContent();
		refreshListView();
	}
	/**
	 * Picks the header source by mode and does nothing until that mode's response has arrived.
	 * Null brand, type and logo become "" so the title never shows "null": brand "Brand" with type
	 * null gives "Brand". In car modes the car's plate goes onto the appointment. In product mode
	 * the plate is cleared, so the user must type one before validation passes.
	 */
	private void refreshTitleContent(){
		if (1 == carSelectType || 315 == carSelectType) {
			if (mQueryCarInfoResponse != null) {
				CarData carData = mQueryCarInfoResponse.getCar();
				String brand = carData.getBrand();
				String type = carData.getType();
				brand = (brand == null ? "" : brand);
				type = (type == null ? "" : type);
				String image = carData.getBrandLogo();
				image = (image == null ? "" : image);
				mTitleContent.setTitle(brand + type);
				mTitleContent.setImage(image);
				car_plateNum = mQueryCarInfoResponse.getCar().getPlateNumber();
				repairAppointment.setPlateNumber(car_plateNum);
			}
		}else if (2 == carSelectType) {
			if (mProdutDetailsResponse != null) {
				ProductData productData = mProdutDetailsResponse.getProduct();
				mTitleContent.setTitle(productData.getFullName());
				mTitleContent.setImage(productData.getImage());
				car_plateNum = "";
				repairAppointment.setPlateNumber(car_plateNum);
			}
		}
		// Rebuilt here because row 5 reads the plate just written to repairAppointment.
		refreshListView();
		
	}

	private ListView getvehicleRepairListView(){
		if(vehicleRepairListView==null){
			vehicleRepairListView = (ListView)findViewById(R.id.ListView);
		}
		return vehicleRepairListView;
	}
	/**
	 * Pulls name, mobile, arrival time and plate from repairAppointment into valueRepairArray, so
	 * the appointment is the source of truth for those rows. Gender "0" or "1" maps to the first
	 * or second form of address; any other value leaves the previous text. Row 4 is never touched
	 * here; only onActivityResult sets it.
	 */
	private ArrayList<Map<String,Object>> initListData(){
		String[] titleRepairArray = {mContext.getString(R.string.Common_name), mContext.getString(R.string.Common_prefixal), 
				 mContext.getString(R.string.Common_telphone),mContext.getString(R.string.arriveTime), mContext.getString(R.string.repairItem), mContext.getString(R.string.carPlate)};
		
		if(repairAppointment!=null){
			valueRepairArray[0] = repairAppointment.getName();
			if("0".equals(repairAppointment.getGender())){
				valueRepairArray[1] = Common.GENDER_APPELLATION_STRINGS[0];
			}else if("1".equals(repairAppointment.getGender())){
				valueRepairArray[1] = Common.GENDER_APPELLATION_STRINGS[1];
			}
			valueRepairArray[2] = repairAppointment.getMobile();
			valueRepairArray[3] = repairAppointment.getAppontmentDate();
			valueRepairArray[5] = repairAppointment.getPlateNumber();
		}
		
		ArrayList<Map<String,Object>> data_list = new ArrayList<Map<String,Object>>();
		// One map per row with keys "title", "value" and "id". The id is the row index 0–5 that
		// doListItemSelected switches on.
		for (int i = 0; i < titleRepairArray.length; i++) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("title", titleRepairArray[i]);
			map.put("value", valueRepairArray[i]);
			map.put("id", i);
			data_list.add(map);
		}
		return data_list;
	}
	private void refreshListView(){
		
		ArrayList<Map<String,Object>> data_list = initListData();
		// The click listener is created with the adapter, so every row tap goes through
		// doListItemSelected.
		if (listViewaAdapter==null) {			
			listClickListener = new FunctionExtendMenuItemClickListener(){

				@Override
				public void onClick(int itemId, View view) {
					doListItemSelected(itemId);
				}			
			};			
			listViewaAdapter = new CommonViewAdapter(this, data_list,R.layout.car_repair_list_item, listClickListener);
			getvehicleRepairListView().setAdapter(listViewaAdapter);
		}else{
			listViewaAdapter.refresh(data_list);
		}		
	}
	
	
	/**
	 * Cases follow the row order of titleRepairArray. Any other id is ignored.
	 */
	private void doListItemSelected(int itemId){
		switch (itemId) {
		case 0:
			changeRepairName();
			break;
		case 1:
			changeRepairGender();
			break;
		case 2:
			changeRepairPhoneNum();
			break;
		case 3:
			changeRepairDate();
			break;
		case 4:
			changeRepairDetail();
			break;
		case 5:
			changeRepairCarPlate();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Prefills the dialog with the current name. Only non-null input updates both the display
	 * array and the appointment. The last argument selects the dialog's input type: name and plate
	 * pass 1, phone passes 2.
	 */
	private void changeRepairName(){
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, 
																			 mContext.getString(R.string.setName),
																			 valueRepairArray[0], 
																			 new EditDialogInputTypeDialog.EditInputListener() {
					@Override
					public void onInputComplete(String content) {
						if(content!=null){
							valueRepairArray[0] = content;
							repairAppointment.setName(content);
							refreshListView();
						}
					}
				}, 1);
		editDialog.show(getSupportFragmentManager(), "MaintenanceNameDialog");
	}
	private void changeRepairGender(){	
		// Preselects the second entry only when the current text equals it. An empty or unknown
		// value preselects the first.
		int type = 0;
		if (valueRepairArray[1].equals(Common.GENDER_APPELLATION_STRINGS[1])) {
			type = 1;
		} 
		
		SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, 
																	mContext.getString(R.string.setGender),
																	Common.GENDER_APPELLATION_STRINGS,
																	type,
																	new SingleCheckDialog.CheckedListener() {													
																		@Override
																		public void onSelect(int which) {
																			String gender = Common.GENDER_APPELLATION_STRINGS[which];
																			valueRepairArray[1] = gender;
																			// Selecting the first entry stores gender "0" and
																			// any other entry stores "1", matching the mapping
																			// in initListData.
																			if (Common.GENDER_APPELLATION_STRINGS[0]==gender){
																				repairAppointment.setGender("0");
																			} else {
																				repairAppointment.setGender("1");
																			}
																			refreshListView();
																		}
																	});
		singleCheckDialog.show(getSupportFragmentManager(), "changeGender");
	}
	/**
	 * Same pattern as the name editor, with input type 2, writing the mobile number.
	 */
	private void changeRepairPhoneNum(){
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, 
																			 mContext.getString(R.string.setPhoneNumber),
																			 valueRepairArray[2], 
																			 new EditDialogInputTypeDialog.EditInputListener() {
					@Override
					public void onInputComplete(String content) {
						if(content!=null){
							valueRepairArray[2] = content;
							repairAppointment.setMobile(content);
							refreshListView();
						}
					}
				}, 2);
		editDialog.show(getSupportFragmentManager(), "MaintenancePhoneDialog");
	}
	private void changeRepairDate(){
		String[] s;
		int year, month, day, hour, minute;
		// With no stored time, the picker opens at the current date and time.
		if("".equals(valueRepairArray[3])||valueRepairArray[3]==null){
			Calendar date = Calendar.getInstance();
			
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH);
			int dayclock = date.get(Calendar.DAY_OF_MONTH);
			day = date.get(Calendar.DAY_OF_MONTH);
			hour = date.get(Calendar.HOUR_OF_DAY);
			minute = date.get(Calendar.MINUTE);
		}else{
			// A stored time must have the form "yyyy-MM-dd HH:mm:ss", including seconds, or the
			// split and parse steps fail. onDateSet always writes that form, and server data must
			// match it.
			s=valueRepairArray[3].split("-");
			year =Integer.parseInt(s[0]);
			// Calendar and the picker count months from 0, so a stored month "03" becomes 2.
			month = Integer.parseInt(s[1])-1;
			String[] dayAndTime = s[2].split(" ");
			day = Integer.parseInt(dayAndTime[0]);
			String[] timeParts = dayAndTime[1].split(":");
			hour = Integer.parseInt(timeParts[0]);
			minute = Integer.parseInt(timeParts[1]);
			int seconds = Integer.parseInt(timeParts[2]);
		}
		
		customerDatePickerDialog = new CustomerDatePickerDialog(mContext,
				new DatePickerRedDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year,
							int month, int day, int hour, int minute) {
						// Built without padding: month 2, day 5, hour 9, minute 7 gives
						// "<year>-3-5 9:7". It is then compared with the current time formatted as
						// "yyyy-MM-dd HH:mm".
						String appointmentDate = year+"-"+(month+1)+"-"+day+" "+hour+":"+minute;
						int time  = DateTimeUtils.whoEarly(appointmentDate, DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
						// A result of 1 is treated as the chosen time lying before now. That
						// choice is rejected with a warning and nothing is stored.
						if (time == 1) {
							AbToastUtil.showToast(mContext, mContext.getString(R.string.early_than_now_warning));
						} else {
							// Pads the date part to "yyyy-MM-dd", then appends the padded time and
							// zero seconds. Hour 9 and minute 7 give " 09:07:00", which is the
							// form the parser above expects.
							appointmentDate = DateTimeUtils.getStringByString(appointmentDate, "yyyy-M-d", "yyyy-MM-dd");
							appointmentDate += " "+(hour < 10 ? "0" : "")+hour+":"+(minute < 10 ? "0" : "")+minute+":"+"00";
							valueRepairArray[3] = appointmentDate;
							repairAppointment.setAppontmentDate(appointmentDate);
							refreshListView();
						}
					}
				}, year, month, day, 1, true, hour, minute, "到店时间");
		customerDatePickerDialog.myShow();
	}
	/**
	 * Hands the current appointment and productId to the repair-item picker. Its answer comes back
	 * with resultCode 323.
	 */
	private void changeRepairDetail(){
		Intent intent = new Intent(mContext, CarRepairItemMultiListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("repairAppointmentData", repairAppointment); 
		mBundle.putString("productID", productId);
		intent.putExtras(mBundle);
		startActivityForResult(intent, 314);
	}
	private void changeRepairCarPlate(){
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext, 
																			 mContext.getString(R.string.setCarPlate),
																			 valueRepairArray[5], 
																			 new EditDialogInputTypeDialog.EditInputListener() {
					@Override
					public void onInputComplete(String content) {
						if(content!=null){
							valueRepairArray[5] = content;
							// car_plateNum is updated too, because subRepairApplication rewrites
							// the plate from car_plateNum in car modes. Without this, the edit
							// would be lost on submit.
							car_plateNum = content;
							repairAppointment.setPlateNumber(content);
							refreshListView();
						}
					}
				}, 1);
		editDialog.show(getSupportFragmentManager(), "CarPlateDialog");
	}

	/**
	 * A submit is posted only when subRepairCheck passes.
	 */
	private void initAppointmentButton(){
		appointmentButton = (Button)findViewById(R.id.appointmentButton);
		appointmentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isCheck = subRepairCheck();
				if (isCheck) {
					subRepairApplication();
				}
			}
		});
	}
	
	/**
	 * 载入标题车型信息，用CarId
	 */
	private void loadTitleMyCarData() {
	    QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
	    mQueryCarInfoRequest.setUserId(currentUserId);
	    mQueryCarInfoRequest.setCarId(carId);
	    mQueryCarInfoRequest.setType("1");
	    String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoRequest);
	    Log.d(TAG, "requestStr = " + requestStr);
	    HttpParams params=new HttpParams();  
	    params.put("req",requestStr);  
	    params.put("token", "YOUR_API_TOKEN");
	    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
		    @Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}
		    @Override
		    public void onFinish() {
		    	super.onFinish();
		    	if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
		    }
		    
		    @Override
		    public void onSuccess(String content) {
		    	super.onSuccess(content);
				String mContent=content;

		    	if (mContent.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					
			    	Log.d(TAG, "onSuccess = "+content);
			    	mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
			    	if ("100".equals(mQueryCarInfoResponse.getResultCode())) {
			    		refreshTitleContent();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoResponse.getResultCode());
					}
			    	
				}
		    }
	    });
	}

	/**
	 * 载入标题车型信息，用productID
	 */
	private void loadTitleProductData() {
	    QueryProductRequest mProdutDetailsRequest = new QueryProductRequest();
	    mProdutDetailsRequest.setProductId(productId);
	    String requestStr = ProjectionApplication.getGson().toJson(mProdutDetailsRequest);
	    HttpParams params=new HttpParams();  
	    params.put("req",requestStr);  
	    params.put("token", "YOUR_API_TOKEN");
	    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
		    @Override
		    public void onSuccess(String content) {
		    	super.onSuccess(content);
				String mContent=content;
		    	if (mContent.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					
			    	Log.d(TAG, "onSuccess = "+content);
			    	mProdutDetailsResponse = ProjectionApplication.getGson().fromJson(content, QueryProductResponse.class);
			    	if ("100".equals(mProdutDetailsResponse.getResultCode())) {
			    		refreshTitleContent();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mProdutDetailsResponse.getResultCode());
					}
			    	
				}
		    }
		    
		    @Override
		    public void onFailure(int errorNo, String strMsg) {
		    	super.onFailure(errorNo, strMsg);
		    	Log.d(TAG, "onFailure = "+strMsg);
		    }
		    
		    @Override
		    public void onFinish() {
		    	Log.d(TAG, "onFinish");
		    	super.onFinish();
		    }
	    });
	}
	/**
	 * 载入保养申请信息
	 */
    private void loadListData(){
	    QueryRepairAppointmentRequest mQueryRepairAppointmentRequest = new QueryRepairAppointmentRequest();
	    mQueryRepairAppointmentRequest.setUserId(currentUserId);
	    mQueryRepairAppointmentRequest.setProductId(productId);
	    String requestStr = ProjectionApplication.getGson().toJson(mQueryRepairAppointmentRequest);
	    HttpParams params=new HttpParams();  
	    params.put("req",requestStr);  
	    params.put("token", "YOUR_API_TOKEN");
	    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
		    @Override
		    public void onSuccess(String content) {
		    	super.onSuccess(content);
				String mContent=content;
		    	if (mContent.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					
			    	Log.d(TAG, "onSuccess = "+content);
			    	mQueryRepairAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryRepairAppointmentResponse.class);
			    	if ("100".equals(mQueryRepairAppointmentResponse.getResultCode())) {
			    		if (mQueryRepairAppointmentResponse != null) {
							repairAppointment = mQueryRepairAppointmentResponse.getRepairAppointment();
							// Reapplies the plate because the replacement discards it. Either
							// response order ends with the plate set: after the car-info response
							// refreshTitleContent writes it, and after this response this line
							// does.
							repairAppointment.setPlateNumber(car_plateNum);
							refreshListView();
						}
						
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryRepairAppointmentResponse.getResultCode());
					}
			    	
				}
		    }
		    
		    @Override
		    public void onFailure(int errorNo, String strMsg) {
		    	super.onFailure(errorNo, strMsg);
		    	Log.d(TAG, "onFailure = "+strMsg);
		    }
		    
		    @Override
		    public void onFinish() {
		    	Log.d(TAG, "onFinish");
		    	super.onFinish();
		    }
	    });
    }
    
	/**
	 * Checks fields in a fixed order: name, gender, mobile, arrival time, repair items, plate. It
	 * stops at the first empty or null one and shows that field's warning, so each tap shows at
	 * most one toast. It returns true only when all six are filled.
	 */
	private boolean subRepairCheck() {
		boolean result = false;

		if (repairAppointment.getName() != null
				&& !repairAppointment.getName().isEmpty()) {
			if (repairAppointment.getGender() != null
					&& !repairAppointment.getGender().isEmpty()) {
				if (repairAppointment.getMobile() != null
						&& !repairAppointment.getMobile().isEmpty()) {
					if (repairAppointment.getAppontmentDate() != null
							&& !repairAppointment.getAppontmentDate()
									.isEmpty()) {
						if (repairAppointment.getRepairItemIds() != null
								&& !repairAppointment.getRepairItemIds()
										.isEmpty()) {
							if (repairAppointment.getPlateNumber() != null
									&& !repairAppointment.getPlateNumber()
											.isEmpty()) {
								result = true;
							} else {
								ToastUtil.showToast(mContext, mContext
										.getString(R.string.Car_plate_null_warning));
							}
						} else {
							ToastUtil.showToast(mContext, mContext
									.getString(R.string.Repair_item_null_warning));
						}
					} else {
						ToastUtil.showToast(mContext, mContext
								.getString(R.string.Arrive_time_null_warning));
					}
				} else {
					ToastUtil.showToast(mContext, mContext
							.getString(R.string.Phone_Number_null_warning));
				}
			} else {
				ToastUtil.showToast(mContext, mContext
						.getString(R.string.Gender_null_warning));
			}
		} else {
			ToastUtil.showToast(mContext, mContext
					.getString(R.string.Name_null_warning));
		}

		return result;
	}
	
	/**
	 * Stamps shop and user ids, then sets the ids for the mode. Car modes send carId, a null
	 * productId and the current plate. Product mode sends productId, a null carId and whatever
	 * plate was entered. Mode 0 leaves both ids unchanged. On code "100" the activity shows a
	 * success toast and finishes; other codes go to ErrorPrompt, and network failure shows the
	 * service-error toast.
	 */
	private void subRepairApplication(){
	    CreateRepairAppointmentRequest mCreateRepairAppointmentRequest = new CreateRepairAppointmentRequest();

	    repairAppointment.setShopId(ShopIdUtils.getShopId(mContext));
	    repairAppointment.setUserId(currentUserId);
        if (1 == carSelectType || 315 == carSelectType) {
			repairAppointment.setProductId(null);
			repairAppointment.setCarId(carId);
			repairAppointment.setPlateNumber(car_plateNum);
        } else if (2 == carSelectType) {
			repairAppointment.setProductId(productId);
			repairAppointment.setCarId(null);
        }
	    mCreateRepairAppointmentRequest.setRepairAppointment(repairAppointment);
	    String requestStr = ProjectionApplication.getGson().toJson(mCreateRepairAppointmentRequest);
	    HttpParams params=new HttpParams();  
	    params.put("req",requestStr);  
	    params.put("token", "YOUR_API_TOKEN");
	    RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
		    @Override
		    public void onSuccess(String content) {
		    	super.onSuccess(content);
				String mContent=content;

		    	if (mContent.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
			    	Log.d(TAG, "onSuccess = "+content);
			    	CreateRepairAppointmentResponse mCreateRepairAppointmentResponse = ProjectionApplication.getGson().fromJson(content, CreateRepairAppointmentResponse.class);
			    	if ("100".equals(mCreateRepairAppointmentResponse.getResultCode())) {
			    		ToastUtil.showToast(mContext, mContext.getString(R.string.submit_success_alert));
			    		finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mCreateRepairAppointmentResponse.getResultCode());
					}
				}
		    }
		    
		    @Override
		    public void onFailure(int errorNo, String strMsg) {
		    	super.onFailure(errorNo, strMsg);
		    	Log.d(TAG, "onFailure = "+strMsg);
		    	ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
		    }
		    
		    @Override
		    public void onFinish() {
		    	Log.d(TAG, "onFinish");
		    	super.onFinish();
		    }
	    });
	}


	/**
	 * Dispatches on resultCode, not requestCode. A result without data is ignored completely.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			super.onActivityResult(requestCode, resultCode, data);
			switch (resultCode) {
			case 323:

				// The picker returns the chosen ids in an AppointmentData and, separately, the
				// text for row 4. Either may be missing.
				if (data.getSerializableExtra("repairDetailItem")!=null) {
					AppointmentData repairDetails = (AppointmentData)data.getSerializableExtra("repairDetailItem");
					repairAppointment.setRepairItemIds(repairDetails.getRepairItemIds());
				}
				if (data.getStringExtra("repairDetailItemStr")!=null){
					valueRepairArray[4]=data.getStringExtra("repairDetailItemStr");
				}
				refreshListView();
				break;
			case 326:
				if (data.getExtras() != null) {
					// As in initFromActivityData, a missing key gives 0 and neither branch runs.
					// Mode 315 takes carId from the result here instead of deriving it.
					carSelectType = data.getExtras().getInt("carSelectType");
				}
				if (1 == carSelectType || 315 == carSelectType) {
					carId = data.getStringExtra("carId");
				} else if (2 == carSelectType) {
					productId = data.getStringExtra("productID");
				}
				
				// Reloads the header and the appointment for the new choice.
				if (1 == carSelectType || 315 == carSelectType) {
					loadTitleMyCarData();
				} else if (2 == carSelectType) {
					loadTitleProductData();
				}
				
				loadListData();
				// Runs immediately with the previous responses; the new ones redraw the screen
				// when they arrive.
				refreshView();
			
				break;
			

			default:
				break;
			}			
		}
	}

	@Override
	public void onDestroy() {
		if(mProgDialog!=null){
			mProgDialog.dismiss();
		}
		if(customerDatePickerDialog !=null){
			customerDatePickerDialog.dismiss();
		}
		super.onDestroy();
	}
}
