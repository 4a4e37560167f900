/*
 * Shows one car's stored details (basic data, insurance, maintenance and bound terminal devices)
 * as a list, lets the car's creator edit them, and saves or deletes the car on the server.
 * onCreate reads the car id, creator flag and default-car flag from the intent, then loadData
 * posts a query; a response with result code "100" is kept in mQueryCarInfoResponse and
 * refreshList turns it into rows, one per CarInfoEnum value. Row taps go through onItemClick and
 * onFunctionItemCLick to edit dialogs, pickers, the scanner or selection activities, and their
 * results reach changeCarInfo or onActivityResult, which change the held response in place and set
 * isHaveUpdate. saveCarInfo posts the whole changed response back and deleteEditCarInfo removes
 * the car; on success both update the cached car list in the account data and finish with result
 * code 1. The editing paths read mQueryCarInfoResponse directly, so they depend on the query
 * having succeeded first.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.EditCarRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.RemoveCarRequest;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;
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

public class CarInfoInMineActivity extends BaseActivity implements OnClickListener,OnItemClickListener,FunctionItemClickListener{
	private final String TAG = CarInfoInMineActivity.class.getSimpleName();
	/**
	 * Starts from the intent extra and is also set to true in getDataList when the car's creator
	 * id equals the signed-in user id; nothing in this class sets it back to false. Every edit
	 * path checks it and shows the editCarAlert toast when it is false.
	 */
	private Boolean iscreator=false;
	private TextView righTextView;
	private ListView listView;
	private CarInfoAdapter mAdapter;
	/**
	 * Car id from the intent; it is used by the query, the delete request, and the lookups that
	 * replace or remove this car in the cached car list.
	 */
	private String current_carId;
	/**
	 * When this extra is "1", getDataList leaves the DefaultCar row out of the list entirely.
	 */
	private String defaultCar;
	private ProgressDialog mProgDialog;
	/**
	 * Used by validateKey for the displacement check in checkBasicInput; the first character must
	 * be 1-9, so "1.6" matches while "0.8" and ".5" do not.
	 */
	final static Pattern LOGIN_REGEX = Pattern.compile("^[1-9]+\\.?[0-9]*$");//只允许输入数字
	final static Pattern VIN_REGEX = Pattern.compile("^[A-Za-z0-9]+$");//只允许输入数字字母
	CommonTextAlertDialog commonTextAlertDialog;
	CommonTextAlertDialog textAlertDialog;
	/**
	 * Holds the last successful query response and is the single working copy of the car: every
	 * edit is written into it, and saveCarInfo sends its car, insurance and maintenance parts. It
	 * is set back to null when the server returns an error code, which makes getDataList return an
	 * empty list.
	 */
	QueryCarInfoResponse mQueryCarInfoResponse;

	/**
	 * Created once and reused; the fragment tag it is shown with carries the edited row's enum
	 * ordinal, which the input listener reads back through getTag.
	 */
	EditDialogInputTypeDialog mEditDialog;
	ImageDialog mImageDialog;
	
	/**
	 * Request codes for the QR scanner; onActivityResult uses them to tell a cloud-mirror scan
	 * apart from an ordinary terminal scan.
	 */
	private final int TerminalNumberCloudMirrorInt = 90;
	private final int TerminalNumberInt = 91;
	/**
	 * Loaded from resources the first time the maintenance-interval chooser opens and reused after
	 * that, so the index given to onSelect points into the same array that was shown.
	 */
	String[] strAarray = null;
	/**
	 * Set by every path that changes the held car data; when it is true, the back button and the
	 * back key ask whether to save before leaving.
	 */
	private boolean isHaveUpdate=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be read before loadData, because the query request uses current_carId.
		// initProgress runs after loadData has started the request, which is why the callbacks
		// check mProgDialog for null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_info_in_mine);
		Intent intent = getIntent();
		if(intent != null){
			current_carId = intent.getStringExtra("carId");
			iscreator=intent.getBooleanExtra("iscreator", false);
			defaultCar = intent.getStringExtra("defaultCar");
		}
		initTitleView();
		loadData();
		initProgress();
	}
	private void initProgress(){
		// One non-cancelable progress dialog is shared by the query and the delete request; each
		// request sets its own message in onPreStart. The dialog stays hidden until one of them
		// shows it.
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	/**
	 * 初始化title栏
	 */
	void initTitleView(){
		ImageView backImageView = (ImageView) findViewById(R.id.ib_back);
		backImageView.setOnClickListener(this);
		
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(R.string.car_message);
		
		// The title bar's right-hand text acts as the delete action; onClick routes it to
		// showAlertDialog.
		righTextView=(TextView) findViewById(R.id.tv_right1);
		righTextView.setVisibility(View.VISIBLE);
		righTextView.setText(R.string.deleteStr);
		righTextView.setOnClickListener(this);
	}
	/**
	 * 查询车辆信息
	 */
	public void loadData(){
		
		// The request carries the signed-in user id, the car id and a fixed type "1". Gson
		// serializes it to JSON, the JSON is sent as the "req" form field next to "token", and all
		// three server calls in this class post to the same endpoint in this way.
		QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
		mQueryCarInfoRequest.setUserId(pApplication.getAccountData().getUserId());
		mQueryCarInfoRequest.setCarId(current_carId);
		mQueryCarInfoRequest.setType("1");
		
		String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoRequest);
		Log.e(TAG, "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req",requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog != null){
					mProgDialog.setMessage(mContext.getString(R.string.queryIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if( mProgDialog != null ){
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing an HTML doctype is a server error page rather than JSON, so it
				// is reported with a toast and not parsed.
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
					Log.d(TAG, "mQueryCarInfoResponse =" + content);
					// "100" is the success code for the query, edit and delete replies alike. Any
					// other code is shown through ErrorPrompt.
					if( "100".equals(mQueryCarInfoResponse.getResultCode()) ){
						refreshList();
					}else {
						ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoResponse.getResultCode());
						mQueryCarInfoResponse = null;
					}
				}
			}
		});
		
	}
	void refreshList(){
		// The adapter is built on the first successful load and refreshed with a newly built list
		// after that. Every edit path calls this method to redraw after it has changed
		// mQueryCarInfoResponse.
		if(mAdapter == null){
			mAdapter = new CarInfoAdapter(mContext, getDataList(), this);
			getListView().setAdapter(mAdapter);
		}else{
			mAdapter.refresh(getDataList());
		}
	}
	
	ListView getListView(){
		// The list view is looked up, and given its item listener, only on first use.
		if(listView == null){
			listView = (ListView) findViewById(R.id.carInfoList);
			listView.setOnItemClickListener(this);
		}
		return listView;
	}
	
	List<CarInfoDisplayData> getDataList(){
		
		// Builds one row for each CarInfoEnum value in declaration order. Ordinal ranges pick the
		// data source: InsuranceInfo to InsuranceInfoHelp read the insurance part,
		// LastMaintenanceDate to MaintenanceHelp read the maintenance part, and all other values
		// read the car, so reordering the enum changes which section a row belongs to. Rows with
		// no value are still added with their value left unset.
		List<CarInfoDisplayData> list = new ArrayList<CarInfoDisplayData>();
		if(mQueryCarInfoResponse != null){
			
			CarInsuranceData insuranceData = mQueryCarInfoResponse.getCarInsurance();
			CarData carData = mQueryCarInfoResponse.getCar();
			// This is where a car created by the current user upgrades the intent's creator flag;
			// the check runs on every rebuild.
			if(carData.getCreatorId().equals(pApplication.getAccountData().getUserId())) {
				iscreator=true;
			}
			CarMaintainData maintainData = mQueryCarInfoResponse.getCarMaintain();

			for( CarInfoEnum e : CarInfoEnum.values() ){
				
				CarInfoDisplayData data = new CarInfoDisplayData();
				data.setType(e);
				
				if( e.ordinal() >= CarInfoEnum.InsuranceInfo.ordinal() && e.ordinal() <= CarInfoEnum.InsuranceInfoHelp.ordinal() ){
					if(insuranceData != null){
						String string = getInsuranceData(insuranceData, e);
						if(!TextUtils.isEmpty(string)){
							data.setValue(string);
						}
					}
				}else if( e.ordinal() >= CarInfoEnum.LastMaintenanceDate.ordinal() && e.ordinal() <= CarInfoEnum.MaintenanceHelp.ordinal() ){
					if(maintainData != null){
						String string = getMaintainData(maintainData, e);
						if(!TextUtils.isEmpty(string)){
							data.setValue(string);
						}
					}
				}else {
					if(carData != null){
						//隐藏默认车辆这个选项
						 if("1".equals(defaultCar) && e==CarInfoEnum.DefaultCar){
							 // Leaving the row out moves every later row up by one position in the
							 // adapter.
							 continue;
						 }
						String string = getBasicValueString(carData, e);
						if( !TextUtils.isEmpty(string) ){
							data.setValue(string);
						}
					}
				}
				list.add(data);
			}
			return list;
		}
		return list;
	}
	void saveCarInfo()
	{
		
		// Sends the full car, insurance and maintenance objects as they now stand in
		// mQueryCarInfoResponse, including every unsaved edit made on this screen.
		EditCarRequest mEditCarRequest = new EditCarRequest();
		mEditCarRequest.setUserId(pApplication.getAccountData().getUserId());
		mEditCarRequest.setCar(mQueryCarInfoResponse.getCar());
		mEditCarRequest.setCarInsurance(mQueryCarInfoResponse.getCarInsurance());
		mEditCarRequest.setCarMaintain(mQueryCarInfoResponse.getCarMaintain());
		String requestStr = ProjectionApplication.getGson().toJson(mEditCarRequest);
		Log.e("提交编辑的车辆", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req",requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("onSuccess", "content"+content);
				//判断返回数据格式
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					EditCarResponse mEditCarResponse  = ProjectionApplication.getGson().fromJson(content, EditCarResponse.class);
					if( "100".equals(mEditCarResponse.getResultCode()) ){
						// When the server reports the saved car as the default car, the account's
						// default car id and plate number are updated to match it.
						if(mEditCarResponse.getCar().getDefaultCar().equals("1"))
						{						
							//将默认车辆与车牌都设为新的数据
							pApplication.getAccountData().setDefaultCarId(mEditCarResponse.getCar().getId());
							pApplication.getAccountData().setCarPlateNumber(mEditCarResponse.getCar().getPlateNumber());						
						}
						Intent localIntent = new Intent();
						Log.d("editcarmessage", "defaultcar="+mEditCarResponse.getCar().getDefaultCar());
						localIntent.putExtra("edit", "1");
						localIntent.putExtra("carData", content);
						//用编辑后的车辆替换缓存中的车辆
					    List<CarData> cacheCars = pApplication.getAccountData().getCars();
					    // The newer sign-in leaves the older store's car list unset.
					    if (cacheCars == null) cacheCars = new ArrayList<CarData>();
					    // Finds this car's index in the cache. If the car is not found, i ends up
					    // equal to size, nothing is removed and the add appends. Example: for
					    // cache [A, B, C] with B edited, i is 1, B is removed and the new car is
					    // inserted at 1, giving [A, new, C].
					    int i =0 ;
					    for( i=0 ; i<cacheCars.size(); i++ ){
					    	if( current_carId.equals( cacheCars.get(i).getId()) ){
									break;
					    	}
					    }
					    if( i < cacheCars.size() )
						cacheCars.remove(i);
					    cacheCars.add(i, mEditCarResponse.getCar());
						pApplication.getAccountData().setCars(cacheCars);
						ToastUtil.showToast(mContext, getString(R.string.submit_success_alert));
						// The caller gets result code 1 with edit "1" and the raw response JSON
						// under carData.
						setResult(1, localIntent);
						finish();
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mEditCarResponse.getResultCode());
					}
				}

			}
});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Unsaved changes open a save prompt. Saving disables the delete action and calls
			// saveCarInfo, which finishes the screen only on success; not saving discards the
			// changes and finishes right away.
			if(isHaveUpdate){
				textAlertDialog=new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.visitor_title);
				textAlertDialog.setMessage(R.string.isSaveUpdate);
				textAlertDialog.setPositiveButton(mContext.getString(R.string.saveInformation),new OnClickListener() {
					@Override
					public void onClick(View v) {
						righTextView.setEnabled(false);
						textAlertDialog.dismiss();
						saveCarInfo();
					}
				} );
				textAlertDialog.setNegativeButton(mContext.getString(R.string.noSave),new OnClickListener() {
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
		case R.id.tv_right1:
			showAlertDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * 点击返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Works the same way as the ib_back branch of onClick, so a change to one of the two
		// should be made to the other as well. The method returns false for every key code.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			if(isHaveUpdate){
				textAlertDialog=new CommonTextAlertDialog(mContext, textAlertDialog);
				textAlertDialog.setTitle(R.string.visitor_title);
				textAlertDialog.setMessage(R.string.isSaveUpdate);
				textAlertDialog.setPositiveButton(mContext.getString(R.string.saveInformation),new OnClickListener() {
					@Override
					public void onClick(View v) {
						righTextView.setEnabled(false);
						textAlertDialog.dismiss();
						saveCarInfo();
					}
				} );
				textAlertDialog.setNegativeButton(mContext.getString(R.string.noSave),new OnClickListener() {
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
	/**
	 * item 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
		// Here id is the list position. A terminal row with no number starts the QR scanner with
		// the request code for that kind of terminal, and a row that already has a number asks to
		// unbind it. Rows of every other type go to onFunctionItemCLick with an empty result.
		CarInfoDisplayData displayInfo = mAdapter.getItem(id);
		CarInfoEnum type = displayInfo.getType();
		if(type==CarInfoEnum.TerminalNumber){//选择一个设备号
			if(iscreator){	
				Log.e("cmJUN", "ID/"+id);
				if(displayInfo.getValue()==null||"".equals(displayInfo.getValue()))
				{
					Intent intent = new Intent(mContext ,CaptureActivity.class);
					startActivityForResult(intent,TerminalNumberInt);
				}else{//如果有设备号，就要发送解绑，并清空这个ID
					ShowUnboundWaring(id);		
				}
			}else{
				Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
			}
		}else if(type==CarInfoEnum.TerminalNumberCloudMirror){//选择车镜设备号
			if(iscreator) {	
				Log.e("cmJUN", "ID/"+id);
				if(displayInfo.getValue()==null||"".equals(displayInfo.getValue()))
				{
					Intent intent = new Intent(mContext ,CaptureActivity.class);
					startActivityForResult(intent,TerminalNumberCloudMirrorInt);
				}else{//如果有设备号，就要发送解绑，并清空这个ID
					ShowUnboundWaring(id);		
				}
			}else{
				Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
			}
		}else{		
			onFunctionItemCLick(id,"");
		}
	}
	/**
	 * 弹出对话框
	 * @param title	标题
	 * @param content  内容	
	 * @param tag	标签
	 * @param type	键盘类型
	 */
	void showEditDialog(String title,String content,String tag,int type){
		// The listener is attached only when the dialog is first created, and it reads the tag of
		// the current show call through getTag, so one dialog can serve every text row. Input is
		// upper-cased before it is stored, so a VIN typed as "abc" is saved as "ABC".
		if(mEditDialog == null){
			mEditDialog = new EditDialogInputTypeDialog(mContext, title, content, new EditInputListener(){

				@Override
				public void onInputComplete(String content) {
					changeCarInfo( mEditDialog.getTag(),content.toUpperCase());
					refreshList();
				}
			}, type);
		}else{
			mEditDialog.setInputType(type);
			mEditDialog.setDisplay(title,content);
		}
		mEditDialog.show(getSupportFragmentManager(), tag);
	}
	
	/**
	 * 弹出对话框
	 * @param res  资源ID
	 * @param tag	标签
	 */
	void showImageDialog(int res,String tag){
		// The image dialog is likewise created once; later calls only swap the image resource.
		if(mImageDialog == null){
			mImageDialog = new ImageDialog(mContext, res);
		}else{
			mImageDialog.setDisplay(res);
		}
		
		mImageDialog.show(getSupportFragmentManager(), tag);
	}
	
	/**
	 * 改变车辆信息
	 */
	void changeCarInfo(String pos,String content){
		// The flag is set before the position is parsed, so a non-numeric pos still marks the
		// screen as changed. pos is used as a CarInfoEnum ordinal and split by the same ordinal
		// ranges as getDataList, so the matching change method receives the right enum value.
		isHaveUpdate=true;
		CarInfoEnum[] arrayEnums = CarInfoEnum.values();
		try
		{
			int p = Integer.valueOf(pos);
			if( p <= arrayEnums.length ){
				if(p >= CarInfoEnum.InsuranceInfo.ordinal() && p <= CarInfoEnum.InsuranceInfoHelp.ordinal() ){//保险信息
					changeInsuranceData(arrayEnums[p], content);
				}else if( p >= CarInfoEnum.LastMaintenanceDate.ordinal() && p <= CarInfoEnum.MaintenanceHelp.ordinal() ){//保养信息
					changeMaintainData(arrayEnums[p], content);
				}else{
					changeCarData(arrayEnums[p], content);//基本信息
				}
			}
		}
		catch(NumberFormatException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * 修改车辆基本信息
	 * @param dispEnum 枚举类型，表示改变的是哪种类型的数据
	 * @param content  新的内容
	 */
	void changeCarData(CarInfoEnum dispEnum,String content)
	{
		// Maps each editable row to its car field. The total-mileage row is stored as drivingRange
		// and the registration-date row as onTime.
		switch (dispEnum) {
		case PlateNumber:
			mQueryCarInfoResponse.getCar().setPlateNumber(content);			
			break;
			
		case Brand:
			mQueryCarInfoResponse.getCar().setBrand(content);
			break;
			
		case Series:
			mQueryCarInfoResponse.getCar().setSeries(content);
			break;
			
		case Type:
			mQueryCarInfoResponse.getCar().setType(content);
			break;
			
		case Vin:
			mQueryCarInfoResponse.getCar().setVin(content);
			break;
			
		case EngineNumber:
			mQueryCarInfoResponse.getCar().setEngineNumber(content);
			break;
			
		case TotalMileage:
			mQueryCarInfoResponse.getCar().setDrivingRange(content);
			break;
			
		case RegistrationDate:
			mQueryCarInfoResponse.getCar().setOnTime(content);
			break;
			
		case TerminalNumber: {
			// Terminal type "0" is the ordinary device and "1" is the cloud mirror. An empty
			// content, as sent by the unbind prompt, keeps the entry and only clears its number.
			TerminalData data = new TerminalData();
			data.setType("0");
			data.setNumber(content);
			mQueryCarInfoResponse.getCar().setTerminals(
					replaceTerminalParam(data, mQueryCarInfoResponse.getCar().getTerminals()));		
		}			
			break;
			
		case TerminalNumberCloudMirror: {
			TerminalData data = new TerminalData();
			data.setType("1");
			data.setNumber(content);
			mQueryCarInfoResponse.getCar().setTerminals(
					replaceTerminalParam(data, mQueryCarInfoResponse.getCar().getTerminals()));
		}			
			break;
		case DeviceInfoSelect:
			// Stores the code chosen in the DeviceInfoSelect dialog: "99", "0" or "1".
			mQueryCarInfoResponse.getCar().setTerminalpriority(content);
			break;
		case DefaultCar:
			//1：默认车辆
			mQueryCarInfoResponse.getCar().setDefaultCar(content);
			break;
		default:
			break;
		}
	}
	
	
	String getBasicValueString(CarData info,CarInfoEnum dispEnum){
		// Returns "" for a null car or for an enum value that has no car field, and getDataList
		// shows both cases as a row with no value.
		String string = "";
		if( info != null ){
			switch (dispEnum) {
			case PlateNumber:
				string = info.getPlateNumber();
				break;
			case Brand:
				string = info.getBrand();
				break;
			case Series:
				string = info.getSeries();
				break;
			case Type:
				string = info.getType();
				break;
			case Vin:
				string = info.getVin();
				break;
			case EngineNumber:
				string = info.getEngineNumber();
				break;
			case TotalMileage:
				string = info.getDrivingRange();
				break;
			case RegistrationDate:
				string = info.getOnTime();
				break;

			case TerminalNumber: {
				// Returns the number of the first terminal whose type is "0", so the position of
				// that terminal inside the list does not matter.
				List<TerminalData> list = info.getTerminals();
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getType().equals("0")) {
							string = list.get(i).getNumber();
							break;
						}
					}
				}
			}
				break;
			case TerminalNumberCloudMirror: {
				// Same search as the terminal row above, but for the type "1" cloud-mirror entry.
				List<TerminalData> list = info.getTerminals();
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getType().equals("1")) {
							string = list.get(i).getNumber();
							break;
						}
					}
				}
			}
				break;
			case DeviceInfoSelect:
				string = info.getTerminalpriority();
				break;
				
			case DefaultCar:
				//查看车辆是否是默认车辆
				string = info.getDefaultCar();
				break;

			default:
				break;
			}
		}
		return string;
	}
	
	void changeInsuranceData(CarInfoEnum dispEnum,String content){
		// Creates an empty insurance object when none exists, so that the first edit has an object
		// to write into. Only the company and the policy date can be set this way.
		if( mQueryCarInfoResponse.getCarInsurance() == null ){
			mQueryCarInfoResponse.setCarInsurance(new CarInsuranceData());
		}
		switch( dispEnum )
		{
		case InsuranceCompany:
			mQueryCarInfoResponse.getCarInsurance().setInsuranceCompany(content);
			break;
		case InsuranceDate:
			mQueryCarInfoResponse.getCarInsurance().setPolicyEffectiveDate(content);
			break;
		default:
			break;
		}
	}
	
	String getInsuranceData(CarInsuranceData insuranceData,CarInfoEnum dispEnum){
		// Other enum values in the insurance range return "", which leaves their rows without a
		// value.
		String string = "";
		switch( dispEnum )
		{
		case InsuranceCompany:
			string = insuranceData.getInsuranceCompany();
			break;
		case InsuranceDate:
			string = insuranceData.getPolicyEffectiveDate();
			break;
		default:
			break;
		}
		return string;
	}
	
	String getMaintainData(CarMaintainData maintainData,CarInfoEnum dispEnum){
		// Returns the maintenance field for the three maintenance rows that hold data, and "" for
		// every other enum value.
		String string = "";
		switch( dispEnum )
		{
			case LastMaintenanceDate:
				string = maintainData.getHappenDate();
				break;
			case LastMaintenanceMileage:
				string = maintainData.getDrivingRange();
				break;
			case MaintenanceMileageInterval:
				string = maintainData.getDrivingRangeGap();
				break;
			default:
				break;
		}
		return string;
	}
	
	void changeMaintainData(CarInfoEnum dispEnum,String content){
		// Creates an empty maintenance object when none exists, so the first maintenance edit can
		// be stored.
		if( mQueryCarInfoResponse.getCarMaintain() == null ){
			mQueryCarInfoResponse.setCarMaintain(new CarMaintainData());
		}
		switch( dispEnum )
		{
			case LastMaintenanceDate:
				mQueryCarInfoResponse.getCarMaintain().setHappenDate(content);
				break;
			case LastMaintenanceMileage:
				mQueryCarInfoResponse.getCarMaintain().setDrivingRange(content);
				break;
			case MaintenanceMileageInterval:
				mQueryCarInfoResponse.getCarMaintain().setDrivingRangeGap(content);
				break;
			default:
				break;
		}
	}
	void showBrandList()
	{	
		Log.d(TAG, mContext.getString(R.string.chooseBrand));
		// BrandListRequest is used both as the "from" extra and as the request code, and the
		// BrandListRequest case in onActivityResult handles the result.
		if(iscreator){
			Intent localIntent = new Intent(mContext, CarBrandListActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.BrandListRequest);
			startActivityForResult(localIntent, CarCategorySelectActivity.BrandListRequest);
		}else{
			Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
		}
		
	}
	
	void showSeriesList()
	{
		if(iscreator){
			// A series can only be chosen after a brand is set, because the brand name is passed
			// to the selection screen.
			if( (mQueryCarInfoResponse.getCar() != null) && !TextUtils.isEmpty(mQueryCarInfoResponse.getCar().getBrand()) ){
				Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
				localIntent.putExtra("from", CarCategorySelectActivity.SeriesListRequest);
		        localIntent.putExtra("brandName", mQueryCarInfoResponse.getCar().getBrand());
				startActivityForResult(localIntent, CarCategorySelectActivity.SeriesListRequest);
			}else{
				Toast.makeText(mContext, mContext.getString(R.string.inputOrChooseBrand), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
		}
	}
	
	void showTypeList()
	{
		if(iscreator){
			// A model needs the series to be set; the screen also receives the brand and the
			// noticDate value as selectYear.
			if( (mQueryCarInfoResponse.getCar() != null) && !TextUtils.isEmpty(mQueryCarInfoResponse.getCar().getSeries()) ){
				Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
				localIntent.putExtra("from", CarCategorySelectActivity.CarModelListRequest);
				localIntent.putExtra("brandName",mQueryCarInfoResponse.getCar().getBrand());
				localIntent.putExtra("serialName",mQueryCarInfoResponse.getCar().getSeries());
				localIntent.putExtra("selectYear", mQueryCarInfoResponse.getCar().getNoticDate());
				
				startActivityForResult(localIntent, CarCategorySelectActivity.CarModelListRequest);
			}else{
				Toast.makeText(mContext, mContext.getString(R.string.inputOrChooseSeries), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
		}
	}
	
	void showInsuranceCompany(){
		// The chosen company comes back through the InsuranceCompany case in onActivityResult.
		if(iscreator){
			Intent localIntent = new Intent(mContext, CarCategorySelectActivity.class);
			localIntent.putExtra("from", CarCategorySelectActivity.InsuranceCompany);
			startActivityForResult(localIntent, CarCategorySelectActivity.InsuranceCompany);
		}else{
			Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent){
		// A result without an intent, such as one from a screen closed without a choice, is
		// ignored completely and the list is not redrawn.
		if( resultIntent != null ){
			super.onActivityResult(requestCode, resultCode, resultIntent);
			switch (requestCode) {
			case CarCategorySelectActivity.BrandListRequest:
				if (resultCode == 1) {
					CarBrandData carBrand = (CarBrandData) resultIntent.getSerializableExtra("carBrand");
					// A new brand clears series, noticDate, type and exhaust, because those values
					// belong to the old brand. Choosing a series below clears the fields that
					// depend on it, and choosing a model clears exhaust.
					if( carBrand != null && mQueryCarInfoResponse.getCar() != null){
						mQueryCarInfoResponse.getCar().setBrand(carBrand.getBrandName());
						mQueryCarInfoResponse.getCar().setSeries("");
						mQueryCarInfoResponse.getCar().setNoticDate("");
						mQueryCarInfoResponse.getCar().setType("");
						mQueryCarInfoResponse.getCar().setExhaust("");
						isHaveUpdate=true;
					}
				}
				break;
			case CarCategorySelectActivity.SeriesListRequest:
				if (resultCode == 1) {
					String carSerial = resultIntent.getStringExtra("carSerial");
					if( !TextUtils.isEmpty(carSerial)&& mQueryCarInfoResponse.getCar() != null){
						mQueryCarInfoResponse.getCar().setSeries(carSerial);
						mQueryCarInfoResponse.getCar().setNoticDate("");
						mQueryCarInfoResponse.getCar().setType("");
						mQueryCarInfoResponse.getCar().setExhaust("");
						isHaveUpdate=true;
					}
				}
				break;

			case CarCategorySelectActivity.CarModelListRequest:
				if (resultCode == 1) {
					String carModel = resultIntent.getStringExtra("carModel");
					if( !TextUtils.isEmpty(carModel)&& mQueryCarInfoResponse.getCar() != null){
						mQueryCarInfoResponse.getCar().setType(carModel);
						mQueryCarInfoResponse.getCar().setExhaust("");
						isHaveUpdate=true;
					}
				}
				break;
			case CarCategorySelectActivity.InsuranceCompany:
				if( resultCode == 1 ){
					String company = resultIntent.getStringExtra("company");
					if( company != null ){
						changeInsuranceData(CarInfoEnum.InsuranceCompany, company);
						isHaveUpdate=true;
					}
				}
				break;
			// Request code 53 belongs to the plate screen started from onFunctionItemCLick. Any
			// exception while reading the plate is caught, and the plate is then left unchanged.
			case 53:
				if(resultCode==CarAddByPlateActivity.RESULT_PLATE){
					try {
					String value_plateNumberString=resultIntent.getStringExtra("plateNumber").toString();
					mQueryCarInfoResponse.getCar().setPlateNumber(value_plateNumberString);
					isHaveUpdate=true;
					} catch (Exception e) {
					}
				}
				break;
			case TerminalNumberCloudMirrorInt:
				if (resultCode == RESULT_OK){
					Log.d("deviceAddActivity", "paramInt2 == RESULT_OK");
					// A scanned code must have the form "key=value", and only the value is stored
					// as the cloud-mirror number; any other form shows a toast and changes
					// nothing.
					String deviceNumFromAdd = resultIntent.getExtras().getString("result");
					Log.d("二维码扫面字符创", "deviceNumFromAdd ="+deviceNumFromAdd);
					if (deviceNumFromAdd != null) {      
					//需验证条码					   
                      String deviceCode=checkResult(deviceNumFromAdd);      
                  	if(deviceCode==null||deviceCode.equals("")){
                  		ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
  						// This break leaves the switch, not the method, so refreshList below still
  						// runs.
  						break;					        			    
                      }
                  		String value_string=deviceCode;
                  		TerminalData data=new TerminalData();
                  		data.setType("1");
                  		data.setNumber(value_string);
                  		mQueryCarInfoResponse.getCar().setTerminals(replaceTerminalParam(data, mQueryCarInfoResponse.getCar().getTerminals()));
                  		isHaveUpdate=true;     
					} 
					}
					break;
		    case TerminalNumberInt:
		    	if (resultCode ==RESULT_OK){
		    	Log.d("deviceAddActivity", "paramInt2 == RESULT_OK");
				String deviceNumFromAdd = resultIntent.getExtras().getString("result");
				if(deviceNumFromAdd!=null){
		    	Log.d("二维码扫面字符创", "deviceNumFromAdd ="+deviceNumFromAdd);
                // For an ordinary terminal a code without "key=value" form goes to the
                // two-argument checkResult, which returns true for any string, so the raw scanned
                // text is stored as the number.
                String deviceCode=checkResult(deviceNumFromAdd);
				if(deviceCode==null||deviceCode.equals("")){
					//用来判断非华阳二维码是否可以添加
					if(checkResult(deviceNumFromAdd, 12)){
						TerminalData data=new TerminalData();
						data.setType("0");
						data.setNumber(deviceNumFromAdd);
						mQueryCarInfoResponse.getCar().setTerminals(replaceTerminalParam(data, mQueryCarInfoResponse.getCar().getTerminals()));
						isHaveUpdate=true;
						break;
					}
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.zxingoOtherCode));
					break;									    	
				}
		    	TerminalData data=new TerminalData();
				data.setType("0");
				data.setNumber(deviceCode);
				mQueryCarInfoResponse.getCar().setTerminals(replaceTerminalParam(data, mQueryCarInfoResponse.getCar().getTerminals()));
				isHaveUpdate=true;
		    	}
				}
		    	break;
			default:
				break;
			}
			// Runs after every result that carries an intent, including request codes that match
			// no case.
			refreshList();
			}
	}
	private boolean checkResult(String checkStr, int length) {
		// 不校验长度，始终允许
		return true;
	}
	private String checkResult(String checkStr) {
		// Splits on "=" and accepts the result only when there are exactly two parts. Example:
		// "sn=A1" gives "A1", while "A1" or "a=b=c" give "", and callers treat "" as an unreadable
		// code.
		String value_string="";
		String[] stringArray=null;
		try {
			if(checkStr!=null){
			stringArray=checkStr.split("=");
			if(stringArray!=null&&stringArray.length==2)
			value_string=stringArray[1];	
			}
		} catch (Exception e) {
			e.printStackTrace();
			value_string="";
		}
		return value_string;
	}
	public static boolean isLetterDigitOrChinese(String str) {    
		   String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";    
		   return str.matches(regex);    
		}
	
	/**
	 * 弹出日期选择的对话框
	 * @param time	时间
	 * @param tag	标签
	 */
	void showTimePickDialog(String time,String tag)
	{
		int year,month,day;
		
		// A stored date is split on "-" and its month is made zero-based for the picker; an empty
		// value starts the picker on today's date.
		if( !TextUtils.isEmpty(time) ){
			String[] arrayOfString = time.split("-");
			year = Integer.parseInt(arrayOfString[0]);
			month = Integer.parseInt(arrayOfString[1]) - 1;
			day = Integer.parseInt(arrayOfString[2]);
		}else{	
			Calendar localCalendar = Calendar.getInstance();
			year = localCalendar.get(Calendar.YEAR);
			month = localCalendar.get(Calendar.MONTH);
			day = localCalendar.get(Calendar.DAY_OF_MONTH);
		}
	    
		// tag is the row's enum ordinal as a string. It is compared with two fixed ordinals to
		// pick the title, and any other value gets the third title.
		int type = Integer.parseInt(tag);
		
		String titleString = "";
		
		if( 11 == type ){ //保养日期
			titleString = "保养日期";
	    }else if( 16 == type ){ //上牌日期
	    	titleString = "上牌日期";
	    }else {
	    	titleString="上次投保日期";
	    }
		
	    
	    new CustomerDatePickerDialog(mContext, 
	    		new DatePickerRedDialog.OnDateSetListener() {			
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day, int hour, int minute) {
						// The picker month is zero-based, so it is raised by one, and the date is
						// normalized to yyyy-MM-dd. Example: month index 2 and day 5 become "-3-5"
						// and then "-03-05". changeCarInfo reads the picker view's tag as the row
						// ordinal.
						String dateStr = DateTimeUtils.getStringByString(year+"-"+(month+1)+"-"+day, "yyyy-M-d", "yyyy-MM-dd");
						try {
							 if(CheckNextDate(dateStr)){
							        changeCarInfo((String)view.getTag(),dateStr);
									refreshList();
							 }else{
								 ToastUtil.showToast(mContext, getString(R.string.checkDateNow));
							 }
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
					}	  	
	    }, year, month, day , 1, false, 0, 0, titleString).ShowDatePicket(tag);
	}
	void showAlertDialog(){	
		// Asks for confirmation before deleting. Confirming disables the delete action, and
		// deleteEditCarInfo's onFinish enables it again whether the request succeeds or fails.
		textAlertDialog=new CommonTextAlertDialog(mContext, textAlertDialog);
		textAlertDialog.setTitle(R.string.deleteCar);
		textAlertDialog.setMessage(R.string.isDeleteCar);
		textAlertDialog.setPositiveButton(null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				righTextView.setEnabled(false);
				textAlertDialog.dismiss();
				deleteEditCarInfo();		
			}
		} );
		textAlertDialog.setNegativeButton(null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				textAlertDialog.dismiss();
			}
		});
		
	}
	public void deleteEditCarInfo(){
		// Only the user id and the car id are sent; any unsaved edits are dropped when the car is
		// deleted.
		RemoveCarRequest mRemoveCarRequest=new RemoveCarRequest();
		mRemoveCarRequest.setUserId(pApplication.getAccountData().getUserId());
		mRemoveCarRequest.setCarId(current_carId);
		String requestStr = ProjectionApplication.getGson().toJson(mRemoveCarRequest);
		Log.e("删除车辆", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req",requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog != null){
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
					mProgDialog.show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();	
				righTextView.setEnabled(true);
				if( mProgDialog != null ){
					mProgDialog.hide();
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					RemoveCarResponse mRemoveCarResponse=ProjectionApplication.getGson().fromJson(content, RemoveCarResponse.class);						
					if("100".equals(mRemoveCarResponse.getResultCode())){
						Intent localIntent = new Intent();
						// The caller gets edit "0" and the default car id from the server's reply,
						// and the first cached car with this id is removed before the screen
						// finishes with result code 1.
						localIntent.putExtra("edit", "0");
						localIntent.putExtra("carid", mRemoveCarResponse.getDefaultCarId());
						List<CarData> cacheCars = pApplication.getAccountData().getCars();
						// The newer sign-in leaves the older store's car list unset.
						if (cacheCars == null) cacheCars = new ArrayList<CarData>();
						for(int i=0;i<cacheCars.size();i++){
							if( current_carId.equals( cacheCars.get(i).getId()) ){
								try {
									cacheCars.remove(i);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
						pApplication.getAccountData().setCars(cacheCars);
						setResult(1, localIntent);
						finish();
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mRemoveCarResponse.getResultCode());
					}
				}
			}
		});
	}
	@Override
	public void onFunctionItemCLick(int pos,String result) {
		// pos is the adapter position; result is used only by the DefaultCar row. Rows whose data
		// is edited in place check iscreator before opening an editor, while the help rows open
		// their image for every user.
		if( mAdapter != null ){
			CarInfoDisplayData displayInfo = mAdapter.getItem(pos);
			CarInfoEnum type = displayInfo.getType();
			switch (type) {
				case PlateNumber:{
					if(iscreator){
						String plateNumber=displayInfo.getValue();
						Intent intent = new Intent(mContext ,CarAddByPlateActivity.class);
	    				intent.putExtra("plateNumber", plateNumber);
						// Request code 53 must match the plate case in onActivityResult.
						startActivityForResult(intent ,53 );
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
				}	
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
				case EngineNumber: {
					if(iscreator){
						// Input type 1 is used for the VIN and engine number, and type 2 below for
						// the mileage rows; the row ordinal becomes the dialog's tag.
						showEditDialog(mContext.getString(type.getResID()), displayInfo.getValue(), String.valueOf(type.ordinal()),1);
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
				}
					break;
					
				case BasicInfoHelp:{
					showImageDialog(R.drawable.pic_driver_license, String.valueOf(type.ordinal()));
				}
					
					break;
					
				case TotalMileage:	
				case LastMaintenanceMileage:{
					if(iscreator){
						showEditDialog(mContext.getString(type.getResID()), displayInfo.getValue(), String.valueOf(type.ordinal()),2);
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
				}	
					break;
					
				case LastMaintenanceDate:
				case RegistrationDate:
				case InsuranceDate://弹出时间对话框
					if(iscreator){
							showTimePickDialog(displayInfo.getValue(),String.valueOf(type.ordinal()));
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
					break;
		
				case MaintenanceMileageInterval:{
					//选择保养里程间隔
					if(strAarray==null)
						strAarray = mContext.getResources().getStringArray(R.array.MaintenanceMileageInterval);
					SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, mContext.getString(R.string.maintenanceDrivingRangeInterval), strAarray,
							0, new SingleCheckDialog.CheckedListener(){
						
								@Override
								public void onSelect(int which) {
									// The stored value is the chosen text from the resource array,
									// and pos is passed to changeCarInfo as the enum ordinal.
									changeCarInfo( String.valueOf(pos) ,strAarray[which] );
									refreshList();
								}
								
							});
					
					singleCheckDialog.show(getSupportFragmentManager(), "changeDrivingRangeInterval");
				}
					
					break;
					
				case InsuranceCompany:
					showInsuranceCompany();
					break;
		
				case TerminalNumber:{
					if(iscreator) {
						Intent intent = new Intent(mContext ,CaptureActivity.class);
						startActivityForResult(intent,TerminalNumberInt);
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
				}	
					break;
					
				case DeviceInfoHelp:{
					showImageDialog(R.drawable.pic_device, String.valueOf(type.ordinal()));
				}

					break;
					
				case TerminalNumberCloudMirror:{
					if(iscreator){
						Log.d("ASX", "TerminalNumberCloudMirror");
						Intent intent = new Intent(mContext ,CaptureActivity.class);
						startActivityForResult(intent,TerminalNumberCloudMirrorInt);
					}else{
						Toast.makeText(mContext,mContext.getString(R.string.editCarAlert) ,Toast.LENGTH_SHORT).show();
					}
				}
					break;
					
				case DeviceInfoHelpAddOne:{
					showImageDialog(R.drawable.pic_device_add_one, String.valueOf(type.ordinal()));
				}

					break;
	
				case DeviceInfoSelect:{					
					String[] mAarray = mContext.getResources().getStringArray(R.array.DeviceInfoSelect);	
					SingleCheckDialog deviceSelectDialog=new SingleCheckDialog(mContext, mContext.getString(R.string.preferredEquipment), mAarray, 0, new SingleCheckDialog.CheckedListener(){				
								@Override
								public void onSelect(int which) {
									// Maps the chosen index to a stored code: 0 gives "99", 1
									// gives "0" and 2 gives "1". The last two equal the terminal
									// type codes used in replaceTerminalParam.
									String value="99";
									switch (which) {
									case 0:
										value="99";
										break;
									case 1:
										value="0";
										break;
									case 2:
										value="1";
										break;
									default:
										break;
									}
									changeCarInfo( String.valueOf(pos),value );
									refreshList();
								}}, 0);
					deviceSelectDialog.show(getSupportFragmentManager(), "changeDeviceInfoSelect");
				}
					
					break;
				case DefaultCar:
					// Writes the adapter's result straight into the car and does not redraw the
					// list.
					mQueryCarInfoResponse.getCar().setDefaultCar(result);
					break;
				case DeleteCar:
					// The DeleteCar row submits the current edits through saveCarInfo.
					saveCarInfo();
					break;
				default:
					break;
			}
		}
	}
	
	private boolean validateVinKey(String key) {
		Matcher matcher = VIN_REGEX.matcher(key);
		return matcher.matches();
	}
	private boolean validateKey(String key) 
	{
		Matcher matcher = LOGIN_REGEX.matcher(key);
		return matcher.matches();
	}
	/**
	 * 校验车牌号码、品牌、车系、车型、车架号、发动机号、排量
	 */
	public boolean checkBasicInput()
	{
		boolean valid = true;
		if(iscreator){//判断是否是创建者
			// 车牌号码
			if (TextUtils.isEmpty(mQueryCarInfoResponse.getCar().getPlateNumber())) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.Car_plate_null_warning));
				valid = false;

			} else if (7!=mQueryCarInfoResponse.getCar().getPlateNumber().length()) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.plate_length_error_warning));
				valid = false;

			}else  if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getPlateNumber())){
				 ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				 valid = false;
			}else if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getBrand())) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				valid = false;
			}else  if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getSeries())){
				ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				valid = false;
			}else  if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getType())){
				ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				valid = false;
			} else  if(TextUtils.isEmpty(mQueryCarInfoResponse.getCar().getVin())){
				ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_null_warning));
				valid = false;
			}else 	 if (17!=mQueryCarInfoResponse.getCar().getVin().length()) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_length_warning));
				valid = false;

			}else  if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getVin())){
				 ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				 valid = false;
			}else if (!validateVinKey(mQueryCarInfoResponse.getCar().getVin())) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.frame_number_format_warning));
				valid = false;
			} else  if (EmojiUtil.containsEmoji(mQueryCarInfoResponse.getCar().getEngineNumber())){
				 ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
				 valid = false;
			}else  if (!TextUtils.isEmpty(mQueryCarInfoResponse.getCar().getExhaust())&&!validateKey(mQueryCarInfoResponse.getCar().getExhaust())) {
				ToastUtil.showToast(mContext, mContext.getString(R.string.displacement_number_error_warning));
				valid = false;

			}
		}
		return valid;
	}
	/**
	 * 将设备类型参数 type ，number跟cloudMirrorNumber，做个整合
	 * @param data 要设置的设备数据
	 * @param list 现有的设备列表
	 * @return 整合后的设备列表
	 */
	private List<TerminalData> replaceTerminalParam(TerminalData data, List<TerminalData> list){
		// Changes the given list in place and keeps at most one entry per type. An empty list gets
		// the new entry plus an empty entry of the other type, in the order "0" then "1". A single
		// entry of the same type is replaced and an empty entry of the other type is added, while
		// a single entry of the other type just has the new one appended.
		String typeString=data.getType();  //要设置的terminals的类型
		if (list==null) {
			list=new ArrayList<>();
		}
		int length=list.size();
		switch (length) {
		case 0:
			if (typeString.equals("0")) {
				list.add(data);
				TerminalData otherTerminal=new TerminalData();
				otherTerminal.setType("1");
				list.add(otherTerminal);
			}else {
				TerminalData otherTerminal=new TerminalData();
				otherTerminal.setType("0");
				list.add(otherTerminal);
				list.add(data);
			}
			break;
        
		case 1:
			String typeTemp= list.get(0).getType(); 
			if (typeString.equals(typeTemp)) {        //是同种Terminal数据，清空配置信息，刷新数据。                      	
				list.remove(0);
				list.add(data);
				TerminalData dataTemp=new TerminalData();
				if (typeString.equals("0")) {
					dataTemp.setType("1");
				}else {
					dataTemp.setType("0");
				}
				list.add(dataTemp);
				
			}else {         //添加另一个Terminal
				list.add(data);
			}
			
			break;
				
		case 2:  //已经有一个terminal车镜与另外一个，更新其中一个
			// With two entries, the entry of the same type is removed and the new one appended, so
			// the order can change. Example: [0:A, 1:B] set to 0:C becomes [1:B, 0:C]. The getters
			// search by type, so this order does not affect the display. Lists longer than two are
			// returned unchanged.
			int dex=999;        //找着需要更换的terminal
			for (int i = 0; i < length; i++) {
				if (list.get(i).getType().equals(typeString)) {
					dex=i;
				}
			}
			list.remove(dex);
			list.add(data);
			break;
		default:
			break;
		}
		return list;
	}
	/**
     * 提示解绑设备，确认后清空设备号
     * @param id 列表中的位置
     */
	void ShowUnboundWaring(final int id){
		// Confirming the prompt clears the terminal number by passing the list position to
		// changeCarInfo as the ordinal, which sets an empty number.
		commonTextAlertDialog=new CommonTextAlertDialog(mContext, textAlertDialog);
		commonTextAlertDialog.setTitle(R.string.visitor_title);
		commonTextAlertDialog.setMessage(R.string.deviceunbound);
		commonTextAlertDialog.setNegativeButton(getString(R.string.cancelBtn),new OnClickListener() {
			@Override
			public void onClick(View v) {
				commonTextAlertDialog.dismiss();
			}
		});
		commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn),new OnClickListener() {
			@Override
			public void onClick(View v) {
			  changeCarInfo(String.valueOf(id), "");
			  refreshList();
			  commonTextAlertDialog.dismiss();
			}
		} );
	}
	  public boolean CheckNextDate(String nextDate) throws ParseException {
	        // The picked date is parsed as midnight, so today or any earlier day returns true and
	        // any later day returns false. A string not in yyyy-MM-dd form throws ParseException,
	        // which the picker listener catches.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        return compareDate(new Date(), sdf.parse(nextDate));
	  }

	    public boolean compareDate(Date d1, Date d2) {
	        Calendar c1 = Calendar.getInstance();
	        Calendar c2 = Calendar.getInstance();
	        c1.setTime(d1);
	        c2.setTime(d2);
	        // Returns true when d1 is the same instant as d2 or later.
	        int result = c1.compareTo(c2);
	        return result >= 0;
	    }	

	@Override
	protected void onDestroy() {
		// Dismisses any dialog that is still open so it does not outlive the activity's window.
		if (mProgDialog != null) mProgDialog.dismiss();

		if(commonTextAlertDialog!=null)commonTextAlertDialog.dismiss();
		if(textAlertDialog!=null)textAlertDialog.dismiss();
		
		super.onDestroy();
	}
	
}
