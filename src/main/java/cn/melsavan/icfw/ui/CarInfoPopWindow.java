/*
 * A pop-up card, inflated into this LinearLayout, that shows one vehicle's plate, owner, phone,
 * status, speed, address and brand logo and turns taps on its sections into actions. init tags
 * each clickable view with a CarInfoWindowFun value and makes this view its click handler. onClick
 * reads the tag back and either hands it to a listener given at construction or, with none, starts
 * the matching screen or the dialer itself. updateInfo stores the vehicle record those actions
 * read, and setCurrentUserId supplies the user id put in their extras, so both belong before any
 * tap.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarControllerActivity;
import cn.melsavan.icfw.activity.CarDashboardActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarDrivingRecordActivity;
import cn.melsavan.icfw.activity.CarRealTimePositionActivity;
import cn.melsavan.icfw.activity.CarTeamPositionOnMapActivity;
import cn.melsavan.icfw.activity.CarTrackListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.activity.SetGestureLockActivity;
import cn.melsavan.icfw.constant.Constants;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.utils.GestureLockPatternUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class CarInfoPopWindow extends LinearLayout implements View.OnClickListener{
	ImageView carlogoIV;
	TextView tv_pop_1;
	TextView tv_pop_2;
	TextView tv_pop_3;
	TextView tv_pop_4;
	TextView tv_pop_5;
	TextView tv_pop_6;
	String mCurrentUserId;
	/**
	 * Read only in init, where false hides the ccc and ddd sections. setIsShow afterwards changes
	 * only this field.
	 */
	Boolean isShow = true;
	HAllCarInfo mCarInfo = null;
	/**
	 * When non-null, it receives every tagged tap, and onClick's built-in handling, close
	 * included, is skipped.
	 */
	CarInfoPopWindowClickListener listener; 
	Context mContext;
	public CarInfoPopWindow(Context context) {
		this(context,true);
	}
	public CarInfoPopWindow(Context context,Boolean isShow) {
		this(context,null,isShow);
	}
	/**
	 * Both shorter constructors end here. The one-argument form means isShow is true and there is
	 * no listener.
	 */
	public CarInfoPopWindow(Context context,CarInfoPopWindowClickListener listener,Boolean isShow) {
		super(context); 
		this.listener = listener;
		this.isShow = isShow;
		mContext = context;
		init(context); 
	}
	void init(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views to this LinearLayout, so
		// findViewById on this also finds them.
		View poiDetailView = inflater.inflate(R.layout.poi_detail_view, this);
		carlogoIV = (ImageView)poiDetailView.findViewById(R.id.carlogo);
		tv_pop_1 =(TextView)poiDetailView.findViewById(R.id.map_bubbleTitle);
		tv_pop_2 =(TextView)poiDetailView.findViewById(R.id.map_bubbleText);
		tv_pop_3 =(TextView)poiDetailView.findViewById(R.id.map_bubbleText2);
		// The phone number text also acts as a button, and its tag routes taps to telDriver.
		tv_pop_3.setTag(CarInfoWindowFun.telphone);
		tv_pop_3.setOnClickListener(this);
		tv_pop_4 =(TextView)poiDetailView.findViewById(R.id.map_bubbleText4);
		tv_pop_5 =(TextView)poiDetailView.findViewById(R.id.map_bubbleText5);
		tv_pop_6 =(TextView)poiDetailView.findViewById(R.id.map_bubbleText6);
		LinearLayout trackLayout = (LinearLayout)poiDetailView.findViewById(R.id.trackLayout);
		trackLayout.setOnClickListener(this);
		trackLayout.setTag(CarInfoWindowFun.track);
		RelativeLayout detectLayout = (RelativeLayout)poiDetailView.findViewById(R.id.detectLayout);
		detectLayout.setOnClickListener(this);
		detectLayout.setTag(CarInfoWindowFun.detect);
		LinearLayout conditionLayout = (LinearLayout)poiDetailView.findViewById(R.id.conditionLayout);
		conditionLayout.setOnClickListener(this);
		conditionLayout.setTag(CarInfoWindowFun.condition);
		RelativeLayout positionLayout = (RelativeLayout)poiDetailView.findViewById(R.id.positioning);
		positionLayout.setOnClickListener(this);
		positionLayout.setTag(CarInfoWindowFun.position);

		
		LinearLayout drivingRecorderLayout = (LinearLayout)poiDetailView.findViewById(R.id.drivingRecorderLayout);
		drivingRecorderLayout.setOnClickListener(this);
		drivingRecorderLayout.setTag(CarInfoWindowFun.drivingRecorder);
		
		
		RelativeLayout instrumentLayout = (RelativeLayout)poiDetailView.findViewById(R.id.instrumentLayout);
		instrumentLayout.setOnClickListener(this);
		instrumentLayout.setTag(CarInfoWindowFun.instrument);
		
		// Both lookups are null-checked, so the layout may omit these sections.
		if(!isShow){
			LinearLayout tmpLayout = (LinearLayout)findViewById(R.id.ccc);
            if(tmpLayout != null)  tmpLayout.setVisibility(View.GONE);
            tmpLayout = (LinearLayout)findViewById(R.id.ddd);
            if(tmpLayout != null)  tmpLayout.setVisibility(View.GONE);
		}
		
		ImageButton button =  (ImageButton)findViewById(R.id.ib_exit);
		// Its tag makes onClick hide the card unless a listener takes the tap.
		button.setTag(CarInfoWindowFun.close);
		button.setOnClickListener(this);

	}
	
	
	public enum CarInfoWindowFun{
		track,	//轨迹
		detect,	//诊断
		condition,	//工况
		position,	//位置
		drivingRecorder, //行车记录
		carController, //车辆控制
		telphone,	//电话
		instrument, //仪表
		close //关闭
	}
	/**
	 * Keeps info as mCarInfo, which each action except close reads. A null info throws at its
	 * first getter.
	 */
	public void updateInfo(HAllCarInfo info){
		mCarInfo = info;
		tv_pop_1.setText(info.getPlateNumber());
		tv_pop_2.setText(String.valueOf(mContext.getString(R.string.carOwnerColon))+info.getDriverName());
		tv_pop_3.setText(info.getDriverMobile());  
		tv_pop_3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		
		// Device status "0" pairs the status label with an unknown-state string instead of the
		// translated terminal status.
		if("0".equals(mCarInfo.getDeviceStatus()))
		{
			tv_pop_4.setText(Constants.getDeviceStatusByCode(mCarInfo.getDeviceStatus())+":"+mContext.getString(R.string.unknownStr));
		}
		else
		{
			tv_pop_4.setText(Constants.getDeviceStatusByCode(mCarInfo.getDeviceStatus())+":"+Constants.getTermStatusByCode(mCarInfo.getTermStatus()));
		}
		  
		 tv_pop_5.setText(String.valueOf(mContext.getString(R.string.speedColon))+info.getLastSpeed()+"km/h");
		 tv_pop_6.setText(info.getAddress());
		
		// If the logo is null or empty, the image view shows the default logo.
		if(info.getBrandLogo()!=null && !"".equals(info.getBrandLogo())){
		    // A non-empty logo path is appended to a fixed host. The options show the default logo
		    // while loading, for an empty URI and on failure, and cache the image in memory and on
		    // disk.
		    String brandLogo="http://203.0.113.10"+info.getBrandLogo();
		 	 // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
            com.nostra13.universalimageloader.core.DisplayImageOptions   mDisplayImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		  		.showImageOnLoading(R.drawable.default_car_logo) // 设置图片在下载期间显示的图片
		  		.showImageForEmptyUri(R.drawable.default_car_logo)// 设置图片Uri为空或是错误的时候显示的图片
		  		.showImageOnFail(R.drawable.default_car_logo)  // 设置图片加载/解码过程中错误时候显示的图片
		  		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		  		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		  		.considerExifParams(true)   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		  		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		  		.displayer(new SimpleBitmapDisplayer())// 设置图片的显示方式
		  		.build();// 构建完成
            
            ImageLoader.getInstance().displayImage(brandLogo, carlogoIV,mDisplayImageOptions);
		}else{
			// Cancelling any pending load for this ImageView stops an earlier car's logo from
			// replacing the default when that load finishes.
			ImageLoader.getInstance().cancelDisplayTask(carlogoIV);
			carlogoIV.setImageResource(R.drawable.default_car_logo);
		}
	
	}
	
	/**
	 * The gesture-lock branch of onClick builds the same four extras for SetGestureLockActivity.
	 */
	void showTrack(){
		Intent intent = new Intent(mContext, CarTrackListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("carid", mCarInfo.getCarId());
		bundle.putString("carplate", mCarInfo.getPlateNumber());
		bundle.putString("userid", mCurrentUserId);
		bundle.putString("from", "map");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	void showCondition(){
		Intent intent = new Intent(mContext, DriveStatisticalAnalysisActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("carid", mCarInfo.getCarId());
		bundle.putString("userid", mCurrentUserId);
		bundle.putString("carplate", mCarInfo.getPlateNumber());
		//from为"map"则是标志从地图车辆气泡进入的
		bundle.putString("from", "map");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * Passes the stored position, heading, both statuses, receive time and speed as strings, with
	 * init_type "1".
	 */
	void showPosition(){
		Intent localIntent = new Intent(mContext, CarRealTimePositionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("init_type", "1");
		bundle.putString("lastLatitude", mCarInfo.getLastLatitude());
		bundle.putString("lastLongitude", mCarInfo.getLastLongitude());
		bundle.putString("user_id", mCurrentUserId);
		bundle.putString("Direction", mCarInfo.getDirection());
		bundle.putString("TermStatus", mCarInfo.getTermStatus());
		bundle.putString("DeviceStatus",mCarInfo.getDeviceStatus());
		bundle.putString("carid", mCarInfo.getCarId());
		bundle.putString("LastRevcTime", mCarInfo.getLastRevcTime());
		bundle.putString("LastSpeed", mCarInfo.getLastSpeed());
		localIntent.putExtras(bundle);
		mContext.startActivity(localIntent);
	}
	void showCarController() {
		Intent localIntent = new Intent(mContext, CarControllerActivity.class);
		localIntent.putExtra("carid", mCarInfo.getCarId());
		localIntent.putExtra("userid", mCurrentUserId);
		mContext.startActivity(localIntent);
	}
	void showDrivingRecorder(){
		Intent localIntent = new Intent(mContext, CarDrivingRecordActivity.class);
		localIntent.putExtra("carid", mCarInfo.getCarId());
		localIntent.putExtra("userid", mCurrentUserId);
		mContext.startActivity(localIntent);
	}
	
	void telDriver(){
		Intent localIntent = new Intent(
				Intent.ACTION_DIAL);
		// A null mobile number yields a bare "tel:" URI. ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call.
		localIntent.setData(Uri.parse("tel:"
				+ (mCarInfo.getDriverMobile() == null ? "" : mCarInfo.getDriverMobile())));
		mContext.startActivity(localIntent);
	}
	
	
	void showInstrument() {
		Intent intent = new Intent(mContext, CarDashboardActivity.class);
		intent.putExtra("carid", mCarInfo.getCarId());
		intent.putExtra("userid", mCurrentUserId);
		mContext.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// A view without a tag gives null and the tap is ignored. A tag of another type would fail
		// this cast.
		CarInfoWindowFun fun = ((CarInfoWindowFun)v.getTag());
		if(fun != null){
			if(listener != null){
				listener.onCarInfoPopWindowClickListener(fun);
			}else {
				switch (fun) {
				case track://轨迹
					// With the gesture-lock flag set, the track screen is reached through
					// SetGestureLockActivity with action 4. This branch and detect cast mContext,
					// so without a listener the card must sit in a CarTeamPositionOnMapActivity.
					if(GestureLockPatternUtils.getGestureLockFlag(mContext)){
						Intent intent = new Intent(mContext, SetGestureLockActivity.class);
						intent.putExtra("action", 4);
						Bundle bundle = new Bundle();
						bundle.putString("carid", mCarInfo.getCarId());
						bundle.putString("carplate", mCarInfo.getPlateNumber());
						bundle.putString("userid", mCurrentUserId);
						bundle.putString("from", "map");
						intent.putExtras(bundle);
						((CarTeamPositionOnMapActivity)mContext).startActivity(intent);
					}else{
						showTrack();
					}
					break;
				// Starts the check through the hosting map activity with the car id and "0".
				case detect://诊断
					((CarTeamPositionOnMapActivity)mContext).startCheck(mCarInfo.getCarId(),"0");
					break;
				case condition://工况
					showCondition();
					break;
				case position://位置
					showPosition();
					break;
				case drivingRecorder:
					showDrivingRecorder();
					break;
				case carController:
					showCarController();
					break;
				case telphone: 
					telDriver();
					break;
				case instrument:
					showInstrument();
					break;
				case close:
					// INVISIBLE hides the card but keeps its space in the layout.
					setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * Put in the extras of each screen the show methods start. If it was never set, they carry
	 * null.
	 */
	public void setCurrentUserId(String id) {
		mCurrentUserId = id;
	}
	
	public void setIsShow(Boolean show){
		isShow = show;
	}
	
	
	public interface CarInfoPopWindowClickListener{
		void onCarInfoPopWindowClickListener(CarInfoWindowFun fun);
	}
}
