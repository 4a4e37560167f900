/*
 * Drives a home screen that shows an ad carousel with a fuel-price page, car-check and today's
 * driving figures, a role-based function grid, and weather and traffic-restriction views fed by
 * device location. onCreateView builds the view once and caches it; onResume reloads the role, car
 * data and new-item markers and restarts location and the carousel timer. Server calls go through
 * RxVolley with a JSON "req" parameter, and their callbacks write shared fields (mcheckScore,
 * maveOil, mAdResponse and others) before redrawing. A Timer posts UPDATE_BANNER to myHandler, and
 * MyPageChangeListener wraps the carousel at its duplicate end pages. Scanning a code can switch
 * the shop through index, which rebuilds the whole view.
 */
package cn.melsavan.icfw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.SalesPromotionDetailActivity;
import cn.melsavan.icfw.constant.DeviceInfoFactory;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.db.NewAlarm;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.DrivingStatisticsRequest;
import cn.melsavan.icfw.domain.request.IndexRequest;
import cn.melsavan.icfw.domain.request.QueryAdPositionRequest;
import cn.melsavan.icfw.domain.request.QueryCarFaultRecordLatestRequest;
import cn.melsavan.icfw.domain.request.QueryNewEventAlarmRequest;
import cn.melsavan.icfw.domain.request.StartCarCheckRequest;
import cn.melsavan.icfw.domain.response.AdData;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.IndexResponse;
import cn.melsavan.icfw.domain.response.QueryAdPositionResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryNewEventAlarmResponse;
import cn.melsavan.icfw.domain.response.StartCarCheckResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.ui.OilView;
import cn.melsavan.icfw.ui.TrafficRestrictionViewController;
import cn.melsavan.icfw.ui.WeatherView;
import cn.melsavan.icfw.ui.XCircleIndicator;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.FunctionResourse;
import cn.melsavan.icfw.utils.RadarSearchHelper;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment{

	/**
	 * Request code passed to the scanner activity; onActivityResult uses it to find the scan
	 * result.
	 */
	public static final int CAPTURE_SHOP_ID = 101;
	/**
	 * Message code the timer task posts to myHandler to move the carousel on by one page.
	 */
	public static final int UPDATE_BANNER = 9;

	
	/**
	 * Holds whichever confirmation dialog was built last, so that onDestroyView can dismiss it and
	 * button listeners can close it.
	 */
	private CommonTextAlertDialog commonTextAlertDialog;
	
	/**
	 * Carousel whose page order refreshSlidingPlayView sets up as a loop: a leading copy page, the
	 * ads, the fuel-price page and a trailing copy.
	 */
	private AbSlidingPlayView mSlidingPlayView;

    String TAG= HomeFragment.class.getSimpleName();
    
	/**
	 * Role object that runs each function; it is rebuilt whenever currentRoleType changes.
	 */
	private BaseRole currentRole;
	
	private WeatherView mWeatherView;	
	private FunctionGridView functionGridView;
	private RoleManager.ROLE_ENUM currentRoleType;
	

	private View view;
	private LayoutInflater mInflater;
	/**
	 * Root view kept across onCreateView calls so the layout is inflated only once while the
	 * reference is still live.
	 */
	protected WeakReference<View> mRootView;
	/**
	 * Location helper, created on the first onResume and set back to null in onDestroyView so the
	 * next resume creates it again.
	 */
	private RadarSearchHelper raSearch = null;
	private ProgressDialog mProgDialog;
	private OilView mOilView;
	/**
	 * Found lazily by the location listener the first time a location comes in.
	 */
	private TextView tv_check_fen,tv_fault_count,tv_avg_oil,tv_mileage,vehicleRestrictTextView;
	private RatingBar ratingBar_check,ratingBar_drive;
	private ImageView iv_right1;
	
	/**
	 * Car the score and driving requests refer to; null or empty stops both requests from being
	 * sent.
	 */
	private String currentCarId = "";
	/**
	 * Values that are currently displayed. Server replies overwrite them only with non-empty
	 * fields, and error replies reset them to zeros.
	 */
	String mcheckScore="100";
	String mfaultCount="0";
	String maveOil="0.0";
	String mtodayMileage="0";
	float mOilStar=5.0f;
	float mhealth=5.0f;
	
	/**
	 * Both are null while no auto-scroll is running; initTimer creates them as a pair and
	 * unRegisterTimer clears them as a pair.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private XCircleIndicator indicator;
	/**
	 * Carousel page index the timer moves from; onPageSelected keeps it in step with manual
	 * swipes.
	 */
	private int currentPosition = 0;
	
	private ProjectionApplication projectionApplication;
	/**
	 * Delay in milliseconds before the first auto-scroll and between later ones.
	 */
	private final int interval = 5000;
	
	/**
	 * Set on a touch down; while set, the next timer tick does not scroll and only clears the
	 * flag, so a touch delays auto-scroll by one tick.
	 */
	private boolean touchFlag = false;
	
	/**
	 * Runs on the thread that created the fragment, so the Timer thread can only reach the
	 * carousel through this handler.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_BANNER:
				
				// An empty carousel is left alone, so ticks that arrive before the ads load do
				// nothing.
				if(mSlidingPlayView != null && mSlidingPlayView.getCount() != 0){
					if(!touchFlag){
						
						// The index only moves while strictly between the first and last pages.
						// From the last page it is not increased; the page listener jumps back to
						// page 1 once the scroll settles. With 6 pages, 4 becomes 5, and then the
						// idle wrap returns to 1.
						if (currentPosition > 0 && currentPosition < (mSlidingPlayView.getCount() - 1)) {
							currentPosition++;
						}	
						mSlidingPlayView.getViewPager().setCurrentItem(currentPosition);
					}else{
						touchFlag = false;
					}
				}

				break;
			default:
				break;
			}
		
			super.handleMessage(msg);
		}
	};
	
    
	/**
	 * On every resume, either reacts to a role change or refreshes the car data, then always
	 * refreshes the new-item markers, location and carousel timer.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// A role change, such as logging in or out, rebuilds the role and clears the car. A
		// visitor gets zeroed figures, and other roles show nothing new until the next resume,
		// because currentCarId is now null.
		if(currentRoleType != ProjectionApplication.getInstance()
				.getAccountData().getRoleType()){
			 currentRoleType = ProjectionApplication.getInstance()
											.getAccountData().getRoleType();

			 currentRole = new RoleManager(mContext,currentRoleType).getRole();
			 
			 currentCarId = null;
			 
			 if(RoleManager.ROLE_ENUM.Vistor == currentRoleType){
				 maveOil="0";
				mtodayMileage="0";
				mOilStar=5.0f;
				displayDriveAnalyzeData();
				mcheckScore = "0";
				 mfaultCount = "0";
				 displayCarFaultData();
			 }
		}else{
			// Same role: pick up the default car again, since it may have changed elsewhere, and
			// reload both summaries.
			currentCarId = ProjectionApplication.getInstance()
					.getAccountData().getDefaultCarId();
			 getDriveAnalyzeData();
			 getCarFaultData();
		}

		setNewAlarm();


		 // The first resume configures location with high accuracy, address and direction; later
		 // resumes only ask the existing helper for a fresh fix.
		 if(raSearch == null){
				Log.d(" onResume", "home fragment onresume");

		     LocationClientOption option = new LocationClientOption();
		     option.setOpenGps(true);
		     option.setCoorType("bd09ll");
		     option.setIsNeedAddress(true);
		     option.setNeedDeviceDirect(true);
		     option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		     option.setProdName(getActivity().getPackageName());  //设置产品线名称
		    
		     MyLocationListener locationListener = new MyLocationListener();
		     raSearch = new RadarSearchHelper(mContext, locationListener, option);
		 }else{
			  raSearch.requestLoaction();
		 }
		 
		 // Does nothing if a timer already runs or the carousel has fewer than 2 pages;
		 // refreshSlidingPlayView calls it again once ads arrive.
		 initTimer();
	}
	
	/**
	 * Asks the server for the latest publish times of the grid sections, then lets refreshNewAlarm
	 * mark the sections that changed.
	 */
	private void setNewAlarm(){
		QueryNewEventAlarmRequest request = new QueryNewEventAlarmRequest();		

		String requestStr = ProjectionApplication.getGson().toJson(request);		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// An HTML page in place of JSON is treated as a service error and is not parsed.
				if(content.contains("<!DOCTYPE html")){
					
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}

				Log.d(TAG, "onSuccess = "+ content);
				// Stored in a field because refreshNewAlarm reads the response from there, not
				// from a parameter.
				mNewAlarmResponse = ProjectionApplication.getGson().fromJson(content, QueryNewEventAlarmResponse.class);
				if("100".equals(mNewAlarmResponse.getResultCode())){
					refreshNewAlarm();
				}else{
					
					ErrorPrompt.showErrorPrompt(mContext, mNewAlarmResponse.getResultCode());
				}
            }			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
	            Log.d(TAG, "onFailure = "+strMsg);

			}
			@Override
			public void onFinish(){
				Log.d(TAG, "onFinish");
				super.onFinish();
			}
		});
	}

	QueryNewEventAlarmResponse mNewAlarmResponse;
	/**
	 * Map keys 1 to 5 each belong to one grid section, in the order shown below. A missing or
	 * empty time leaves that section's marker as it was. The grid is redrawn once at the end so
	 * the markers show.
	 */
	protected void refreshNewAlarm() {
		Map<Integer, String> timeStampMap = mNewAlarmResponse.getTimeStampMap();
		
		if(timeStampMap != null ){
			String time = timeStampMap.get(1);
			
			if(time != null && !time.equals("")){
				updateNewAlarm(mContext.getString(R.string.home_function_productshow), timeStampMap.get(1));
			}
			
			String time1 = timeStampMap.get(2);
			if(time1 != null && !time1.equals("")){
			updateNewAlarm(mContext.getString(R.string.home_function_sales_promotion), timeStampMap.get(2));
			}			
			
			String time2 = timeStampMap.get(3);
			if(time2 != null && !time2.equals("")){
			updateNewAlarm(mContext.getString(R.string.home_function_coupons), timeStampMap.get(3));		
			}
			
			String time3 = timeStampMap.get(4);
			if(time3 != null && !time3.equals("")){	
			updateNewAlarm(mContext.getString(R.string.home_function_calssroom), timeStampMap.get(4));
			}

			String time4 = timeStampMap.get(5);
			if(time4 != null && !time4.equals("")){	
			updateNewAlarm(mContext.getString(R.string.SalesPromotionActivity_title), timeStampMap.get(5));
			}

			// Requires initFunctionGridView to have run, which initView does during the first
			// onCreateView.
			functionGridView.getAdapter().notifyDataSetChanged();
			
		}
	}


	/**
	 * Local store of the last seen time for each section; created in onCreateView and also handed
	 * to the application.
	 */
	NewAlarm mNewAlarmDB;

	/**
	 * Marks a section as new when the stored time is missing or differs from the server time. The
	 * server time is then always saved through the application, whatever the result.
	 */
	private void updateNewAlarm(String name, String time){
		
		if((mNewAlarmDB.getAlarmTime(name) != null) && mNewAlarmDB.getAlarmTime(name).equals(time)){
			ProjectionApplication.getInstance().setNewAlarm(name, false);
		 }else{

			ProjectionApplication.getInstance().setNewAlarm(name, true);
		 }
		 // Stored separately from the local DB time, so a section stays marked until its stored
		 // time is updated somewhere else.
		 ProjectionApplication.getInstance().setServiceNewAlarm(name, time);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * Returns the cached root view when it is still reachable, after detaching it from its old
	 * parent so it can be added again. Otherwise it inflates the layout and wires every control.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		
		projectionApplication = ProjectionApplication.getInstance();
		if( mRootView != null && mRootView.get() != null) {
			ViewGroup parent = (ViewGroup) mRootView.get().getParent();
			if (parent != null) {
				parent.removeView(mRootView.get());
			}

		}else {
			// First build only: read account state before initView, because click handlers and
			// requests use the car, role and context.
			currentCarId = projectionApplication.getAccountData().getDefaultCarId();
			view = inflater.inflate(R.layout.fragment_main_home, null);
			mRootView = new WeakReference<>(view);
			
			mInflater = inflater;
			
			currentRoleType = projectionApplication.getAccountData().getRoleType();	
			currentRole = new RoleManager(mContext, currentRoleType).getRole();
			
			indicator = (XCircleIndicator)view.findViewById(R.id.xCircleIndicator);			
			initView();		
		}
		
		// Created again on every call, including when the cached view is reused, so updateNewAlarm
		// always has a store.
		mNewAlarmDB = new NewAlarm(mContext);
		ProjectionApplication.getInstance().setDB(mNewAlarmDB);
		
		initProgress();

		return view;
	}
	
	/**
	 * Builds one non-cancelable loading dialog that index and startCheck show in onPreStart and
	 * hide in onFinish.
	 */
	private void initProgress(){	
		mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
	}
	

	/**
	 * Wires header buttons, the check and driving panels, the carousel and the function grid.
	 * index calls it again after a shop change, so every listener and request here is set up a
	 * second time then.
	 */
	public void initView() {
		// Default province until the first location fix overwrites it in MyLocationListener.
		projectionApplication.getDataPreferences().setCurrentProvince("长春");
		
		View.OnClickListener clickListener = new  View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Each clickable view carries its function as its tag, so one listener serves all
				// of them.
				BaseRole.FUNCTION_ENUM functionType = (BaseRole.FUNCTION_ENUM) v.getTag();
				
				switch(functionType){
					case Rescue:
					case Insurance: 
					case DriveBehaviourAnalysis:
						currentRole.doFuction(functionType, getCurrentCarDate());
						break;
						
					// Visitors skip the server check; other roles first ask the server whether a
					// check may start, passing type "0".
					case CarTroubleCheck:
						if(RoleManager.ROLE_ENUM.Vistor == currentRoleType){
							currentRole.doFuction(functionType, getCurrentCarDate());							
						}else{
							startCheck("0",functionType,getCurrentCarDate());
						}
						break;

					case OnlineHelp:
						currentRole.doFuction(functionType, null);
						break;
					default: break;
				}
			}		
		};
		

		// Shows the shop's name when the account has one, otherwise the app name.
		TextView titleview = (TextView) view.findViewById(R.id.tv_title);
		String titleString = projectionApplication.getAccountData().getSpData().getName();
		if(!TextUtils.isEmpty(titleString)){				
			titleview.setText(titleString);
		}else{
			titleview.setText(R.string.app_name);
		}


		ImageView iv_back = (ImageView) view.findViewById(R.id.ib_back);
		iv_back.setVisibility(View.GONE);

		TextView kefuIV = (TextView) view.findViewById(R.id.kefuIM);
		kefuIV.setTag(BaseRole.FUNCTION_ENUM.OnlineHelp);
		kefuIV.setOnClickListener(clickListener );

		TextView helpIV = (TextView)view.findViewById(R.id.jiuyuanIM);
		helpIV.setTag(BaseRole.FUNCTION_ENUM.Rescue);
		helpIV.setOnClickListener(clickListener );
		
		TextView  baoxianIV = (TextView) view.findViewById(R.id.baoxianIM);
		baoxianIV.setTag(BaseRole.FUNCTION_ENUM.Insurance);		
		baoxianIV.setOnClickListener(clickListener );
		
		LinearLayout checkLL = (LinearLayout) view.findViewById(R.id.checkLL);
		checkLL.setTag(BaseRole.FUNCTION_ENUM.CarTroubleCheck);
		checkLL.setOnClickListener(clickListener );
		
		RelativeLayout behaviorLL = (RelativeLayout) view.findViewById(R.id.behaviorLL);	
		behaviorLL.setTag(BaseRole.FUNCTION_ENUM.DriveBehaviourAnalysis);		
		behaviorLL.setOnClickListener(clickListener );		
		
		tv_check_fen = (TextView)checkLL.findViewById(R.id.tv_check_fen);
		tv_fault_count = (TextView)checkLL.findViewById(R.id.checkCountTV);
		ratingBar_check = (RatingBar)checkLL.findViewById(R.id.ratingBar_check);
		
		tv_avg_oil = (TextView)behaviorLL.findViewById(R.id.tv_avg_oil);
		tv_mileage = (TextView)behaviorLL.findViewById(R.id.tv_mileage);
		ratingBar_drive = (RatingBar)behaviorLL.findViewById(R.id.ratingBar_drive);
		
		initSlidingPlayView();
		
		initFunctionGridView();
		
		// Opens the QR scanner; the result comes back to onActivityResult under CAPTURE_SHOP_ID.
		iv_right1 = (ImageView) view.findViewById(R.id.iv_right1);		
		iv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, CaptureActivity.class);
				startActivityForResult(intent, CAPTURE_SHOP_ID);  
			}
		});
	}
	

	/**
	 * Sets up the carousel and its click handling, then requests the ads that fill it.
	 */
	@SuppressLint({ "RtlHardcoded", "InflateParams" }) 
	private void initSlidingPlayView() {
		mSlidingPlayView = (AbSlidingPlayView)view.findViewById(R.id.mAbSlidingPlayView);			
		mWeatherView = new WeatherView(mContext);
		
		mSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT); 
        
        mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
			@Override
			public void onClick(int arg0) {
				if(mAdResponse != null){
        	        List<AdData> datas = mAdResponse.getAds();
        	        
        	        int selected = mSlidingPlayView.getViewPager().getCurrentItem();
        	        
        	        // Pages 0, size+1 and size+2 are the leading copy, the fuel-price page and the
        	        // trailing copy, so only pages 1..size map to ads at index selected-1. With 3
        	        // ads, page 2 opens ads.get(1). This mapping holds only when every ad has an
        	        // image, because refreshSlidingPlayView skips ads without one.
        	        if(datas.size() != 0 && selected != 0 && selected != datas.size()+1 && selected != datas.size()+2){
        	        	  AdData data = datas.get(selected - 1);
        	        	  
        	        	  Intent intent = new Intent(mContext, SalesPromotionDetailActivity.class);
        	        	  intent.putExtra("url", "http://203.0.113.10"+data.getPath());
        	        	  intent.putExtra("activityID", data.getId());
        	        	  startActivity(intent);
        	        }
				}
			}
        });   
        
       requestAddView();
	}
	
	/**
	 * Last ad response; refreshSlidingPlayView and the click handler both read it.
	 */
	QueryAdPositionResponse mAdResponse; 
	/**
	 * Asks the server for the ads of the current shop and user; only result code "100" rebuilds
	 * the carousel.
	 */
	void requestAddView(){
		
		QueryAdPositionRequest request = new QueryAdPositionRequest();
		request.setShopId(ShopIdUtils.getShopId(getActivity()));
		request.setUserId(pApplication.getAccountData().getUserId());

		String requestStr = ProjectionApplication.getGson().toJson(request);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if(content.contains("<!DOCTYPE html")){					
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}

				Log.d(TAG, "onSuccess = "+ content);
				mAdResponse = ProjectionApplication.getGson().fromJson(content, QueryAdPositionResponse.class);
				
				if("100".equals(mAdResponse.getResultCode())){
					refreshSlidingPlayView();
				}else{
					ErrorPrompt.showErrorPrompt(mContext, mAdResponse.getResultCode());
				}
            }
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
	            Log.d(TAG, "onFailure = "+strMsg);

			}
			@Override
			public void onFinish(){
				Log.d(TAG, "onFinish");
				super.onFinish();
			}
		});		
	}
	
	/**
	 * Fills the carousel as [fuel copy, ads with images…, fuel page, copy of first ad] so that
	 * swiping past either end can wrap. With no ads, only the single fuel page is added.
	 */
	public void refreshSlidingPlayView() {

		List<AdData> datas = null;
        // A null response skips removeAllViews, so earlier pages stay and the fuel page below is
        // added after them.
        if(mAdResponse != null){
			datas = mAdResponse.getAds();	
			mSlidingPlayView.removeAllViews();
			// Leading copy of the fuel page, which is added before the ads. Swiping back onto it
			// makes the listener jump to the real fuel page.
			if (datas.size() >= 1) {				
				OilView view = new OilView(mContext);
				mSlidingPlayView.addView(view);
			} 
			
			for (AdData data : datas) {
				 View view;
				 String urlString = data.getImage();
				 
				 // Ads without an image URL get no page, which shifts the later page indexes.
				 if (urlString != null) {				
					 view = mInflater.inflate(R.layout.play_view_item2, null);
					 view.setTag(data);
					 
					 ImageView imageView = (ImageView) view.findViewById(R.id.mPlayImage);
					
					 DisplayImageOptions mDisplayImageOptions = (new DisplayImageOptions.Builder()).
							 showImageOnLoading(R.drawable.pic_default_ad).
							 showImageForEmptyUri(R.drawable.pic_default_ad).
							 showImageOnFail(R.drawable.pic_default_ad).
							 cacheInMemory(true).
							 cacheOnDisk(true).
							 considerExifParams(true).
							 bitmapConfig(Bitmap.Config.RGB_565).
							 displayer(new SimpleBitmapDisplayer()).
							 build();
					 ImageLoader.getInstance().displayImage("http://203.0.113.10"+urlString,imageView,mDisplayImageOptions);

					 mSlidingPlayView.addView(view);
				 }
			}
		}
       
		// The real fuel-price page. The location listener later loads prices into this instance.
		mOilView = new OilView(mContext);
		mSlidingPlayView.addView(mOilView );		
		
		// The trailing copy is the first ad that has an image, or another fuel page if none has
		// one. The indicator counts all pages minus the 2 copies: 3 ads give 6 pages and 4 dots.
		// Page 1 is the first real page.
		if(datas !=null && datas.size() >= 1){
			View headView = null;
			for (AdData data : datas) {
				headView = getViewHeadAndFail(data);
				if (headView != null) {
					break;
				}
			}
			if (headView == null) {
				headView = new OilView(mContext);
			}
			mSlidingPlayView.addView(headView);
			indicator.initData(mSlidingPlayView.getCount()-2, 0);
			
			currentPosition = 1;
		}else{
			// No ads means no copy pages, so the indicator counts every page and the carousel
			// starts at 0.
			currentPosition = 0;	
			indicator.initData(mSlidingPlayView.getCount(), 0);
		}
		
		// Records touch down and up so that myHandler skips a tick during manual interaction.
		mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
			@Override
			public void onTouch(MotionEvent ev) {
				switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:
					touchFlag = true;
					break;
				case MotionEvent.ACTION_UP:
					touchFlag = false;
					break;
				default:
					break;	
				}
			}
		});
		
		// A new listener is set each refresh, and the indicator is reset to its first dot to match
		// currentPosition.
		mSlidingPlayView.getViewPager().setOnPageChangeListener(new MyPageChangeListener());
		indicator.setCurrentPage(0);
		mSlidingPlayView.getViewPager().setCurrentItem(currentPosition);
		indicator.requestLayout();
		initTimer();
	}
	
	/**
	 * Builds a carousel page for one ad in the same way as the loop above, but with a different
	 * placeholder image. Returns null when the ad has no image URL, which makes the caller try the
	 * next ad.
	 */
	public View getViewHeadAndFail(AdData data) {
		 View view = null;
		 String urlString = data.getImage();
		 
		 if (urlString != null) {		
			 view = mInflater.inflate(R.layout.play_view_item2, null);
			 view.setTag(data);
			 ImageView imageView = (ImageView) view.findViewById(R.id.mPlayImage);
			 
			 
			 DisplayImageOptions mDisplayImageOptions = (new DisplayImageOptions.Builder()).
					 showImageOnLoading(R.drawable.pic_defult).
					 showImageForEmptyUri(R.drawable.pic_defult).
					 showImageOnFail(R.drawable.pic_defult).
					 cacheInMemory(true).
					 cacheOnDisk(true).
					 considerExifParams(true).
					 bitmapConfig(Bitmap.Config.RGB_565).
					 displayer(new SimpleBitmapDisplayer()).
					 build();
			 ImageLoader.getInstance().displayImage("http://203.0.113.10"+urlString,imageView,mDisplayImageOptions);
				 
		 }		 
			 
		return view;
	}

	/**
	 * The grid always lists the car-owner functions, whatever the current role; a click runs the
	 * matching function on currentRole. Each item's id is its enum ordinal.
	 */
	private void initFunctionGridView() {
		
		functionGridView = (FunctionGridView) view.findViewById(R.id.functonGridView);
		
		final ArrayList<BaseRole.FUNCTION_ENUM> list = new RoleManager(mContext,RoleManager.ROLE_ENUM.CarOwerner).getRole().getGridFunction(315);
		
		FunctionExtendMenuItemClickListener listener = new FunctionExtendMenuItemClickListener(){

			@Override
			public void onClick(int itemId, View view) {
				Log.d("itemId", "itemId = " + itemId);

				// Finds the function by matching its ordinal against the clicked id, then redraws
				// the grid so that any marker change shows.
				for(BaseRole.FUNCTION_ENUM item : list){
					if(item.ordinal() == itemId){
						currentRole.doFuction(item, null);						
						functionGridView.getAdapter().notifyDataSetChanged();
					}
				}						
			}
		};

		// Cleared first, so that rebuilding after a shop change does not register the items twice.
		functionGridView.clearitemModels();
		
		for(BaseRole.FUNCTION_ENUM item : list){
			FunctionResourse res = new FunctionResourse();
			
			functionGridView.registerMenuItem(res.getFunctionName(item), res.getFunctionImage(item), item.ordinal(), listener);				
		}
        functionGridView.init();
        functionGridView.setFocusable(false);
	}
	

	/**
	 * Compares the device ID with a fixed value and the model with emulator names. Any exception,
	 * such as a missing phone service or permission, gives false.
	 */
	public static boolean isEmulator(Context context){
		try{
			   TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			   String imei = tm.getDeviceId();
			   return (imei!=null && imei.equals("000000000000000"))|| Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
			}catch(Exception e){
			   return false;
			}	
	}
	
	/**
	 * Writes the cached score and fault count to the check panel. A count of "0" is greyed out,
	 * and the stars are always set to 5.
	 */
	public void displayCarFaultData() {
		tv_check_fen.setText(mcheckScore);
		if(mfaultCount.equals("0")){
			tv_fault_count.setTextColor(mContext.getResources().getColor(R.color.gray));
		}else{
			tv_fault_count.setTextColor(mContext.getResources().getColor(R.color.body));
		}

		tv_fault_count.setText(mfaultCount);

		ratingBar_check.setRating(5);
	}

	//获取车况检测数据
	public void getCarFaultData() {
		
		// Skipped when offline or when no car is set; in that case the panel keeps the values it
		// already shows.
		if(AbWifiUtil.isConnectivity(mContext)){
		
			if(currentCarId != null && !TextUtils.isEmpty(currentCarId)){
				
				QueryCarFaultRecordLatestRequest mQueryCarFaultRecordLatestRequest = new QueryCarFaultRecordLatestRequest();
				mQueryCarFaultRecordLatestRequest.setUserId(projectionApplication.getAccountData().getUserId());
				mQueryCarFaultRecordLatestRequest.setCarId(currentCarId);
				
				String requestStr = ProjectionApplication.getGson().toJson(mQueryCarFaultRecordLatestRequest);

				HttpParams params = new HttpParams();
				params.put("req", requestStr);
				params.put("token", "YOUR_API_TOKEN");		
				// The fourth-from-last argument, 10000, goes to this RxVolley overload along with
				// the parameters.
				RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 10000, new HttpCallback() {

					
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
						Log.d(TAG, "response = " + content);
						
						if(content.contains("<!DOCTYPE html")){
							
							ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
							return;
						}

						QueryCarFaultRecordLatestResponse mQueryCarFaultRecordLatestResponse = ProjectionApplication.getGson().fromJson(content, QueryCarFaultRecordLatestResponse.class);
						
						if("100".equals(mQueryCarFaultRecordLatestResponse.getResultCode())){
							String checkScore = mQueryCarFaultRecordLatestResponse.getScore();
							String faultCount = mQueryCarFaultRecordLatestResponse.getCount();
							
							// A missing field keeps the previous value, so a partial reply updates
							// only what it carries.
							if (checkScore != null && !checkScore.isEmpty()) {
								mcheckScore = checkScore;

							}
							
							if (faultCount != null && !faultCount.isEmpty()) {
								mfaultCount = faultCount;

							}
							
							displayCarFaultData();

						}else{
							// Any other result code shows an error prompt and resets the panel to
							// "0".
							ErrorPrompt.showErrorPrompt(mContext, mQueryCarFaultRecordLatestResponse.getResultCode());
							mcheckScore = "0";
							mfaultCount = "0";
							displayCarFaultData();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Writes the cached average fuel use, today's mileage and star rating. A mileage of "0" is
	 * shown grey, anything else orange.
	 */
	private void displayDriveAnalyzeData() {
		tv_avg_oil.setText(maveOil);
		if(mtodayMileage.equals("0")){
			tv_mileage.setTextColor(mContext.getResources().getColor(R.color.gray));
			
		}else{
			tv_mileage.setTextColor(mContext.getResources().getColor(R.color.orange));
		}

		tv_mileage.setText(mtodayMileage);
		ratingBar_drive.setRating(mOilStar);	
	}
	
	//获取今日驾驶指数数据
	private void getDriveAnalyzeData() {
	
		// Needs connectivity and a car; otherwise the panel is left as it was.
		if(AbWifiUtil.isConnectivity(mContext)){
		
			if(currentCarId != null && !TextUtils.isEmpty(currentCarId)){
				
				// Limits the statistics to the current calendar day, from "yyyy-MM-dd 00:00:00" to
				// "yyyy-MM-dd 23:59:59" in device time.
				String dateStr = DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd");
						
				String beginDateStr = dateStr + " 00:00:00";
				String endDateStr = dateStr + " 23:59:59";
				
				DrivingStatisticsRequest mDrivingStatisticsRequest = new DrivingStatisticsRequest();
				mDrivingStatisticsRequest.setUserId(projectionApplication.getAccountData().getUserId());
				mDrivingStatisticsRequest.setCarId(currentCarId);
				mDrivingStatisticsRequest.setBeginTime(beginDateStr);
				mDrivingStatisticsRequest.setEndTime(endDateStr);
				
				String requestStr = ProjectionApplication.getGson().toJson(mDrivingStatisticsRequest);

				HttpParams params = new HttpParams();
				params.put("req", requestStr);
				params.put("token", "YOUR_API_TOKEN");		
				RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 10000, new HttpCallback() {

					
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
							return;
						}

						DrivingStatisticsResponse mDrivingStatisticsResponse = ProjectionApplication.getGson().fromJson(content, DrivingStatisticsResponse.class);
						
						if("100".equals(mDrivingStatisticsResponse.getResultCode())){
							
							String aveOil = mDrivingStatisticsResponse.getAvgOilShort();
							String mileage = mDrivingStatisticsResponse.getTotalMiles();
							String avgOilLevel = mDrivingStatisticsResponse.getAvgOilLevel();
							
							// Each field replaces the cached value only when the reply has it.
							if (aveOil != null && !aveOil.isEmpty()) {
								maveOil = aveOil;
								
							}
							
							if (mileage != null && !mileage.isEmpty()) {
								mtodayMileage = mileage;
								
							}
							
							// The level string becomes the drive rating's star count.
							if (avgOilLevel != null && !avgOilLevel.isEmpty()) {
								mOilStar = Float.valueOf(avgOilLevel);
							}
							
							displayDriveAnalyzeData();
							
						}else{
							// Error replies reset the panel to zero fuel and mileage with 5 stars.
							ErrorPrompt.showErrorPrompt(mContext, mDrivingStatisticsResponse.getResultCode());
							maveOil = "0";
							mtodayMileage = "0";
							mOilStar=5.0f;
							displayDriveAnalyzeData();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Returns null when no car is set, so role functions must accept a null bundle; otherwise it
	 * carries the car, the user and a "home" origin tag.
	 */
	Bundle getCurrentCarDate(){
		Bundle bundle = null;
		
		if(currentCarId != null && !TextUtils.isEmpty(currentCarId)){
			bundle = new Bundle();
			bundle.putString("carid", currentCarId);
			bundle.putString("userid",projectionApplication.getAccountData().getUserId());
			bundle.putString("from", "home");
		}
		return bundle;
	}
	
	/**
     * 接收扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        switch (requestCode) {
			// Handles scans that come back under CAPTURE_SHOP_ID; a cancelled scan is ignored.
			case CAPTURE_SHOP_ID:
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = data.getExtras();
					
					String scanResult = bundle.getString("result");
					
					// 只识别特定格式的二维码，取出其中的商家ID
					int resultShopId = checkResult(scanResult);
					// Any value other than -1 is a valid shop ID taken from a correctly formed
					// code.
					if (resultShopId != -1) {
						// Does not show a dialog or switch the shop once the activity is closing.
						if(getActivity().isFinishing()){
							break;
						}
						
						// The account's current shop ID has to parse as an integer for the
						// comparison.
						String shopIdString = pApplication.getAccountData().getSpData().getId();
						int shopId = Integer.valueOf(shopIdString);
						// Scanning the current shop again does nothing.
						if (shopId != resultShopId) {

							int shopCount = ShopIdUtils.getShopCount(mContext);
							// When a shop was already chosen before, the user must confirm the
							// switch. Confirming reloads the shop and clears the stored section
							// times, so every section shows as new again.
							if(shopCount != 0){
								commonTextAlertDialog = new CommonTextAlertDialog(
										mContext, commonTextAlertDialog);
								
								commonTextAlertDialog
										.setTitle(R.string.visitor_title);
								commonTextAlertDialog
										.setMessage(R.string.shopChange);
								commonTextAlertDialog
										.setPositiveButton(
												getString(R.string.OKBtn),
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														commonTextAlertDialog.dismiss();
														
														index(resultShopId + "");
														
														mNewAlarmDB.deleteAlarmTime();
													}
												});	
								
								commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										commonTextAlertDialog.dismiss();										
									}
								});
								
								// Leaves the switch, which skips the direct index call;
								// super.onActivityResult below still runs.
								break;
							}else{
								// With no shop chosen before, the switch happens without asking.
								index(resultShopId + "");
							}
						}
					} else {
						// A code in any other format only shows a toast.
						ToastUtil.showToast(
								mContext,
								mContext.getResources().getString(
										R.string.zxingoOtherCode));
					}
				}
				break;
				
				default: break;
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析二维码内容（type=3&id=商家ID），返回商家ID，不符合格式时返回-1
     */
	private int checkResult(String result) {
		// Splits on "&" into exactly two parts, then on "=" into exactly two parts each. Only the
		// values are read, not the keys. "type=3&id=12" gives 12, "type=2&id=12" gives -1, and
		// "x=3&y=7" gives 7.
		int flag = -1;
		
		if (result != null) {
			try {
				String typeCode = null;
				String shopCode = null;
				String[] codes = result.split("&");

				if (codes != null && codes.length == 2) {

					String[] typeCodes = codes[0].split("=");
					if (typeCodes != null && typeCodes.length == 2) {
						typeCode = typeCodes[1];
					} else {
						return -1;
					}

					String[] idCodes = codes[1].split("=");
					if (idCodes != null && idCodes.length == 2) {
						shopCode = idCodes[1];
					} else {
						return -1;
					}

					if (typeCode != null && shopCode != null) {
						
						int type = Integer.parseInt(typeCode);

						int shopId = Integer.parseInt(shopCode);
						
						// Type must be 3 and the ID must not be negative; 0 is accepted.
						if (shopId >= 0 && type == 3) {
							flag = shopId;
						}
					}

				} else {
					return -1;
				}
			} catch (Exception e) {
				// Non-numeric values make parseInt throw, and that also ends as -1.
				e.printStackTrace();
				flag = -1;
			}
		}
		
		return flag;
	}

	/**
	 * Loads a shop's data from the server with a GET request and, on success, makes it the current
	 * shop and rebuilds the screen.
	 */
	public void index(String shopId){	
		
		IndexRequest indexRequest = new IndexRequest();
		indexRequest.setShopId(shopId);

		DeviceInfoFactory dFactory = new DeviceInfoFactory(mContext);				
		indexRequest.setImei(dFactory.getDeviceId());
		// Spaces in the model name become "+" before the name goes into the JSON request.
		indexRequest.setMobileType(dFactory.getModel().replace(" ", "+"));
		
		String requestStr = ProjectionApplication.getGson().toJson(indexRequest);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		Log.e(TAG, "INDEX requestStr = "+ requestStr);

		RxVolley.get("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				
				ToastUtil.showToast(mContext, mContext.getString(R.string.Internet_apply_failed_warning));
			}
			
			@Override
			public void onPreStart() {
				super.onPreStart();
				
				if(mProgDialog != null){
					mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
					mProgDialog.show();
				}				
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog != null){					
					mProgDialog.hide();
				}				
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				Log.e(TAG,"INDEX response = " + content);
				
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}

				IndexResponse response = ProjectionApplication.getGson().fromJson(content, IndexResponse.class);
                
				// On success the shop data, the shop count and the stored shop ID are all updated
				// before the view is rebuilt, because initView reads the new shop's name and ID.
				if("100".equals(response.getResultCode())){	                    
					
					pApplication.getAccountData().setSpData(response.getShop());
					
					// Counts successful shop loads; onActivityResult asks for confirmation once
					// this count is non-zero.
					int shopCount = ShopIdUtils.getShopCount(mContext);
					ShopIdUtils.putShopCount(mContext, shopCount+1);
                    
					ShopIdUtils.putShopId(mContext, shopId + "");
					
					// Stops the auto-scroll so that the carousel rebuilt through initView can
					// start a fresh timer; initTimer creates one only when none exists.
					unRegisterTimer();  
                    
					initView();
					
					setNewAlarm();					
				}else{				
					ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
				}
			}
		});
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements RadarSearchHelper.RadarSearchListener {

		/**
		 * Handles each location fix: saves the address parts to preferences, then loads fuel
		 * prices, traffic restriction and weather for the place. A null location is ignored.
		 */
		@Override
		public boolean onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
	            Log.e("MyLocationListener", "time :"+location.getTime());
	            
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
	            Log.e("MyLocationListener", "location.getLocType()  :"+location.getLocType());
	            
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
	            Log.e("MyLocactionListener", "latitude :"+location.getLatitude());
	            
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
	            Log.e("MyLocationListener", "lontitude :"+location.getLongitude());
	            
				sb.append("\nradius : ");
				sb.append(location.getRadius());
	            Log.e("MyLocationListener", "radius :"+location.getRadius());
	            
				Log.e("MyLocationListener", "getLocType :"+location.getLocType());
	            
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {			
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());			
				}
			
	            
				// The text built above and these values go only to the log.
				String place = location.getAddrStr();
				Log.e("onReceiveLocation", "place ="+place);
	            
				
				// Saved before the lookups below, so other screens can read the current region
				// from preferences.
				ProjectionApplication.getInstance().getDataPreferences().setCurrentProvince(location.getProvince());
				ProjectionApplication.getInstance().getDataPreferences().setCurrentCity(location.getCity());
				ProjectionApplication.getInstance().getDataPreferences().setCurrentDistrict(location.getDistrict());
				ProjectionApplication.getInstance().getDataPreferences().setCurrentStreet(location.getStreet());
			
				String province = "";
				
				if(location.getProvince() != null){
					province = location.getProvince();
				}
				
				// The fix can arrive before refreshSlidingPlayView has built the fuel page, so a
				// detached one is created to receive the price.
				if(mOilView == null){
					mOilView = new OilView(mContext);
				}				
				mOilView.getOilPrice(province);
		
				// Looked up once, and only after the root view exists; otherwise a null view is
				// passed to the controller.
				if((view != null) && (vehicleRestrictTextView == null)){
					vehicleRestrictTextView = (TextView) view.findViewById(R.id.xianxing);
				}
				
				TrafficRestrictionViewController vTrafficRestrictionViewController = new TrafficRestrictionViewController(mContext,vehicleRestrictTextView);
				vTrafficRestrictionViewController.getVehicleRestriction(location.getCity());				

				// mWeatherView is created in initSlidingPlayView, which runs before any location
				// request starts.
				mWeatherView.getWeather(location.getCity(), location.getDistrict());
			}
			
			// Every callback here returns false, and none of the radar results is used.
			return false;
		}
		
		@Override
		public boolean onGetUploadState(RadarSearchError arg0) {
			
			return false;
		}
		
		@Override
		public boolean onGetNearbyInfoList(RadarNearbyResult arg0,
				RadarSearchError arg1) {
			return false;
		}
		
		@Override
		public boolean onGetClearInfoState(RadarSearchError arg0) {
			return false;
		}
		
		/**
		 * Returns no upload info, so this listener supplies nothing for the helper to upload.
		 */
		@Override
		public RadarUploadInfo onUploadInfoCallback() {
			return null;
		}
	}
	
	/**
	 * Starts auto-scroll only when there are at least 2 pages and no timer exists yet, so repeated
	 * calls from onResume and refreshSlidingPlayView never start a second timer.
	 */
	private void initTimer(){
		if(mSlidingPlayView != null && mSlidingPlayView.getCount() >= 2){
			if(mTimerTask == null && mTimer == null){
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						Message message = myHandler.obtainMessage();
						message.what = UPDATE_BANNER;
						myHandler.sendMessage(message);
					}
				};
				
				mTimer = new Timer();
				// The task runs on the Timer thread, so it only posts a message and the page
				// change itself happens in myHandler.
				mTimer.schedule(mTimerTask, interval, interval);
			}	
		}

	}
	
	/**
	 * Cancels and clears both the timer and its task so that initTimer can create them again.
	 */
	private void unRegisterTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}


	/**
	 * Releases everything tied to the view: the auto-scroll, the location helper (so onResume
	 * creates a new one) and any open dialogs.
	 */
	@Override
	public void onDestroyView() {
		
		unRegisterTimer();
		
		if(raSearch != null){
			raSearch.destory();
			raSearch = null;
		}
		
		if(commonTextAlertDialog != null){
			commonTextAlertDialog.dismiss();
		}
		
		if(mProgDialog != null){
			mProgDialog.dismiss();
		}
	
		super.onDestroyView();
	}	
	
	/**
	 * Asks the server whether a car check may start. typeString is "0" on the first try and "1"
	 * when the user chooses to continue from ShowCheckDialog. The car is always the account's
	 * default car, not the one in bundle.
	 */
	public void startCheck(String typeString, final BaseRole.FUNCTION_ENUM functionID,final Bundle bundle){
		StartCarCheckRequest mStartCarCheckRequest = new StartCarCheckRequest();
		mStartCarCheckRequest.setCarId(projectionApplication.getAccountData().getDefaultCarId());
		mStartCarCheckRequest.setUserId(projectionApplication.getAccountData().getUserId());
		mStartCarCheckRequest.setType(typeString);
		
		String requestStr = ProjectionApplication.getGson().toJson(mStartCarCheckRequest);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				
				if(mProgDialog != null){
					mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
					mProgDialog.show();
				}				
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog != null){					
					mProgDialog.hide();
				}				
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if(content.contains("<!DOCTYPE html")){	
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}

				StartCarCheckResponse startCarCheckResponse = ProjectionApplication.getGson().fromJson(content, StartCarCheckResponse.class);
				// A null incoming bundle is replaced so that a state code can still be added to
				// it.
				Bundle checkBundle = bundle != null ? bundle : new Bundle();
                
				 // "281" asks the user whether to continue, passing on the original bundle, which
				 // may be null. "202" warns first and then runs the function. "100" runs it
				 // straight away. The last two pass their code to the function as "stateCode".
				 if("281".equals(startCarCheckResponse.getResultCode())){
					ShowCheckDialog(functionID,bundle);					 
				 }else if("202".equals(startCarCheckResponse.getResultCode())){//ACC ON
					checkBundle.putString("stateCode", "202");
					ShowACCCheckDialog(functionID,checkBundle);					 
				 }else if("100".equals(startCarCheckResponse.getResultCode())){
					 checkBundle.putString("stateCode", "100");
					 currentRole.doFuction(functionID,checkBundle);					 
				 }else{
					ErrorPrompt.showErrorPrompt(mContext, startCarCheckResponse.getResultCode());
				 }
			}
		});
	
	}
	
	/**
	 * Builds the ACC warning dialog; its OK button dismisses it and then runs the function with
	 * the bundle that carries "202".
	 */
	void ShowACCCheckDialog(final BaseRole.FUNCTION_ENUM functionID,final Bundle bundle){
		if(getActivity().isFinishing()){
			return ;
		}
		
		// The previous dialog instance is passed to the constructor, and the field then holds the
		// new one for later dismissal.
		commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
		commonTextAlertDialog.setTitle(R.string.visitor_title);
		commonTextAlertDialog.setMessage(R.string.car_acc_on);
		commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commonTextAlertDialog.dismiss();
						
						currentRole.doFuction(functionID,bundle);							
					}
				});
	}
	
	/**
	 * Builds the continue-or-abort dialog for a "281" reply. Continue sends the request again with
	 * type "1", and abort only closes the dialog.
	 */
	void ShowCheckDialog(final BaseRole.FUNCTION_ENUM functionID,final Bundle bundle){
		if(getActivity().isFinishing()){
			return ;
		}
		
		commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
		commonTextAlertDialog.setTitle(R.string.visitor_title);
		commonTextAlertDialog.setMessage(R.string.selectCheckMessage);
		commonTextAlertDialog.setNegativeButton(getString(R.string.abortCheck),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commonTextAlertDialog.dismiss();									
					}
				});	
		
		// startCheck is called before dismiss; its reply may build a new dialog into the same
		// field.
		commonTextAlertDialog.setPositiveButton(getString(R.string.continueCheck),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {										
						startCheck("1",functionID,bundle);
						commonTextAlertDialog.dismiss();
					}
				});	
	}
	
	/**
	 * Keeps currentPosition and the indicator in step with the carousel, and makes the copy pages
	 * at each end wrap round to the real pages.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		
		/**
		 * Last selected page; the idle handler below reads it to decide whether to wrap.
		 */
		private int currentPos;
		
		@Override
		public void onPageScrolled(int scrolledPosition, float percent,
				int pixels) {

		}

		/**
		 * Copy pages do not move the indicator, and real page n shows dot n-1. The wrap needs at
		 * least 4 pages, which is one ad with its two copies and the fuel page.
		 */
		@Override
		public void onPageSelected(int position) {		
			currentPos = position;
			currentPosition = position;
			
			if(mSlidingPlayView.getCount() >= 4 && currentPos != 0 && currentPos != (mSlidingPlayView.getCount()-1)){
				indicator.setCurrentPage(currentPos - 1);
			}
		}

		/**
		 * Jumps without animation once scrolling stops. With 5 pages [copy, ad1, ad2, fuel, copy],
		 * stopping on 4 moves to 1 and stopping on 0 moves to 3.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// With fewer than 4 pages there are no copy pages, so no wrap is done.
				if(mSlidingPlayView.getCount() >= 4){
					if(currentPos == (mSlidingPlayView.getCount()-1)){
						mSlidingPlayView.getViewPager().setCurrentItem(1, false);
					}else if(currentPos == 0){
						mSlidingPlayView.getViewPager().setCurrentItem(mSlidingPlayView.getCount()-2, false);
					}
				}
				break;
			}
		}
	}
}
