/*
 * Lets the signed-in user fill in and submit a vehicle maintenance appointment for either one of
 * their own cars or a showroom product. The intent's carSelectType picks the mode: onCreate reads
 * the target id, starts requests for the header (car info or product details) and for appointment
 * data that prefills the form, and then builds the views. Every response and every edit dialog
 * writes into the shared maintanceAppointment and valueMaintenanceArray, and refreshListView
 * rebuilds the six-row list from them. The submit button validates the appointment before posting
 * it, and returning from the vehicle chooser swaps the target and reloads both requests.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.CreateMaintainAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.QueryMaintainAppointmentRequest;
import cn.melsavan.icfw.domain.request.QueryProductRequest;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CreateReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.carMaintain.QueryMaintainAppointmentResponse;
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
import java.util.regex.Pattern;

public class CarMaintenanceActivity extends BaseActivity {
	private String TAG = CarMaintenanceActivity.class.getSimpleName();
	
	/**
	 * Created once in onCreate and reused; only the car-info request shows and hides it, and
	 * onDestroy dismisses it.
	 */
	private ProgressDialog mProgDialog;
	/**
	 * Built lazily on the first refreshListView, and refreshed with new row data after that.
	 */
	private CommonViewAdapter listViewaAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView maintenanceListView = null;
	
	private QueryProductResponse mProdutDetailsResponse = null;
	private QueryMaintainAppointmentResponse mQueryMaintainAppointmentResponse = null; 
	private QueryCarInfoResponse mQueryCarInfoResponse = null;
	
	/**
	 * Wraps the header logo and title views; created in initView and used by refreshTitleContent
	 * whenever a header response arrives.
	 */
	TitleContentController mTitleContent = null;
	String productId = "";
	String carId = ""; 
	private String currentUserId = "";
	
	private Button appointmentButton;	
	private		String mPlateNumber = "";		
	/**
	 * The appointment being edited and later submitted. It starts empty, is replaced by the
	 * server's copy in loadListData, and every edit dialog writes straight into it.
	 */
	private AppointmentData maintanceAppointment = new AppointmentData();
	/**
	 * One display string per list row, in row order: name, salutation, phone, arrival time,
	 * mileage and plate. It must stay the same length as the title array in initListData.
	 */
	String[] valueMaintenanceArray = {"","","","","",""};
    /**
     * Picks the mode for the whole screen: 1 and 315 target a car by carId, 2 targets a product by
     * productId, and any other value, including the default 0, loads no header.
     */
    private int carSelectType = 0;

	/**
	 * Plate number taken from the car-info response or typed by the user. It is re-applied to
	 * maintanceAppointment because the appointment object can be replaced by a later response.
	 */
	private String car_plateNum = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initFromActivityData must run before the loads because they read carId, productId and
		// carSelectType. The requests finish asynchronously, so their callbacks rely on the views
		// that initView sets up here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_maintenance);
		currentUserId = ProjectionApplication.getInstance().getAccountData().getUserId();

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();

		initFromActivityData();	
        // Car modes only fetch car info when an id is known; for type 315 an empty id means the
        // account has no car of its own.
        if ((1 == carSelectType) || (315 == carSelectType)) {
            if (!carId.equals("")) {
                loadTitleMyCarData();
            }
        } else if (2 == carSelectType) 			{
            loadTitleProductData();
        }

		loadListData();

		initView();
		refreshView();
	}

	private void initFromActivityData() 
	{   
        if(getIntent().getExtras() != null)
        {
        	// getInt gives 0 when the extra is absent, which leaves no mode selected.
        	carSelectType = getIntent().getExtras().getInt("carSelectType");
        }

		if (1 == carSelectType) 
		{
			carId = getIntent().getStringExtra("carId");
			mPlateNumber = getIntent().getStringExtra("PlateNumber");
			if(mPlateNumber != null) {
				// Pre-fills the plate from the caller so the plate row shows it before any
				// response arrives.
				maintanceAppointment.setPlateNumber(mPlateNumber);
			}
		}
		else if (2 == carSelectType)
		{
			productId = getIntent().getStringExtra("productID"); 
		}
        else if (315 == carSelectType)
        {
            // Type 315 does not take an id from the intent; it derives one from the account's car
            // list instead.
            carId = getMiniCarId();
            Log.e("CarIDd'", "/" + carId);
        }
		
	}
    /**
     * Chooses a car id from the cars whose creator is the current user. The default car wins if
     * the user owns it; otherwise the smallest numeric id is used. For example, with owned ids 7,
     * 3 and 9 and a default of 9, the loop keeps 7, then 3, then hits 9 and stops, returning "9".
     * With a default of 5 it returns "3". It returns "" when the list is null or no car matches.
     */
    private String getMiniCarId() {

        List<CarData> carsList = pApplication.getAccountData().getCars();

        String miniCarId = "";
        if(carsList != null) {

            int length = carsList.size();

            int intCarid = 0;

            String defaultCarid = pApplication.getAccountData().getDefaultCarId();
            int intDefaultCarid = 0;
            // An empty or null default id leaves 0, and the ids in the loop are compared against
            // it.
            if(defaultCarid != null && !defaultCarid.equals("")) {
                intDefaultCarid = Integer.valueOf(defaultCarid);
            }

            for(int i = 0; i < length; i++) {
                CarData targetData = carsList.get(i);
                String creatorId = targetData.getCreatorId();
                int carid = Integer.valueOf(carsList.get(i).getId());
                if(creatorId.equalsIgnoreCase(pApplication.getAccountData().getUserId())) {
                    // Matching the default ends the search at once, even if a smaller id has
                    // already been seen.
                    if(intDefaultCarid == carid) {
                        intCarid = intDefaultCarid;
                        break;
                    }

                    // 0 marks that no owned car has been seen yet, so the first owned car seeds
                    // the minimum.
                    if(intCarid == 0) {
                        intCarid = carid;
                    }
                    else {
                        if(carid < intCarid) {
                            intCarid = carid;
                        }
                    }
                }
            }

            if(intCarid != 0) {
                miniCarId = Integer.toString(intCarid);
            }
        }

        return miniCarId;

    }
	
	private void refreshView()
	{
		refreshTitleContent();
		refreshListView();
	}
	
	/**
	 * Wires the static views: the title, the back button, the header controller, the vehicle
	 * chooser entry and the submit button.
	 */
	private void initView() 
	{
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.home_function_vehicle_maintenance)); 

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back(v);
			}
		});
        
		// Guarded so that repeated calls keep the same controller.
		if(mTitleContent == null)
		{
			mTitleContent = new TitleContentController ((ImageView)findViewById(R.id.contactitem_avatar),
					(TextView)findViewById(R.id.productexhibitionmodelslist_tv_brands) );
		}
        //Title车型选择按钮处理相关
        LinearLayout vehicle_type_btn = (LinearLayout) findViewById(R.id.car_select_ly);
        vehicle_type_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CarSelectActivity.class);
                // Asks the chooser for mode 2 when no car is selected yet, otherwise mode 1. The
                // chooser's answer returns through onActivityResult with result code 326.
                if(carId.equals(""))
                {
                	 intent.putExtra("chooseType",2);
                }
                else
                {
                	intent.putExtra("chooseType",1);
                }
                intent.putExtra("from", 326);
                startActivityForResult(intent, 324);
            }
        });
        
        initAppointmentButton();
	}

	/**
	 * Fills the header from whichever response matches the current mode, and syncs the plate. In
	 * car modes a null brand or type becomes "", so brand "X" with type null shows "X". In product
	 * mode the plate is cleared, so the user has to type it. It finishes by rebuilding the list so
	 * that the plate row reflects the change.
	 */
	private void refreshTitleContent()
	{
		if ((1 == carSelectType)  || (315 == carSelectType))
		{
			if(mQueryCarInfoResponse != null)
			{
				CarData carData = mQueryCarInfoResponse.getCar();
				String brand = carData.getBrand();
				String type = carData.getType();
				
				if(brand == null)
				{
					brand = "";
				}
				
				if(type == null)
				{
					type = "";
				}
				
				String image = carData.getBrandLogo();
				if(image == null)
				{
					image = "";
				}
				
				mTitleContent.setTitle(brand + type);
		        mTitleContent.setImage(image);
				car_plateNum = mQueryCarInfoResponse.getCar().getPlateNumber();
				maintanceAppointment.setPlateNumber(car_plateNum);
			}
		}
		else if (2 == carSelectType)
		{			
			if(mProdutDetailsResponse != null)
			{				
				ProductData productData = mProdutDetailsResponse.getProduct();
				mTitleContent.setTitle(productData.getFullName());
				mTitleContent.setImage(productData.getImage());	
				car_plateNum = "";
				maintanceAppointment.setPlateNumber(car_plateNum);
			}
		}
		
		refreshListView();
	}
	
	/**
	 * Looks up the list view once and caches it.
	 */
	ListView getMaintenanceListView()
	{
		if(maintenanceListView == null)
		{
			maintenanceListView = (ListView)findViewById(R.id.maintenanceListView);				
		}
		
		return maintenanceListView;
	}

	/**
	 * Turns the appointment into six rows, each a map with the title, the display value and an id
	 * equal to its index. doListItemSelected switches on that id.
	 */
	ArrayList<Map<String, Object>> initListData() {
		
		String[] titleMaintenanceArray = 
		{
			mContext.getString(R.string.Common_name),
			mContext.getString(R.string.Common_prefixal),
			mContext.getString(R.string.Common_telphone),
			mContext.getString(R.string.arriveTime),
			mContext.getString(R.string.driveMileageUnit),
			mContext.getString(R.string.carPlate),
		};
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

		if(maintanceAppointment != null)
		{
			valueMaintenanceArray[0] = maintanceAppointment.getName();
			// Gender is stored as "0" or "1" and shown as the matching salutation. Any other value
			// leaves the slot's previous text unchanged.
			if("0".equals(maintanceAppointment.getGender()))
			{
				valueMaintenanceArray[1] = Common.GENDER_APPELLATION_STRINGS[0];
			}
			else if("1".equals(maintanceAppointment.getGender()))
			{
				valueMaintenanceArray[1] = Common.GENDER_APPELLATION_STRINGS[1];
			}
			valueMaintenanceArray[2] = maintanceAppointment.getMobile();
			valueMaintenanceArray[3] = maintanceAppointment.getAppontmentDate();
			valueMaintenanceArray[4] = maintanceAppointment.getDrivingRange();
			valueMaintenanceArray[5] = maintanceAppointment.getPlateNumber();
			
		}
		for (int i = 0; i < titleMaintenanceArray.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titleMaintenanceArray[i]);
			map.put("value", valueMaintenanceArray[i]);
			map.put("id", i);
			data_list.add(map);
		}
		
		return data_list;
	}
	
	/**
	 * The first call creates the adapter and click listener; later calls only swap in the new
	 * rows, which keeps the same adapter on the list view.
	 */
	void refreshListView()
	{
		ArrayList<Map<String, Object>> data_list = initListData();
		if(listViewaAdapter == null)
		{
			listClickListener = new FunctionExtendMenuItemClickListener(){

				@Override
				public void onClick(int itemId, View view) {

					doListItemSelected(itemId);
				}				
			};
			
			listViewaAdapter =
					new CommonViewAdapter(this, data_list,
							R.layout.car_maintenance_list_item, 
							listClickListener );
			getMaintenanceListView().setAdapter(listViewaAdapter );	
		}
		else
		{
			listViewaAdapter.refresh(data_list);
		}
	}
	
	void doListItemSelected(int itemId)
	{	
		// Each case opens the editor for the row with the same index in initListData.
		switch(itemId)
		{
			case 0:
				changeMaintenanceName();
				break;
			case 1:
				changeMaintenanceGender();
				break;
			case 2:
				changeMaintenancePhoneNum();
				break;
			case 3:
				changeMaintenanceDate();
				break;
			case 4:
				changeMaintenanceMileage();
				break;
			// The plate row can always be edited in product mode, but in type 315 only while no
			// plate is known. In type 1 tapping it does nothing.
			case 5:
				if (2 == carSelectType)
				{
					changeMaintenanceCarPlate();
				}				
				else if (315 == carSelectType) {
					//车牌号还是空的再给编辑
					if(car_plateNum == null || car_plateNum.equals("")) {
						changeMaintenanceCarPlate();
					}
				}
				break;
		}
	}
	
	void changeMaintenanceName()
	{
		
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
				mContext.getString(R.string.setName),
				valueMaintenanceArray[0],	 
				new EditDialogInputTypeDialog.EditInputListener () {
					@Override
					public void onInputComplete(String content) {
						// A null result is ignored, so the row and the appointment keep their old
						// value.
						if(content != null)
						{
							valueMaintenanceArray[0] = content;
							maintanceAppointment.setName(content);
							refreshListView();
						}
					}
		},InputType.TYPE_CLASS_TEXT);
		
		editDialog.show(getSupportFragmentManager(),"MaintenanceNameDialog");
	}
	
	void changeMaintenancePhoneNum()
	{
		
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
				mContext.getString(R.string.setPhoneNumber),
				valueMaintenanceArray[2],			 
				new EditDialogInputTypeDialog.EditInputListener () {

					@Override
					public void onInputComplete(String content) {
						if(content != null)
						{
							valueMaintenanceArray[2] = content;
							maintanceAppointment.setMobile(content);
							refreshListView();
						}
					}
		},InputType.TYPE_CLASS_NUMBER);
		
		editDialog.show(getSupportFragmentManager(),"MaintenancePhoneDialog");
	}
	
	/**
	 * Edits the mileage with a number keyboard. A TextWatcher also rejects letters and CJK
	 * ideographs as they are typed.
	 */
	void changeMaintenanceMileage()
	{
		final EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
				mContext.getString(R.string.setMileage),
				valueMaintenanceArray[4],			 
				new EditDialogInputTypeDialog.EditInputListener () {

					@Override
					public void onInputComplete(String content) {
											
						if(content != null)
						{
							// Empty input clears the mileage. Non-empty input is parsed as an int
							// and kept only when it is positive; for example "0" only triggers the
							// warning and leaves the old value.
							if(!content.equals(""))
							{
								int range =Integer.valueOf(content);
								if(range <= 0 )
								{
									ToastUtil.showToast(mContext,mContext.getString(R.string.drive_mileage_zero_warning));
								}
								else
								{
									valueMaintenanceArray[4] = content;
									maintanceAppointment.setDrivingRange(content);
									
									refreshListView();
								}
							}
							else
							{
								valueMaintenanceArray[4] = content;
								maintanceAppointment.setDrivingRange(content);
								
								refreshListView();
							}
						}
						
					}
		},InputType.TYPE_CLASS_NUMBER);
		editDialog.setTextChangedListener(new TextWatcher(){

			// The last text that was accepted. When the newest character is rejected, the field is
			// put back to this text.
			private CharSequence mStrCharSequence;
			public void afterTextChanged(Editable s) {
				 if(s.length() > 0){
		            	int length = s.length();
		            	CharSequence lastChar = s.subSequence(length-1, length);
		            	// Only the last character is checked, which is enough for typing one key
		            	// at a time.
		            	if(isCnorEn(lastChar)){
		            		EditText editText = editDialog.getmEditText();
		            		editText.setText(mStrCharSequence);
				            // Moves the cursor to the end after the text is reset.
				            editText.setSelection(editText.getText().toString().length());
				            Toast.makeText(CarMaintenanceActivity.this, "只允许输入数字" , Toast.LENGTH_SHORT).show();  
		            	}else{
		            		mStrCharSequence = s.toString();
		            	}
		            }
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
	                                      int after) {

            }

			public void onTextChanged(CharSequence s, int start, int before,
	                                  int count) {
            }

		});
		editDialog.show(getSupportFragmentManager(),"MaintenanceMileageDialog");
	}
	
	void changeMaintenanceCarPlate()
	{
		
		EditDialogInputTypeDialog editDialog = new EditDialogInputTypeDialog(mContext,
				mContext.getString(R.string.setCarPlate),
				valueMaintenanceArray[5],			 
				new EditDialogInputTypeDialog.EditInputListener () {

					@Override
					public void onInputComplete(String content) {
											
						if(content != null)
						{
							valueMaintenanceArray[5] = content;
							car_plateNum = content;
							
							maintanceAppointment.setPlateNumber(content);
							
							refreshListView();
						}
						
					}
		},InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		editDialog.show(getSupportFragmentManager(),"CarPlateDialog");
	}
	
	/**
	 * Opens the arrival-time picker, starting from the stored time or, if none is stored, from
	 * now.
	 */
	void changeMaintenanceDate()
	{
		int defDateYear;
		int defDateMonth;
		int defDateDay;
		int defDateHour;
		int defDateMinute;
		if("".equals(valueMaintenanceArray[3]) || valueMaintenanceArray[3]==null){
			final Calendar c = Calendar.getInstance(); 
			defDateYear = c.get(Calendar.YEAR); 
			defDateMonth = c.get(Calendar.MONTH); 
			defDateDay = c.get(Calendar.DAY_OF_MONTH); 
			defDateHour = c.get(Calendar.HOUR_OF_DAY);
			defDateMinute = c.get(Calendar.MINUTE);
		}else {
			// Expects the stored form "yyyy-MM-dd HH:mm:ss" built below; for example a month part
			// "03" becomes 2, because Calendar months count from 0.
			String[] dateArr = valueMaintenanceArray[3].split("-");
			defDateYear = Integer.parseInt(dateArr[0]);
			defDateMonth = Integer.parseInt(dateArr[1]) - 1;
			String[] dayArr = dateArr[2].split(" ");
			defDateDay = Integer.parseInt(dayArr[0]);
			String[] timeArr = dayArr[1].split(":");
			defDateHour = Integer.parseInt(timeArr[0]);
			defDateMinute = Integer.parseInt(timeArr[1]);
			int defSecond = Integer.parseInt(timeArr[2]);

		}
		new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int day,int hour,int minute) {
				// Builds an unpadded "y-M-d H:m" string just for comparing with now; month is
				// zero-based here, so the +1 is needed.
				String strDate = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
				// When whoEarly returns 1 for the picked time against the current minute, a
				// warning is shown and nothing is stored.
				if(DateTimeUtils.whoEarly(strDate,DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd HH:mm")
						,"yyyy-MM-dd HH:mm") == 1){
					AbToastUtil.showToast(mContext,mContext.getString(R.string.early_than_now_warning));
				}else{
					// Pads the date part, then appends the padded time with seconds fixed at 00.
					// Month 2, day 5, hour 9 and minute 7 give "yyyy-03-05 09:07:00", the same
					// shape the parsing branch above splits apart.
					strDate = DateTimeUtils.getStringByString(strDate, "yyyy-M-d", "yyyy-MM-dd");
					strDate = strDate + " " + (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute + ":" + "00";
					valueMaintenanceArray[3] = strDate;
					maintanceAppointment.setAppontmentDate(strDate);
					refreshListView();
				}

			}

		},defDateYear,defDateMonth,defDateDay,1,true,defDateHour,defDateMinute,"到店时间").myShow();
	}	
	
	void changeMaintenanceGender()
	{
		// Preselects salutation 1 only when it is the one shown; an empty slot defaults to 0.
		int type;
		
		if(valueMaintenanceArray[1].equals(Common.GENDER_APPELLATION_STRINGS[1]) )
		{
			type = 1;				
		}
		else
		{
			type = 0;
		}
		
		SingleCheckDialog singleCheckDialog = new   SingleCheckDialog(mContext,
				mContext.getString(R.string.setGender),
				Common.GENDER_APPELLATION_STRINGS, type, new SingleCheckDialog.CheckedListener() {
					
					@Override
					public void onSelect(int which) {

						// The chosen index maps back to the stored code, "0" for the first
						// salutation and "1" for the second.
						String gender = Common.GENDER_APPELLATION_STRINGS[which];
						valueMaintenanceArray[1] = gender;
						if(Common.GENDER_APPELLATION_STRINGS[0] == gender)
						{
							maintanceAppointment.setGender("0");
						}
						else 
						{
							maintanceAppointment.setGender("1");
						}
						refreshListView();
									
					}
				});
		
		singleCheckDialog.show(getSupportFragmentManager(),"changeGender");
	}

	void initAppointmentButton()
	{
		appointmentButton = (Button)findViewById(R.id.appointmentButton);
		// Submission only goes ahead when every field passes subMaintenanceCheck.
		appointmentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean check = subMaintenanceCheck();
				if(check)
				{
					subMaintainApplication();
				}
			}
		});
	}	
	
	/**
	 * Fetches product details for the header in mode 2. The request object is serialized with the
	 * shared Gson into the req form field.
	 */
	private void loadTitleProductData() {	
		QueryProductRequest mProdutDetailsRequest = new QueryProductRequest();
		mProdutDetailsRequest.setProductId(productId);
		String requestStr = ProjectionApplication.getGson().toJson(mProdutDetailsRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An HTML page instead of JSON is treated as a service error and is not
						// parsed.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);
							mProdutDetailsResponse = ProjectionApplication.getGson().fromJson(content, QueryProductResponse.class);
							// "100" is the success code for every request in this class; any other
							// code is passed to ErrorPrompt.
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
	 * Sets the header title text and loads the logo image.
	 */
	class TitleContentController
	{
		ImageView imageView;
		TextView  titleView;
		
		TitleContentController(ImageView imageView, TextView titleView)
		{
			this.imageView = imageView;
			this.titleView = titleView;
		}
		
		void setTitle(String title)
		{
			titleView.setText(title);
		}
		   
		/**
		 * Prefixes the server host to the relative image path. The same placeholder is shown while
		 * loading and for an empty or failed image, and images are cached in memory and on disk.
		 */
		void setImage(String imageUrl)
		{    
	        DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()  .showImageOnLoading(R.drawable.icon_4sdefault)
	        .showImageForEmptyUri(R.drawable.icon_4sdefault).showImageOnFail(R.drawable.icon_4sdefault)
	        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();	        
	        ImageLoader.getInstance().displayImage("http://203.0.113.10" + imageUrl ,imageView,mDisplayImageOptions);
		}
	}
	
	/**
	 * Fetches the selected car for the header in car modes, showing the progress dialog from start
	 * to finish.
	 */
	private void loadTitleMyCarData() {
		QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
    	mQueryCarInfoRequest.setUserId(currentUserId);
    	mQueryCarInfoRequest.setCarId(carId); 		
		mQueryCarInfoRequest.setType("1");
    	String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoRequest);
    	Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					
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
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);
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
	 * Fetches appointment data for the current car or product to prefill the form. It sends only
	 * the id that belongs to the mode and sets the other one to null.
	 */
	void loadListData()
	{
		QueryMaintainAppointmentRequest mListMaintainAppointmentRequest = new QueryMaintainAppointmentRequest();
		mListMaintainAppointmentRequest.setUserId(currentUserId);
		if ((1 == carSelectType) || (315 == carSelectType))
		{
			mListMaintainAppointmentRequest.setProductId(null);
			mListMaintainAppointmentRequest.setCarId(carId);
		}
		else if(2 == carSelectType)
		{
			mListMaintainAppointmentRequest.setProductId(productId);
			mListMaintainAppointmentRequest.setCarId(null);
		}
		
    	String requestStr = ProjectionApplication.getGson().toJson(mListMaintainAppointmentRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);
							mQueryMaintainAppointmentResponse = ProjectionApplication.getGson().fromJson(content, QueryMaintainAppointmentResponse.class);
							if ("100".equals(mQueryMaintainAppointmentResponse.getResultCode())) {
								if(mQueryMaintainAppointmentResponse != null )
								{		
									// Replaces the edited appointment with the server's copy and
									// re-applies the plate. The plate may still be null here if
									// car info has not arrived yet; refreshTitleContent sets it
									// again when it does.
									maintanceAppointment = mQueryMaintainAppointmentResponse.getMaintanceAppointment();
									maintanceAppointment.setPlateNumber(car_plateNum);
									refreshListView(); 	
									
								}
							} else {
								ErrorPrompt.showErrorPrompt(mContext, mQueryMaintainAppointmentResponse.getResultCode());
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
	 * Checks the fields in row order and shows the warning for the first one that is missing. It
	 * returns true only when name, gender, phone, arrival time and a positive mileage are all
	 * present, together with a plate.
	 */
	public boolean subMaintenanceCheck()
	{
		boolean valid =false;		 
		if(maintanceAppointment.getName() == null || maintanceAppointment.getName().isEmpty())
		{
			ToastUtil.showToast(mContext,mContext.getString(R.string.Name_null_warning));
		}
		else if(maintanceAppointment.getGender() == null || maintanceAppointment.getGender().isEmpty())
		{
			ToastUtil.showToast(mContext,mContext.getString(R.string.Gender_null_warning));
		}
		else if(maintanceAppointment.getMobile() == null || maintanceAppointment.getMobile().isEmpty())
		{
			ToastUtil.showToast(mContext,mContext.getString(R.string.Phone_Number_null_warning));
		}
		else if(maintanceAppointment.getAppontmentDate() == null || maintanceAppointment.getAppontmentDate().isEmpty())
		{
			ToastUtil.showToast(mContext,mContext.getString(R.string.Arrive_time_null_warning));
		}
		else if(maintanceAppointment.getDrivingRange() == null || maintanceAppointment.getDrivingRange().isEmpty())
		{
			ToastUtil.showToast(mContext,mContext.getString(R.string.drive_mileage_null_warning));
		}
		else {
			String drivingRange = maintanceAppointment.getDrivingRange();
			// Mileage is parsed as an int; a value of 0 or less stops submission with the mileage
			// warning.
			int range =Integer.valueOf(drivingRange);
			if(range <= 0) {
				ToastUtil.showToast(mContext,mContext.getString(R.string.drive_mileage_zero_warning));
			} else {
				if(maintanceAppointment.getPlateNumber() == null || maintanceAppointment.getPlateNumber().isEmpty())
				{
					ToastUtil.showToast(mContext,mContext.getString(R.string.Car_plate_null_warning));
				}
				else {
					valid = true;
				}
			}
		}
				
		return valid;
							
	}

	/**
	 * Completes the appointment with the shop id, the user id and the id that belongs to the mode,
	 * then posts it. On success it shows a toast and closes the screen; on failure it shows a
	 * service error and the form stays open.
	 */
	private void subMaintainApplication() {
		CreateMaintainAppointmentRequest mCreateMaintainAppointmentRequest = new CreateMaintainAppointmentRequest();
		maintanceAppointment.setShopId(ShopIdUtils.getShopId(mContext));
		maintanceAppointment.setUserId(currentUserId);
		if ((1 == carSelectType) || (315 == carSelectType))
		{
			maintanceAppointment.setProductId(null);
			maintanceAppointment.setCarId(carId);
			
			// Car modes submit the plate known for the car. Product mode keeps the plate the user
			// typed.
			maintanceAppointment.setPlateNumber(car_plateNum);
		}
		else if(2 == carSelectType)
		{
			maintanceAppointment.setProductId(productId);
			maintanceAppointment.setCarId(null);
		}
		mCreateMaintainAppointmentRequest.setMaintanceAppointment(maintanceAppointment);
		String requestStr = ProjectionApplication.getGson().toJson(mCreateMaintainAppointmentRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
						} else {
							Log.d(TAG, "onSuccess = " + content);
							CreateReplacementAppointmentResponse mCreateReplacementAppointmentResponse 
								= ProjectionApplication.getGson().fromJson(content, CreateReplacementAppointmentResponse.class);
							if ("100".equals(mCreateReplacementAppointmentResponse.getResultCode())) {
								ToastUtil.showToast(mContext,mContext.getString(R.string.submit_success_alert));
								finish();
							} else {
								ErrorPrompt.showErrorPrompt(mContext,mCreateReplacementAppointmentResponse.getResultCode());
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

	/**
	 * Handles only the vehicle chooser's result code 326 and ignores the request code. It reads
	 * the new mode and id, then reloads the header and the appointment data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null) {
			super.onActivityResult(requestCode, resultCode, data);

			switch (resultCode) {
				case 326:   //车型选择
					if(data.getExtras()!=null){
						carSelectType = data.getExtras().getInt("carSelectType");
					}
					// The car id is read only for car modes and the product id only for product
					// mode; the other id keeps its earlier value.
					if ((1 == carSelectType) || (315 == carSelectType)) {
						carId=data.getStringExtra("carId");
					}
					else if(2 == carSelectType){
						productId=data.getStringExtra("productID");
					}
					if ((1 == carSelectType) || (315 == carSelectType)) {
						this.loadTitleMyCarData();
					}
					else if(2 == carSelectType){
						this.loadTitleProductData();
					}
					loadListData();
					// Redraws right away with the old responses; the new data appears when the
					// requests started above call back.
					refreshView();
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onDestroy() {
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Returns true when the text is exactly one ASCII letter or one CJK ideograph in the range
	 * U+4E00 to U+9FA5. The mileage TextWatcher uses it to reject a typed character.
	 */
	boolean isCnorEn(CharSequence txt){
		Pattern letterPattern=Pattern.compile("[a-zA-Z]");  
		letterPattern.matcher(txt);  
        if(letterPattern.matcher(txt).matches() || (Pattern.compile("[\u4e00-\u9fa5]").matcher(txt).matches())){  
        	return true;
        }  
		return false;
	}
	
	
}
