/*
 * Collects a new car's details in an editable list, then posts them as one JSON request and hands
 * the created car back to the calling screen. Each list row is one CarInfoEnum constant.
 * getDataList reads row values out of three in-memory objects (carData, insuranceData,
 * maintainData). Edits made through dialogs, date pickers, the code scanner and child pickers are
 * written back into those same objects, either through changeCarInfo or directly in
 * onActivityResult, and then refreshList redraws every row. Ordinal ranges of the enum decide
 * which of the three objects owns a row. isHaveUpdate records that something changed, so that
 * leaving the screen first offers to save.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarInfoAdapter;
import cn.melsavan.icfw.adapter.CarInfoAdapter.FunctionItemClickListener;
import cn.melsavan.icfw.constant.CarInfoDefine.CarInfoEnum;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog.EditInputListener;
import cn.melsavan.icfw.dialog.ImageDialog;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.zxing.activity.CaptureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Three listeners share one edit path. Row taps arrive through onItemClick, per-row buttons
 * through onFunctionItemCLick, and view clicks through onClick. Each of them ends in the data
 * objects being changed and the list being rebuilt.
 */
public class CarAddActivity extends BaseActivity implements OnClickListener,OnItemClickListener,FunctionItemClickListener  {
	private final String TAG = CarAddActivity.class.getSimpleName();

	//车辆信息显示列表
	private ListView listView;
	/**
	 * Created on the first refreshList call and only refreshed after that. onItemClick and
	 * onFunctionItemCLick do nothing while it is still null.
	 */
	private CarInfoAdapter	mAdapter;
	/**
	 * Created hidden in onCreate, shown by saveCarInfo while the request runs, hidden when the
	 * request finishes, and dismissed in onDestroy.
	 */
	private  ProgressDialog mProgDialog;
	
    /**
     * One edit dialog is shared by all text and number rows. Its fragment tag tells which row it
     * is editing at the moment.
     */
    EditDialogInputTypeDialog mEditDialog;
    /**
     * Input type the current mEditDialog was built with. When a row needs a different keyboard,
     * showEditDialog builds a new dialog instead of reusing this one.
     */
    int mEditInputType;
    /**
     * One help-image dialog is shared by all help rows. Only its picture is swapped between uses.
     */
    ImageDialog mImageDialog;
    //车保险信息
    CarInsuranceData insuranceData = new CarInsuranceData();
    //车基本数据
    CarData carData = new CarData();
    //保养信息
    CarMaintainData maintainData = new CarMaintainData();
    //终端列表
    List<TerminalData> lisTerminalDatas;
    
    /** 以云视镜设备为关键进行二维码扫描 */
  	private final int TerminalNumberCloudMirrorInt = 90;
  	/** 以通用标识为关键进行二维码扫描 */
  	private final int TerminalNumberInt = 91;
  	//是否有修改
  	private boolean isHaveUpdate = false;
  	/**
  	 * Rebuilt on every back press. The previous instance, which is null the first time, is passed
  	 * into the constructor of the next one.
  	 */
  	CommonTextAlertDialog textAlertDialog;
  	//来自页面的标识  
  	int preView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_info_in_mine);
		//获取传输的参数(判断是否在删除车辆之后回到主界面)
		Intent localIntent = getIntent();
		if (localIntent != null) {
			// When the extra is absent, this defaults to 0. Only the value 333 changes behaviour,
			// in the DeleteCar branch of onFunctionItemCLick.
			preView = localIntent.getIntExtra("from", 0);
		}
		initTitleView();
		// The first build of the rows reads the data objects just as they were constructed, before
		// the user has changed anything.
		refreshList();
		initProgress();
	}


    /**
     * 初始化进度条
     */
    private void initProgress() {
        // The dialog is non-cancelable and starts hidden, so the user cannot dismiss it while a
        // save is in flight. Only the request callbacks show and hide it.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext
                .getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
    }

	/**
	 * Only the back image gets a click listener here. The title is a fixed string resource.
	 */
	void initTitleView(){
		ImageView back = (ImageView)findViewById(R.id.ib_back);
		back.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText(R.string.car_message);
	}
	
	
	
	/**
	 * Every call rebuilds all rows from the current data. Nothing is patched in place, so any
	 * change to the data objects shows up only after this runs.
	 */
	void refreshList()
	{
		Log.i("CarAddActivity", "refreshList()");
		if(mAdapter == null)
		{
			mAdapter = new CarInfoAdapter(mContext, getDataList(),this);
			//车辆添加修改
			mAdapter.setType(1);
			getListView().setAdapter(mAdapter);
		}
		else
			mAdapter.refresh(getDataList());
	}
	

	/**
	 * Finds the list view lazily and registers the row click listener exactly once, on first
	 * access.
	 */
	ListView getListView()
	{
		if(listView == null)
		{
			listView = (ListView) findViewById(R.id.carInfoList);
			listView.setOnItemClickListener(this);
		}
		return listView;
	}


	/**
	 * Builds one row per enum constant, in declaration order. A row's list position therefore
	 * equals its constant's ordinal. onItemClick relies on this when it passes pos or the ordinal
	 * as a row id to changeCarInfo and the dialogs.
	 */
	List<CarInfoDisplayData> getDataList()
	{
		List<CarInfoDisplayData> list = new ArrayList<CarInfoDisplayData>();
		for(CarInfoEnum info:CarInfoEnum.values())
		{
			CarInfoDisplayData data = new CarInfoDisplayData();
			data.setType(info);
			// Both ends of the range are inclusive. Every constant from InsuranceInfo up to
			// InsuranceInfoHelp reads from insuranceData, and changeCarInfo uses the same bounds
			// for writing.
			if(info.ordinal()>=CarInfoEnum.InsuranceInfo.ordinal()&&info.ordinal()<=CarInfoEnum.InsuranceInfoHelp.ordinal())//保险信息
			{
				 if(insuranceData!=null)
				 {
					 String value = getInsuranceData(insuranceData,info);
					 // A null or empty stored value leaves the row's value unset, rather than
					 // setting an empty string.
					 if(!TextUtils.isEmpty(value)){
						 data.setValue(value);
					 }
				 }
			}else if(info.ordinal()>=CarInfoEnum.LastMaintenanceDate.ordinal()&&info.ordinal()<=CarInfoEnum.MaintenanceHelp.ordinal()){//保养信息
				if(maintainData!=null){
					String value = getMaintainData(maintainData, info);
					if(!TextUtils.isEmpty(value)){
						data.setValue(value);
					}
				}
			}
			else if(carData!=null)//基本信息
			{
				 String value = getBasicValueString(carData,info);
				 if(!TextUtils.isEmpty(value))
				 {
					 data.setValue(value);
				 }
			}
			list.add(data);
		}
		return list;
	}
	
	//提交车辆信息
	void  saveCarInfo(){
    	// The request bundles the three data objects with the signed-in user's id. All of it is
    	// serialised by the shared Gson instance into the single form field "req".
    	AddCarRequest  mAddCarRequest = new  AddCarRequest();
    	mAddCarRequest.setCar(carData);
    	mAddCarRequest.setUserId(pApplication.getAccountData().getUserId());
		
    	mAddCarRequest.setCarInsurance(insuranceData);
    	mAddCarRequest.setCarMaintain(maintainData);
    	String requestStr = ProjectionApplication.getGson().toJson(mAddCarRequest);
    	Log.e("提交新建车辆", "提交的字符串="+requestStr);
    	HttpParams params = new HttpParams();
    	params.put("req", requestStr);
    	params.put("token", "YOUR_TOKEN");
        
    	// onPreStart swaps the progress message to the submitting text and shows the dialog.
    	// onFinish hides it again, so the dialog shows only while the request is running.
    	RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog!=null){
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
					mProgDialog.show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog!=null)mProgDialog.hide();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
        		// A body containing an HTML doctype is treated as a server error page. JSON
        		// parsing is skipped and a generic service-error toast is shown.
        		if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext,
                    		mContext.getString(R.string.Common_service_error));
                } else {
        			//成功
            		AddCarResponse mAddCarResponse = ProjectionApplication.getGson().fromJson(t, AddCarResponse.class);
            		String resultCode = mAddCarResponse.getResultCode();
            		// Only result codes "100" and "121" count as accepted. Any other code goes to
            		// ErrorPrompt, and the screen stays open with the entered data intact, so the
            		// user can retry.
            		if(!"100".equals(resultCode)&&!"121".equals(resultCode))
            		{
            			 ErrorPrompt.showErrorPrompt(mContext, resultCode);
               		}else{
               			// When the returned car is marked default ("1"), the account's default car
               			// id and plate number are replaced with those of the new car.
               			if (mAddCarResponse.getCar().getDefaultCar().equals("1")) {
               				pApplication.getAccountData().setDefaultCarId(
       							mAddCarResponse.getCar().getId());
       						pApplication.getAccountData().setCarPlateNumber(
       								mAddCarResponse.getCar().getPlateNumber());
       					   }
		               // Code "121" still takes the accepted path and closes the screen, but its
		               // prompt is shown first.
		               if("121".equals(resultCode)){
		            	   ErrorPrompt.showErrorPrompt(mContext, resultCode);
		               }
               			//车辆列表
               			List<CarData> localList= pApplication.getAccountData().getCars();
               			// The newer sign-in leaves the older store's car list unset.
               			if (localList == null) localList = new ArrayList<CarData>();
               			// The server's copy of the car is appended to the account's cached list.
               			// This way the rest of the app sees it without another fetch.
               			localList.add(mAddCarResponse.getCar());
               			pApplication.getAccountData().setCars(localList);
               			// The raw response JSON goes back to the caller under "carData", with
               			// result code 1, and then the screen closes.
               			Intent localIntent = new Intent();
               			localIntent.putExtra("carData", t);
               			setResult(1, localIntent);
               			finish();	
               		}
                } 				
			}
		});
		
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// With unsaved changes, the user chooses between saving and discarding. Saving closes
			// the screen only once the server accepts the car, as in saveCarInfo. Discarding
			// closes it at once.
			if(isHaveUpdate){
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.visitor_title);
				textAlertDialog.setMessage(R.string.isSaveUpdate);
				textAlertDialog.setPositiveButton(
						mContext.getString(R.string.saveInformation),new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								textAlertDialog.dismiss();
								saveCarInfo();
							}
						});
				textAlertDialog.setNegativeButton(
					mContext.getString(R.string.noSave),new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							textAlertDialog.dismiss();
							finish();
						}
					});
			}else{
				finish();
			}
			break;
		// The right-hand title action saves directly, without the confirm prompt.
		case R.id.tv_right1:
			saveCarInfo();
			break;
		default:
			break;
		}
	}
	
	  /**
     * 监控/劫持系统返回按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back gets the same save-or-discard prompt as the back image in onClick. The two
        // blocks must be kept in step.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	if(isHaveUpdate){
				textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.visitor_title);
				textAlertDialog.setMessage(R.string.isSaveUpdate);
				textAlertDialog.setPositiveButton(
						mContext.getString(R.string.saveInformation),new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								textAlertDialog.dismiss();
								saveCarInfo();
							}
						});
				textAlertDialog.setNegativeButton(
					mContext.getString(R.string.noSave),new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							textAlertDialog.dismiss();
							finish();
						}
					});
			}else{
				finish();
			}
        }
        return false;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if(mAdapter!=null)
		{
			CarInfoDisplayData data = mAdapter.getItem(pos);
			CarInfoEnum info = data.getType();
			switch(info)
			{
			case PlateNumber:
					Intent intent = new Intent(mContext,CarAddByPlateActivity.class);
					// Request code 52 is matched in onActivityResult. There, a result of
					// RESULT_PLATE supplies the recognised plate number.
					startActivityForResult(intent, 52);
					break;
			case Brand:
				showBrandList();
				break;
			case Series:
				showSeriesList();
				break;
			case Type:
				showTypeList();
				break;
			case Vin:
			case EngineNumber:
				// The dialog's tag is the row's ordinal as text. When input is complete, the
				// listener reads that tag back, and changeCarInfo turns it into the enum constant
				// to update.
				showEditDialog(mContext.getString(info.getResID()), data.getValue(), String.valueOf(info.ordinal()),InputType.TYPE_CLASS_TEXT);
				break;
			case BasicInfoHelp:
				showImageDialog(R.drawable.pic_driver_license, String.valueOf(info.ordinal()));
				break;
			case TotalMileage:
			case LastMaintenanceMileage:
			case MaintenanceMileageInterval:
				// The mileage rows use the same dialog with a number keyboard. Switching between
				// these rows and the VIN or engine rows forces a new dialog to be built.
				showEditDialog(mContext.getString(info.getResID()), data.getValue(), String.valueOf(info.ordinal()),InputType.TYPE_CLASS_NUMBER);
				break;
			case LastMaintenanceDate:
			case RegistrationDate:
			case InsuranceDate:
				// The picker is seeded from the row's current value, or from today when the row is
				// empty. The ordinal tag tells the picker callback which field to write.
				showTimePickDialog(data.getValue(), String.valueOf(info.ordinal()));
				break;
			//保险公司
			case InsuranceCompany:
				showInsuranceCompany();
				break;
            case TerminalNumber:
            	//通用标识
                    if (data.getValue() ==null || "".equals(data.getValue())) {
                        Intent openCameraIntent = new Intent(mContext,
                                CaptureActivity.class);
                        startActivityForResult(openCameraIntent, TerminalNumberInt);
                    }else{
                    	// Clearing does not remove the entry. replaceTerminalParam swaps in a type
                    	// "0" entry with an empty number, so the list still holds one entry per
                    	// type.
                    	changeCarInfo( pos+"" , "");
                    	refreshList();
                    }
                break;
			case DeviceInfoHelp:
				showImageDialog(R.drawable.pic_device, String.valueOf(info.ordinal()));
				break;
            case TerminalNumberCloudMirror:
                // Same tap logic as the general terminal row, but it scans with the cloud-mirror
                // request code and clears the type "1" entry.
                if (data.getValue() ==null || "".equals(data.getValue())) {
                    Intent openCameraIntent = new Intent(mContext,
                            CaptureActivity.class);
                    startActivityForResult(openCameraIntent, TerminalNumberCloudMirrorInt);
                }else{
                	changeCarInfo( pos+"" , "");
                	refreshList();
                }
            	break;    
			case DeviceInfoHelpAddOne:
				showImageDialog(R.drawable.pic_device_add_one, String.valueOf(info.ordinal()));
				break;
			default:
				break;
			}
		}
	}

	void showEditDialog(String title,String content,String tag,int inputType)
	{
		// A new dialog is built when none exists yet or when the keyboard type differs from the
		// last one. Otherwise only its title and text are swapped. The listener of a reused dialog
		// still reads the current tag, because show below sets it again.
		if(mEditDialog == null || mEditInputType != inputType)
			mEditDialog = new EditDialogInputTypeDialog(mContext, title, content, new EditInputListener() {
				
				@Override
				public void onInputComplete(String value) {
					changeCarInfo(mEditDialog.getTag(),value);
					refreshList();
				}
			},inputType);
		else
			mEditDialog.setDisplay(title, content);
		// This is recorded after the comparison, so the next call compares against the type of the
		// dialog that actually exists.
		mEditInputType = inputType;
		mEditDialog.show(getSupportFragmentManager(), tag);
	
	}
	
	/**
	 * Help images reuse one dialog. The tag passed to show is the row ordinal, as with the edit
	 * dialog.
	 */
	void showImageDialog(int resId,String tag)
	{
		if(mImageDialog == null)
			mImageDialog = new ImageDialog(mContext, resId);
		else
			mImageDialog.setDisplay(resId);
		mImageDialog.show(getSupportFragmentManager(), tag);
	}
	
	//记录信息
	void changeCarInfo(String id,String value)
	{
		// The changed flag is set before the id is parsed, so every call marks the screen as
		// changed.
		isHaveUpdate = true;
		CarInfoEnum array[] = CarInfoEnum.values();
		try {
			// id is a row ordinal written as text. A non-numeric id is logged by the catch below,
			// and no field changes.
			int pos = Integer.valueOf(id);
			if(pos<=array.length)
			{
				// These ranges must match the ones in getDataList. Reordering the enum without
				// updating both would send reads and writes to different objects.
				if(pos>=CarInfoEnum.InsuranceInfo.ordinal()&&pos<=CarInfoEnum.InsuranceInfoHelp.ordinal())
					changeInsuranceData(array[pos], value);
				else if(pos>=CarInfoEnum.LastMaintenanceDate.ordinal()&&pos<=CarInfoEnum.MaintenanceHelp.ordinal())
					changeMaintainData(array[pos], value);
				else
					changeCarData(array[pos], value);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	//改变车辆参数
	void changeCarData(CarInfoEnum dispEnum,String value)
	{
		switch(dispEnum)
		{
		case PlateNumber:
			carData.setPlateNumber(value);
			break;
		case Brand:
			carData.setBrand(value);
			break;
		case Series:
			carData.setSeries(value);
			break;
		case Type:
			carData.setType(value);
			break;
		case Vin:
			carData.setVin(value);
			break;
		case EngineNumber:
			carData.setEngineNumber(value);
			break;
		case TotalMileage:
			carData.setDrivingRange(value);
			break;
		case RegistrationDate:
			carData.setOnTime(value);
			break;
		case TerminalNumber:
			//通用标识
			TerminalData mTerminalData = new TerminalData(); 
			mTerminalData.setType("0");
			mTerminalData.setNumber(value);
			carData.setTerminals(replaceTerminalParam(mTerminalData,carData.getTerminals()));
			break;
		case TerminalNumberCloudMirror:
			//云视镜
			TerminalData mTerminalData2 = new TerminalData(); 
			mTerminalData2.setType("1");
			mTerminalData2.setNumber(value);
			carData.setTerminals(replaceTerminalParam(mTerminalData2,carData.getTerminals()));
			break;
		case DefaultCar:
			carData.setDefaultCar(value);
			break;
		default:
			break;
		}
	}
	//获得车辆基本信息
	String  getBasicValueString(CarData data,CarInfoEnum dispEnum){
		String value = "";
		if(data!=null){
			switch(dispEnum)
			{
			case PlateNumber:
				value = data.getPlateNumber();
				break;
			case Brand:
				value = data.getBrand();
				break;
			case Series:
				value = data.getSeries();
				break;
			case Type:
				value = data.getType();
				break;
			case Vin:
				value = data.getVin();
				break;
			case EngineNumber:
				value = data.getEngineNumber();
				break;
			case TotalMileage:
				value = data.getDrivingRange();
				break;
			case RegistrationDate:
				value = data.getOnTime();
				break;
			case TerminalNumber:
				// Scans the terminal list for the first type "0" entry and shows its number. When
				// there is no list or no such entry, the value stays "".
				List<TerminalData> list = data.getTerminals();
				if(list!=null&&list.size()!=0){
					for (int i = 0; i < list.size(); i++) {
						if(list.get(i).getType().equals("0")){
							value = list.get(i).getNumber();
							break;
						}
					}
				}
				break;
			case TerminalNumberCloudMirror:
				// Same scan as above, but for the type "1" cloud-mirror entry.
				List<TerminalData> list2 = data.getTerminals();
				if(list2!=null&&list2.size()!=0){
					for (int i = 0; i < list2.size(); i++) {
						if(list2.get(i).getType().equals("1")){
							value = list2.get(i).getNumber();
							break;
						}
					}
				}
				break;
			case DefaultCar:
				value = data.getDefaultCar();
				break;
			default:
				break;
			}
		}
		return value;
	}
	//改变保险信息参数
	void changeInsuranceData(CarInfoEnum dispEnum,String value)
	{
		// Only the company and policy-date rows write to insuranceData. Other constants in the
		// insurance range, such as the header and help rows, fall through to default.
		switch(dispEnum)
		{
		//保险公司
		case InsuranceCompany:
			insuranceData.setInsuranceCompany(value);
			break;
		case InsuranceDate:
			insuranceData.setPolicyEffectiveDate(value);
			break;
		default:
			break;
		}
	}
	//获得保险信息
    String getInsuranceData(CarInsuranceData data,CarInfoEnum dispEnum){
    	String value ="";
    	// Header and help rows in the insurance range get "", so their rows show no value.
    	switch(dispEnum)
    	{
    	//保险公司
    	case InsuranceCompany:
    		 value = data.getInsuranceCompany();
    		break;
    	case InsuranceDate:
    		 value = data.getPolicyEffectiveDate();
    		break;
    	default:
    		break;
    	}
		return value;
    	
    }
  //保养信息
    String getMaintainData(CarMaintainData data,CarInfoEnum dispEnum){
    	String value ="";
    	// The maintenance mileage comes from the maintenance record's own driving range. This is
    	// separate from carData's driving range, which holds total mileage.
    	switch(dispEnum)
    	{
		case LastMaintenanceDate:
			value = data.getHappenDate();
			break;
		case LastMaintenanceMileage:
			value = data.getDrivingRange();
			break;
		case MaintenanceMileageInterval:
			value = data.getDrivingRangeGap();
			break;
		default:
			break;
    	}
		return value;
    	
    }
    //改变保养信息参数
  	void changeMaintainData(CarInfoEnum dispEnum,String value)
  	{
  		// Writes the maintenance row that was edited. Any other constant in the maintenance range
  		// is ignored.
  		switch(dispEnum)
  		{
  		case LastMaintenanceDate:
			maintainData.setHappenDate(value);
  			break;
  		case LastMaintenanceMileage:
  			maintainData.setDrivingRange(value);
  			break;
  		case MaintenanceMileageInterval:
  			maintainData.setDrivingRangeGap(value);
  			break;
		default:
			break;
  		}
  	}
	
	void showBrandList()
	{
		Log.d(TAG, mContext.getString(R.string.chooseBrand));
		// The request code is also sent as the "from" extra. The chosen brand comes back in
		// onActivityResult under the same code.
		Intent localIntent = new Intent(mContext, CarBrandListActivity.class);
		localIntent.putExtra("from", CarCategorySelectActivity.BrandListRequest);
		startActivityForResult(localIntent, CarCategorySelectActivity.BrandListRequest);
	}
	
	void showSeriesList()
	{
		// A series can be picked only once a brand is set. Otherwise a toast asks for the brand
		// first.
		if(carData!=null&&!TextUtils.isEmpty(carData.getBrand()))
		{
			Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.SeriesListRequest);
			localIntent.putExtra("brandName", carData.getBrand());
			startActivityForResult(localIntent, CarCategorySelectActivity.SeriesListRequest);
		}
		else
			Toast.makeText(mContext, mContext.getString(R.string.inputOrChooseBrand), Toast.LENGTH_SHORT).show();
	}
	
	void showTypeList()
	{
		// The model picker needs a series and receives brand, series and noticDate. noticDate is
		// reset to "" whenever the brand or series changes.
		if(carData!=null&&!TextUtils.isEmpty(carData.getSeries()))
		{
			Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.CarModelListRequest);
			localIntent.putExtra("brandName", carData.getBrand());
			localIntent.putExtra("serialName", carData.getSeries());
			localIntent.putExtra("selectYear", carData.getNoticDate());
			startActivityForResult(localIntent, CarCategorySelectActivity.CarModelListRequest);
		}
		else
			Toast.makeText(mContext, mContext.getString(R.string.inputOrChooseSeries), Toast.LENGTH_SHORT).show();
	}
	
	void showInsuranceCompany()
	{
		// The chosen company comes back under "company" and is written directly into
		// insuranceData.
		Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
		localIntent.putExtra("from", CarCategorySelectActivity.InsuranceCompany);
		startActivityForResult(localIntent, CarCategorySelectActivity.InsuranceCompany);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A child that returns no intent, such as a cancelled picker, is ignored here before super
		// and before refreshList, so the list is left as it was.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		
		
		/* 设备扫描相关 */
		case TerminalNumberCloudMirrorInt:
			if (resultCode == RESULT_OK) {
				Log.d("deviceAddActivity", "paramInt2 == RESULT_OK");
				Bundle bundle = data.getExtras();
				// The scanner returns its text under "result". checkResult(String) must pull a
				// non-empty number out of it, or the user is told the code is not a device code.
				String deviceNumFromAdd = bundle.getString("result");							
				Log.d("二维码扫面字符创", "deviceNumFromAdd =" + deviceNumFromAdd);
				if (deviceNumFromAdd != null) {
					
					String str = checkResult(deviceNumFromAdd);
					if(str != null && !str.equals(""))
					{
						TerminalData mTerminalData = new TerminalData(); 
						mTerminalData.setType("1");
						mTerminalData.setNumber(str);
						// Assigning the merged list back matters, because replaceTerminalParam may
						// create a new list when none existed.
						carData.setTerminals(replaceTerminalParam(mTerminalData,carData.getTerminals()));
						isHaveUpdate = true;
					}					
					else{
						ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
					}
					
				} 

			}

			break;

		case TerminalNumberInt:
			//通用标识
			if (resultCode == RESULT_OK) {
				Log.d("deviceAddActivity", "paramInt2 == RESULT_OK");
				Bundle bundle = data.getExtras();
				String deviceNumFromAdd = bundle.getString("result");							
				Log.d("二维码扫面字符创", "deviceNumFromAdd =" + deviceNumFromAdd);
				if (deviceNumFromAdd != null) {
					
					// The general terminal first tries the "key=value" form. When that yields
					// nothing, the raw scanned text is used as the number, provided the
					// two-argument check accepts it.
					String str = checkResult(deviceNumFromAdd);
					if(str != null && !str.equals(""))
					{
						TerminalData mTerminalData = new TerminalData(); 
						mTerminalData.setType("0");
						mTerminalData.setNumber(str);
						carData.setTerminals(replaceTerminalParam(mTerminalData,carData.getTerminals()));
						isHaveUpdate = true;
					}					
					else{
						//通用编码检测
						boolean b_check= checkResult(deviceNumFromAdd, 12);
						if(b_check){
							TerminalData mTerminalData = new TerminalData(); 
							mTerminalData.setType("0");
							mTerminalData.setNumber(deviceNumFromAdd);
							carData.setTerminals(replaceTerminalParam(mTerminalData,carData.getTerminals()));
							isHaveUpdate = true;
						}else{
							ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
						}
						
					}
				} 
			}
		
			break;
			
		case CarCategorySelectActivity.BrandListRequest:
                // Picker results use result code 1, not RESULT_OK.
                if (resultCode == 1) {
                        CarBrandData carBrand = (CarBrandData) data.getSerializableExtra("carBrand");
                        if ((carBrand != null) &&(carData!=null)) {
                            carData.setBrand(carBrand.getBrandName());
                            
                            // Series, notice date, model and exhaust all depend on the brand, so
                            // they are cleared. The series picker then opens at once, chaining
                            // brand, series and model.
                            carData.setSeries("");
                            carData.setNoticDate("");
                            carData.setType("");
                            carData.setExhaust("");
                            showSeriesList();
                            isHaveUpdate = true;
                        }
                }
                break;
		case CarCategorySelectActivity.SeriesListRequest:
                if (resultCode == 1) {
                        String carSerial = data.getStringExtra("carSerial");
                        if ((!TextUtils.isEmpty(carSerial))&&(carData!=null)) {
                            carData.setSeries(carSerial);
                            // A new series invalidates the notice date, model and exhaust. The
                            // model picker then opens next.
                            carData.setNoticDate("");
                            carData.setType("");
                            carData.setExhaust("");
                            showTypeList();
                            isHaveUpdate = true;
                        }
                }
                break;
		case CarCategorySelectActivity.CarModelListRequest:
                if (resultCode == 1) {
                        String carModel = data.getStringExtra("carModel");
                        if ((!TextUtils.isEmpty(carModel))&&(carData!=null)) {
                            carData.setType(carModel);
                            isHaveUpdate = true;
                        }
                }
                break;
                
        case CarCategorySelectActivity.InsuranceCompany:
        		if (resultCode == 1) {
                        String company = data.getStringExtra("company");
                        insuranceData.setInsuranceCompany(company);
                        isHaveUpdate = true;
                }
        	break;
        case 52:
    		// 车牌识别
    		if (resultCode == CarAddByPlateActivity.RESULT_PLATE) {
    			try {
    				// When the "plateNumber" extra is missing, toString throws inside the try. The
    				// exception is swallowed and the plate stays unchanged.
    				String czph = data.getStringExtra("plateNumber").toString();
    				carData.setPlateNumber(czph);
    				isHaveUpdate = true;
    			} catch (Exception e) {
    			}
    		}
    		break;
		}
		
		// Runs for every request code that returned data, so any change above becomes visible.
		refreshList();
	}
	/* 通用编码检测(当前不做限制，始终通过) */
	private boolean checkResult(String checkStr,int length){
		return true;
		
	}
	/* 截取bundle的数据 */
	private String checkResult(String checkStr) {
		// Accepts only text with exactly one '='. For example, "sn=ABC123" gives "ABC123", while
		// "ABC123" or "a=b=c" give "".
		String terminalNumberStr = "";
		if (checkStr != null) {
			try {
				String[] strlist = checkStr.split("=");
				if (strlist != null && strlist.length == 2) {
					// 截取设备编码
					terminalNumberStr = strlist[1];
				}
			} catch (Exception e) {
				terminalNumberStr = "";
				e.printStackTrace();
			}
		}
		return terminalNumberStr;
	}
    /**
     * 日期选择器
     * @param date 初始化值
     * @param tag 对应项的序号
     */
    void showTimePickDialog(String date,String tag)
    {
            int year, month, day;
            // The stored date is expected as three '-' separated numbers. The month is shifted to
            // the zero-based form Calendar uses, so a stored 3 becomes 2.
            if (!TextUtils.isEmpty(date)) {
                    String[] arrayOfString = date.split("-");
                    year = Integer.parseInt(arrayOfString[0]);
                    month = Integer.parseInt(arrayOfString[1])-1;
                    day = Integer.parseInt(arrayOfString[2]);
            } else {
                    Calendar localCalendar = Calendar.getInstance();
                    year = localCalendar.get(Calendar.YEAR);
                    month = localCalendar.get(Calendar.MONTH);
                    day = localCalendar.get(Calendar.DAY_OF_MONTH);
            }

            // The tag is the row ordinal. Any date row other than maintenance or registration gets
            // the insurance title.
            int itemIndex = Integer.parseInt(tag);
            String title="";
            if(CarInfoEnum.LastMaintenanceDate.ordinal()==itemIndex){//11
                title="保养日期";
            }else if(CarInfoEnum.RegistrationDate.ordinal()==itemIndex){//16
                title="上牌日期";
            }else {
                title="上次投保日期";
			}
            
    		// 调用DatePickerDialog
            CustomerDatePickerDialog mDatePickerDialog = new CustomerDatePickerDialog(
                    mContext, new DatePickerRedDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker datePicker,
                                int year, int month, int day,
                                int hour, int minute) {
                            // The picker's month is zero-based, so it is shifted back. "yyyy-M-d"
                            // is then normalised to zero-padded "yyyy-MM-dd". A picked month of 2
                            // and day 5 become "-03-05", the form showTimePickDialog and
                            // CheckNextDate parse.
                            String dateStr = year + "-" + (month + 1)
                                    + "-" + day;
                            dateStr = DateTimeUtils.getStringByString(dateStr, "yyyy-M-d",
                                    "yyyy-MM-dd");
                            try {
                            	// Only dates no later than today are stored. A later date gets a
                            	// toast and leaves the field unchanged.
                            	boolean isNextData=CheckNextDate(dateStr);
                            	if (isNextData) {
                            		changeCarInfo((String)datePicker.getTag() , dateStr);
                            		refreshList();
								}else {
									ToastUtil.showToast(mContext, getString(R.string.checkDateNow));
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
                   
                        }
                    }, year, month, day, 1, false,
                    0, 0, title);
            // The row ordinal is passed on here. The callback above reads it back from the
            // DatePicker's tag as the id for changeCarInfo.
            mDatePickerDialog.ShowDatePicket(tag);
    }

	@Override
	public void onFunctionItemCLick(int pos, String result) {
		if(mAdapter!=null)
		{
			CarInfoDisplayData data = mAdapter.getItem(pos);
			CarInfoEnum info = data.getType();
			// Handles the buttons inside a row, as opposed to taps on the row itself. Unlike a row
			// tap, the terminal buttons always open the scanner, even when a number is already
			// stored.
			switch(info)
			{
			   	case BasicInfo:
			   		if(info==CarInfoEnum.BasicInfo){
						Intent intent = new Intent(mContext,CarAddFriendCarActivity.class);
						startActivity(intent);
			   		}
			   		break;
	            case TerminalNumber:
                    //通用标识
                    Intent openCameraIntent = new Intent(mContext,
                            CaptureActivity.class);
                    startActivityForResult(openCameraIntent, TerminalNumberInt);
	               break;
	            case TerminalNumberCloudMirror:
	               //打开摄像机
	                Intent openCameraIntent2 = new Intent(mContext,
	                        CaptureActivity.class);
	                startActivityForResult(openCameraIntent2, TerminalNumberCloudMirrorInt);
	            	break;    
	        	case  DefaultCar:
	        		// Writes straight into carData, without going through changeCarInfo.
	        		// isHaveUpdate is not set here, and the list is not rebuilt.
	        		carData.setDefaultCar(result);
	        	break;
	        	case DeleteCar:
					// With a "from" extra of 333, the app goes back to the main screen. Otherwise
					// the car is submitted through saveCarInfo.
					if (preView == 333) {
						ToMainActivity();
					} else {
						saveCarInfo();
					}
					break;
				default:
					break;
			}
			
		}
	}
	/**
	 * Clearing the task and starting MainActivity as a new task removes this screen and everything
	 * under it. finish() is therefore not called.
	 */
	private void ToMainActivity(){
		Intent intent = new Intent(mContext, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
	    		| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * Needs one or more digits from 1 to 9 first, then an optional dot and more digits. "1.6",
	 * "10" and "2." match, but "0.8" does not.
	 */
	final static  Pattern LOGIN_REGEX = Pattern.compile("^[1-9]+\\.?[0-9]*$");
	/**
	 * Letters and digits only, of any length. checkBasicInput checks the length separately.
	 */
	final static Pattern VIN_REGEX = Pattern.compile("^[A-Za-z0-9]+$"); //数字或字母
	private boolean  validateVinKey(String  key){
	     Matcher matcher = VIN_REGEX.matcher(key);
	     return matcher.matches();
	}
	private boolean validateKey(String  key){
	     Matcher matcher = LOGIN_REGEX.matcher(key);
	     return matcher.matches();
	}
	public boolean checkBasicInput(){
        // Checks run in order, and the first failure shows its toast and returns false. The plate
        // must be exactly 7 characters and the VIN exactly 17 letters or digits. The exhaust may
        // be empty, but otherwise it must match LOGIN_REGEX. For example, a 17-character VIN
        // containing '-' passes the length check but fails validateVinKey.
        boolean localResult = false;
        if (TextUtils.isEmpty(carData.getPlateNumber())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Car_plate_null_warning));
        }else if (7!=carData.getPlateNumber().length()) {
                 ToastUtil.showToast(mContext, mContext.getString(R.string.plate_length_error_warning));
        } else if (EmojiUtil.containsEmoji(carData.getPlateNumber())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(carData.getBrand())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(carData.getSeries())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(carData.getType())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        }else if (TextUtils.isEmpty(carData.getVin())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_null_warning));
        }else if (17!=carData.getVin().length()) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_length_warning));
        }else if (EmojiUtil.containsEmoji(carData.getVin())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (!validateVinKey(carData.getVin())){
                ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_format_warning));
        } else if (EmojiUtil.containsEmoji(carData.getEngineNumber())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        }else if ((!TextUtils.isEmpty(carData.getExhaust()))&&(!validateKey(carData.getExhaust()))){
                ToastUtil.showToast(mContext, mContext.getString(R.string.displacement_number_error_warning));
        } else {
                localResult = true;
        }
        return localResult;
	}	
	
	
	
	/**
	 * 全量更新替换操作
	 * @param value   扫描得到的终端
	 * @param listTerminal  保存的列表
	 * 
	 */
	  
	private List<TerminalData> replaceTerminalParam(TerminalData value,List<TerminalData> listTerminal){
		// Keeps the list as a pair made of one type "0" entry and one type "1" entry. Missing
		// partners are added as empty placeholders. A null list is replaced by a new one, so
		// callers must store the returned list.
		String typeString = value.getType();
		if (listTerminal == null) {
			listTerminal = new ArrayList<TerminalData>();
		}
		int length = listTerminal.size();
		switch (length) {
		// Empty list: the new entry plus an empty entry of the other type, always in the order "0"
		// then "1".
		case 0:
			if (typeString.equals("0")) {
				listTerminal.add(value);//通用
				TerminalData valueTemp = new TerminalData();
				valueTemp.setType("1");
				listTerminal.add(valueTemp);//生成云视镜空参数的
			}else {
				TerminalData valueTemp = new TerminalData();
				valueTemp.setType("0");
				listTerminal.add(valueTemp);//生成通用空参数的				
				listTerminal.add(value);//往云视镜添加
			}
		
			break;
        case 1:
        	String typeStringTemp = listTerminal.get(0).getType();
        	// When the single entry has the same type, it is replaced and a placeholder of the
        	// other type is added. When the types differ, the new entry is appended. For example,
        	// ["1"] plus a new "0" becomes ["1","0"].
        	if (typeString.equals(typeStringTemp)) {
        		//更换
        		 listTerminal.remove(0);
        		 listTerminal.add(value);
        		 TerminalData valueTemp = new TerminalData();
				if (typeString.equals("0")) {
					valueTemp.setType("1");
				} else {
					valueTemp.setType("0");
				}
				listTerminal.add(valueTemp); //往另外一个方内添加
				
			} else {
				listTerminal.add(value);
			}
                break;
        case 2:
        	int dex = 999;
        	// The loop does not break, so the last entry of the same type is removed. The new
        	// entry then goes to the end, so the pair's order can flip.
        	for (int i = 0; i < length; i++) {
				if (listTerminal.get(i).getType().equals(typeString)) {
					dex = i;
				}
			}
        	listTerminal.remove(dex);//删除原有同类型的 
        	listTerminal.add(value);
                break;
		}
       return  listTerminal;
	}
	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed before super, so its window does not outlive the
		// activity.
		if(mProgDialog!=null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * 比较指定日期与当前时间
	 * @param nextDate 要比较的时间
	 * @return true不晚于当前时间，false晚于当前时间
	 * @throws ParseException
	 */
	public boolean CheckNextDate(String nextDate) throws ParseException{
		//当前时间
		Date nowDate = new Date();
		//转换时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 比较当前时间与指定日期
		return compareDate(nowDate, sdf.parse(nextDate));
	}
	
	
	/***
	 * 比较日期大小
	 * @param date1
	 * @param date2
	 * @return true表示date1不早于date2
	 */
	public boolean compareDate(Date date1,Date date2){
		 // Full timestamps are compared. The chosen date is parsed as midnight, while now includes
		 // the time of day, so today counts as not later. Picking today gives true, and picking
		 // tomorrow gives false.
		 Calendar c1 = Calendar.getInstance();  
		  
		 Calendar c2 = Calendar.getInstance();  
		  
		 //指定输入时间
		 c1.setTime(date1);
		  
		 c2.setTime(date2);
		 //比较两个时间
		 int comparison = c1.compareTo(c2);
		if (comparison>=0) { //date1不早于date2
			return true;
		}else {
			return false;
		}	
	}

	
}
