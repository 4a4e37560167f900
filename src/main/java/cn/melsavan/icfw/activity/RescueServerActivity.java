/*
 * Runs the service provider's screen for one rescue order: it loads the list of fault reasons,
 * then the rescue record, and lays out buttons, member details, attachments and a map according to
 * the record's state. Tapping depart or arrive sends update type 4. Once the state is '1' or '2',
 * a loop of type 5 updates sends this device's position about every 3 seconds through mHandler and
 * updateLocationTimer, and each reply brings back the member's position for the distance line and
 * map markers. Location fixes move the markers, and EventBus events and a chat broadcast receiver
 * reload the record or fill the message banner. The state string field ties these paths together.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.RescueAttachAdapter;
import cn.melsavan.icfw.adapter.ResueImageAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.RESCUE_CONTENT;
import cn.melsavan.icfw.domain.RESCUE_LOCATION;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.RESCUE_STATE;
import cn.melsavan.icfw.domain.request.ListMemberRescueReasonRequest;
import cn.melsavan.icfw.domain.request.QueryMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.ui.GridViewInScrollView;
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.ui.StretchScrollView;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.DrivingRouteOverlay;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for every button wired in initView and as the route search listener,
 * so results of navigation() arrive in the onGet...RouteResult methods below.
 */
public class RescueServerActivity extends BaseActivity implements View.OnClickListener,OnGetRoutePlanResultListener {
	private String TAG = RescueServerActivity.class.getSimpleName();
	/**
	 * Formats the send time that every update request carries, using the device's time zone.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private Toast toast;
	private Intent getIntent;
	private LinearLayout rescue_confirm;
	private CommonTextAlertDialog commonTextAlertDialog;
	private DisplayMetrics dm;
	public int screenHeight;
	public int screenWidth;
	ResueImageAdapter imageAdapter;
	private MapView workerBmapView;
	private BaiduMap workerBaiduMap;
	/**
	 * Schedules the 3 s upload ticks. It is created on the first type 5 reply or failure and
	 * cancelled in onDestroy.
	 */
	private Timer updateLocationTimer;
	private RoutePlanSearch routePlanSearch;
	/**
	 * Green car marker for this device. The first fix creates it, and both later fixes and the
	 * compass listener turn it.
	 */
	private Marker workerCarMarker;
	private Marker workerHeadMarker;
	/**
	 * True while this device's avatar image is loading, so fixes that keep arriving each second do
	 * not start a second load.
	 */
	private boolean workerHeadLoading;
	private ImageView iv_navi;
	//车子标注
	private Marker ownCarMarker;
	/**
	 * Avatar pin for the member. It is removed while the member hides its position and rebuilt
	 * when the position is shown again.
	 */
	private Marker ownHeadMarker;
	private boolean ownHeadLoading;

	/**
	 * Image attachments of the record, replaced only when a record carries them. They feed the
	 * grid adapter and the gallery list.
	 */
	List<ContentData> selectedContents;
	List<ContentData> voices;
	/**
	 * String indexes into reasonList, the server's full list of reasons. initAdapterView turns
	 * them into the reason line.
	 */
	List<String> reasons;
	List<MemberRescueReasonData> reasonList;

	ListViewInScrollView attachListView = null;
	GridViewInScrollView ImageGridView;
	RescueAttachAdapter attachAdapter;

	private ExecutorService excutorService;

	public LocationClient workerLocationClient = null; // 定位SDK的核心类，需要用new得到这个类的对象来调用定位功能。
	public BDLocationListener workerLicationListener = new MyLocationListener();
	private MyOrientationListener workerOrientationListener;
	private double workerBaiduLat;// 全局变量，保存服务者位置坐标——纬度
	private double workerBaiduLng;// 全局变量，保存服务者位置坐标——经度
	private String workerLocation; // 全局变量，保存服务者位置详细地址
	private int workerXDirection = 0; // 定位搜索结果方向
	/**
	 * Created with the first banner message and shared by the 2.5 s hide tasks; onDestroy cancels
	 * it.
	 */
	private Timer MessageTimer;
	/**
	 * Stays empty until the launch intent or a record reply supplies it. UpdateMemberRescueRecord
	 * sends nothing while it is empty, and RESCUE_STATE events are matched against it.
	 */
	private String rescueId = "";
	/**
	 * Side length in pixels of one image cell, sized so five cells fit a row. It also sets the
	 * height of the head portrait label.
	 */
	int needSize=0;
	private ProgressDialog mProgDialog;

	private ImageView telImage;
	private ImageView locImage;
	private ImageView msgImage;
	private LinearLayout rescue_other;

	private LinearLayout TopRescueShowDetailLayoutParent;  //详情的幕布布局
	private LinearLayout TopRescueShowDetailLayout;
	private ImageView carLogo;
	private ImageView workerHeadImage;
	private ImageView gender_icon;
	private TextView workerName;
	private TextView mClientPlateNumber;//客户车牌号
	private TextView rescue_time;
	private TextView rescue_address;
	private TextView distance;
	private ImageView iv_handle_status;

	private LinearLayout messageTitle;
	private ImageView messageHeadPhoto;
	private TextView messageName;
	private TextView messageMessage;
	private StretchScrollView stretchScrollView;
	/**
	 * The rescue's member from the last record, and null until a record arrives. Calling, chat,
	 * the banner and the member's avatar pin all wait for it.
	 */
	private MemberData memberData;
	/**
	 * '1' while this side shares its position, '0' after it is hidden through locImage. Update
	 * types 3, 4 and 5 send it, and while it is '0' the 3 s loop keeps ticking without uploading.
	 */
	private String workerLocationVisible="1";
	/**
	 * Set when the first type 5 upload is sent, so record reloads and repeated state changes never
	 * start a second upload loop.
	 */
	private Boolean isUpdateLocation=false;
	
	/**
	 * The first fix clears this flag, and only that fix moves and zooms the camera.
	 */
	private volatile boolean isFirstLocation = true;
	private String mCurrentLantitude = "";// 当前坐标——纬度
	private String mCurrentLongitude = ""; // 当前坐标——经度  
	private String mXDirection = "";// 当前坐标——方向  
	private String mClientlocationString;
	private double mCurrentLantitudeDouble=0; //客户方位置 double类型
	private double mCurrentLongitudeDouble=0; //客户方位置 double类型
	private int mXDirectionInt=0;             //客户方位置方向 int类型
	private String mClientlocationVisible="1";//默认是显示的 发送方是否显示当前位置
	private TextView rescue_reason;            //救援的原因
	private TextView rescue_refuse;            //拒绝

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rescue_server_activity);
		
		// The receiver is registered here and unregistered in onDestroy, so it stays active for
		// the whole life of the activity, not just while it is visible. Priority 3 sets its place
		// among other receivers of the same chat broadcast.
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		EMChat.getInstance().setAppInited();
		
		// Subscribes the onEventMainThread methods below; onDestroy unregisters them.
		EventBus.getDefault().register(this);
		
		// An id extra becomes the current rescue and is saved through ShopIdUtils. Without it,
		// rescueId stays empty until a record reply sets it.
		if(getIntent() != null){
			if(getIntent().getStringExtra("id") != null){
				rescueId = getIntent().getStringExtra("id");
				ShopIdUtils.putShopRescueId(mContext, rescueId);
			}
		}
		
		// The screen size must be known before findViewById and initView, because both size views
		// from it.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		Log.e("MCJ", "#screenHeight=" + screenHeight + "-screenWidth="
				+ screenWidth);
		getIntent = getIntent();
		findViewById();
		initView();
		
		// Starts the load chain. In this chain the record is queried only after the reason list
		// returns code '100'.
		ListMemberRescue();
	

	}

	/**
	 * Binds the views and sets the detail scroll panel to 5/18 of the screen height. For example,
	 * 1920 px gives 9600 / 18 = 533 px after integer division.
	 */
	private void findViewById() {
		workerBmapView = (MapView) findViewById(R.id.bmapView);
		workerBmapView.showZoomControls(false);

		attachListView = (ListViewInScrollView) findViewById(R.id.attachListView);
		ImageGridView = (GridViewInScrollView) findViewById(R.id.imageGridView);
		TopRescueShowDetailLayoutParent = (LinearLayout) findViewById(R.id.rescueShowDetailLayoutParent);
		TopRescueShowDetailLayout = (LinearLayout) findViewById(R.id.rescueShowDetailLayout);
		stretchScrollView = (StretchScrollView) findViewById(R.id.stretchScrollView);
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) stretchScrollView.getLayoutParams();
		layoutParams.height=screenHeight*5/18;
		stretchScrollView.setLayoutParams(layoutParams);
		rescue_confirm = (LinearLayout) findViewById(R.id.rescue_confirm);
		rescueConfirmText = (TextView) findViewById(R.id.rescueConfirmText);
		rescue_other = (LinearLayout) findViewById(R.id.rescue_other);
		iv_handle_status = (ImageView) findViewById(R.id.iv_handle_status);
		workerHeadImage = (ImageView) findViewById(R.id.workerHeadImage);
		gender_icon = (ImageView) findViewById(R.id.gender_icon);
		telImage = (ImageView) findViewById(R.id.telImage);
		locImage = (ImageView) findViewById(R.id.locImage);
		msgImage = (ImageView) findViewById(R.id.msgImage);
		carLogo = (ImageView) findViewById(R.id.carLogo);
		workerName = (TextView) findViewById(R.id.workerName);
		mClientPlateNumber = (TextView) findViewById(R.id.workerPlateNumber);
		rescue_time = (TextView) findViewById(R.id.rescue_time);
		rescue_address = (TextView) findViewById(R.id.rescue_address);
		distance = (TextView) findViewById(R.id.distance);
		messageTitle=(LinearLayout) findViewById(R.id.messageTitle);
		messageHeadPhoto=(ImageView) findViewById(R.id.messageHeadPhoto);
		messageName=(TextView) findViewById(R.id.messageName);
		messageMessage=(TextView) findViewById(R.id.messageMessage);
		rescue_reason=(TextView) findViewById(R.id.rescue_reason);
		rescue_refuse=(TextView) findViewById(R.id.rescue_refuse);
		iv_navi = (ImageView)findViewById(R.id.iv_navi);

	}

	

	/**
	 * Creates the progress dialog, map, location client and compass listener that the rest of the
	 * activity depends on, then routes every button click to onClick.
	 */
	void initView() {
		initTitle();
		excutorService = Executors.newSingleThreadExecutor();
		mProgDialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot close it while a query or a depart/arrive update is
		// running. The request callbacks hide it.
		mProgDialog.setCancelable(false);

		// 服务者位置信息地图控件设定
		workerBaiduMap = workerBmapView.getMap();
		workerLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		workerLocationClient.registerLocationListener(workerLicationListener); // 注册监听函数
		// Applies the GPS, coordinate and scan span options before onStart starts the client.
		initLocation();
		initOritationListener();
		
		// Splits the width left after four 4dp gaps and a 72dp margin into five cells. On a 1080
		// px screen where dip2px gives 12 and 216, that is (1080 - 48 - 216) / 5 = 163 px, with
		// the remainder dropped.
		needSize=(screenWidth-DensityUtil.dip2px(mContext, 4)*4-DensityUtil.dip2px(mContext, 72))/5;
		TextView textView=(TextView) findViewById(R.id.headPortraitText);
		ViewGroup.LayoutParams LayoutParams2=textView.getLayoutParams();
		LayoutParams2.height=needSize;
		textView.setLayoutParams(LayoutParams2);
		
		// Posted so it runs after layout, when the detail layout has a real width and height.
		// Bitmap.createBitmap rejects a zero size.
		TopRescueShowDetailLayout.post(new Runnable() {
				
				@Override
				public void run() {
					drawDetailLayoutBackground();
				}
		});
		
		rescue_confirm.setOnClickListener(this);
		rescue_other.setOnClickListener(this);
		messageTitle.setOnClickListener(this);
		telImage.setOnClickListener(this);
		locImage.setOnClickListener(this);
		msgImage.setOnClickListener(this);
		TopRescueShowDetailLayout.setOnClickListener(this);
		iv_navi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_navi:
			navigation();
			break;
		// Calls the member's mobile directly with ACTION_CALL. Any exception from starting the
		// call, such as a missing call permission, is only logged. A missing or empty number shows
		// a toast, and the single Toast object is reused so repeated taps replace its text instead
		// of stacking toasts.
		case R.id.telImage:
			if(memberData != null && memberData.getMobile() != null && !memberData.getMobile().isEmpty()){

					try {
						 Intent intentTel = new Intent(Intent.ACTION_CALL);
						 intentTel.setData(Uri.parse("tel:" + memberData.getMobile()));
						 startActivity(intentTel);
						} catch (Exception e) {
						  Log.e("SampleApp", "#Failed to invoke call", e);
						}
			}else{
					if(toast == null){
			            toast = Toast.makeText(mContext, "电话号码不可用",Toast.LENGTH_SHORT);
					}else {
						toast.setText("电话号码不可用");
					}
		            toast.show();
			}
			break;
		// Flips this side's position sharing and reports it with update type 3, which carries only
		// the visibility flag. The icon turns grey while the position is hidden.
		case R.id.locImage:
			if(workerLocationVisible.equals("1")){
				workerLocationVisible="0";
				locImage.setBackgroundResource(R.drawable.icon_circle_position_grey);
				UpdateMemberRescueRecord("3", null);
			}else{
				workerLocationVisible="1";
				locImage.setBackgroundResource(R.drawable.icon_circle_position);
				UpdateMemberRescueRecord("3", null);
			}
			break;
		// Opens chat with the member, using the id converted by ConvertImUserID. This entry passes
		// chatType 1 and the banner entry below does not. Neither does anything until a record has
		// set memberData.
		case R.id.msgImage:
			if(memberData != null){
				if(memberData.getId() != null && !memberData.getId().isEmpty()){
					String userId = ImHelpController.getInstance().ConvertImUserID(
							memberData.getId());
				
				startActivity(new Intent(mContext,ChatActivity.class)
				.putExtra("userId", userId).putExtra("chatType", 1));
				}
				
			}
			break;
		case R.id.messageTitle:
			if(memberData != null){
				if(memberData.getId() != null && !memberData.getId().isEmpty()){
					String userId = ImHelpController.getInstance().ConvertImUserID(
							memberData.getId());
				
				startActivity(new Intent(mContext,ChatActivity.class)
				.putExtra("userId", userId));
				}
				
			}
			break;
		// Tapping the half-circle header shows or hides the panel with the rescue details.
		case R.id.rescueShowDetailLayout:
			if(stretchScrollView.getVisibility()==View.VISIBLE){
				stretchScrollView.setVisibility(View.GONE);
			}else{
				stretchScrollView.setVisibility(View.VISIBLE);
			}
			break;
		// Refuse: passes the rescue id to the cancel-cause screen and closes this one.
		case R.id.rescue_other:
			Intent intent=new Intent(mContext,ResuceCancleCauseActivity.class);
			intent.putExtra("id", rescueId);
			startActivity(intent);
			finish();
			break;
		// Depart or arrive: state '1' (departed) moves to '2' (arrived), and any other value moves
		// to '1'. The new state is set before the type 4 request because the request sends it.
		// stateBeforeUpdate lets each failure path restore the old value; for example, a tap at
		// '0' sends '1', and a network failure puts '0' back.
		case R.id.rescue_confirm:                  //点击
                Log.e("onclick", "#点击="+state);
			stateBeforeUpdate=state;
			if(state.equals("1")){
				state="2";
				Log.e("onclick", "#到达");
				UpdateMemberRescueRecord("4",null);
			}else{
				state="1";
				Log.e("onclick", "#出发");
				UpdateMemberRescueRecord("4",null);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the voice list and image grid from the record, then shows the fault reasons. Only
	 * state '0' or an unknown state calls it.
	 */
	private void initAdapterView() {
			
			// 附件和图片区
		attachAdapter=new RescueAttachAdapter(mContext, voices);
		attachListView.setAdapter(attachAdapter);
		imageAdapter = new ResueImageAdapter(mContext, selectedContents,
				 needSize,
				 false);
		ImageGridView.setAdapter(imageAdapter);
		ImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, GalleryActivity.class);
				ArrayList<String> imageStrings = new ArrayList<String>();
				// Builds the gallery list in grid order. A local file path takes priority over the
				// server path, so photos still on the device open from disk.
				for (ContentData item : selectedContents) {
					if(item.getNativePath() != null && !item.getNativePath().isEmpty()){
						imageStrings.add("file://" + item.getNativePath());
					}else{
						imageStrings
						.add("http://203.0.113.10" + item.getPath());
					}
				}
				intent.putStringArrayListExtra("images", imageStrings);
				// The clicked cell goes in 'ID', while 'position' is always the constant string
				// '0'.
				intent.putExtra("position", "0");
				intent.putExtra("ID", position);
				startActivity(intent);

			}

		});
		
		
		// Each reason is a string index into reasonList, so reasons ['0','2'] show the contents of
		// entries 0 and 2 joined by '、'. A non-numeric or out-of-range index throws inside the try
		// and hides the whole reason line. If either list is missing, the line keeps its layout
		// default.
		if(reasonList!=null &&reasons!=null){
			int length=reasons.size();
			StringBuffer bBuffer=new StringBuffer();
			try {
				for (int i = 0; i < length; i++) {
					bBuffer.append(reasonList.get(Integer.parseInt(reasons.get(i))).getContent());
					if(i+1!=length){
						bBuffer .append("、");
					}
				}
				Log.e("SD", "#原因="+bBuffer.toString());

				rescue_reason.setVisibility(View.VISIBLE);
				rescue_reason.setText("故障原因："+bBuffer.toString());
			} catch (Exception e) {
				rescue_reason.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}
		
	}


	

	/**
	 * Location and the compass run only while the activity is visible, and onStop undoes each
	 * step. Marker updates pause in the background, but the timer-driven upload loop keeps sending
	 * the last known position.
	 */
	@Override
	protected void onStart() {
		workerBaiduMap.setMyLocationEnabled(true);
		if (!workerLocationClient.isStarted()) {
			workerLocationClient.start();
		}
		// 开启方向传感器
		workerOrientationListener.start();		
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 关闭定位图层
		workerBaiduMap.setMyLocationEnabled(false);
		workerLocationClient.stop();
		// 关闭方向传感器
		workerOrientationListener.stop();
		super.onStop();
	}
	
	/**
	 * 初始化标题栏
	 */
	protected void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(R.string.oneKeyRescue);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	

	/**
	 * Paints the header background into a bitmap the size of the layout. It draws a white disc
	 * centred on the middle of the top edge, with radius equal to the height minus the stroke
	 * width, so only the disc's lower half shows. It then draws a grey outline of the disc and a
	 * grey top line broken around it. With width 1080, height 100 and a 3 px stroke, the lines run
	 * from 0 to 440 and from 640 to 1080 at y = 1, and the disc radius is 97.
	 */
	void drawDetailLayoutBackground(){
		// Skipped when the parent is gone, since the layout's width and height could then be zero.
		if(TopRescueShowDetailLayoutParent.getVisibility()!=View.GONE){
		    Bitmap bitmap = Bitmap.createBitmap(TopRescueShowDetailLayout.getWidth(), TopRescueShowDetailLayout  
		            .getHeight(), Bitmap.Config.ARGB_8888);  
		    Canvas canvas = new Canvas(bitmap);  
		  
		    int halfWidth = TopRescueShowDetailLayout.getWidth() / 2;  
		    int halfHeight = 0;
		  
		    int radius =DensityUtil.dip2px(mContext, 1);  
	
		    // 先填充白色半圆，再用同一画笔描灰色边线
		    Paint paint = new Paint();  
		    paint.setAntiAlias(true);  
		    paint.setColor(mContext.getResources().getColor(R.color.white));  
		    paint.setStyle(Paint.Style.FILL);  
		    canvas.drawCircle(halfWidth, halfHeight, TopRescueShowDetailLayout.getHeight() - radius,  
		            paint);  
		  
		    paint.setColor(mContext.getResources().getColor(R.color.imaginary_ine_gray));  
		    paint.setStrokeWidth(radius);  
		    paint.setStyle(Paint.Style.STROKE);  
		  
		    canvas.drawLine(0, radius/2, halfWidth - TopRescueShowDetailLayout.getHeight(), radius/2,paint);  
		    canvas.drawLine(TopRescueShowDetailLayout.getHeight() + halfWidth, radius/2, TopRescueShowDetailLayout  
		            .getWidth(), radius/2,paint);  
		
		    canvas.drawCircle(halfWidth, halfHeight, TopRescueShowDetailLayout.getHeight() - radius,  
		            paint);  
		  
		    TopRescueShowDetailLayout.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));  
		    
		    
			  }
	}
		
	
	
	/**
	 * True only when external storage is mounted read-write; a read-only mount counts as absent.
	 */
	public boolean isExitsSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	

	/**
	 * Turns on GPS, sets bd09ll coordinates for the map overlays, and uses a 1000 ms scan span, so
	 * MyLocationListener fires about once a second while the client is started.
	 */
	private void initLocation() {
		workerLocationClient = new LocationClient(RescueServerActivity.this);
		workerLicationListener = new MyLocationListener();
		workerLocationClient.registerLocationListener(workerLicationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		workerLocationClient.setLocOption(option);

	}

	/**
	 * Keeps the latest compass heading in whole degrees and turns the car marker right away. The
	 * sign is flipped, as in every marker rotation here. Update types 4 and 5 also send this
	 * heading.
	 */
	private void initOritationListener() {
		workerOrientationListener = new MyOrientationListener(
				getApplicationContext());
		workerOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
					@Override
					public void onOrientationChanged(float x) {
						workerXDirection = (int) x;
						if (workerCarMarker != null) {
							// 如果更改定位图标
							workerCarMarker.setRotate(-workerXDirection);
						}
					}
				});
	}
	
	/**
	 * Teardown is ordered to stop late callbacks. The map view is nulled so MyLocationListener
	 * returns early. Timers are cancelled and pending handler messages removed so no more 3 s
	 * upload ticks run. The broadcast and EventBus registrations made in onCreate are released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (excutorService != null)
			excutorService.shutdownNow();
		
		
		unregisterReceiver(msgReceiver);
		
		if (mProgDialog != null) {
			// Dismissed here rather than hidden, because the dialog window must not outlive the
			// activity.
			mProgDialog.dismiss();
		}
		workerBmapView.onDestroy();
		workerBmapView=null;
		if (MessageTimer!=null) {
			MessageTimer.cancel();
		}
		if (updateLocationTimer!=null) {
			updateLocationTimer.cancel();
		}
		
		if (attachAdapter != null) {
			attachAdapter.release();
		}
		mHandler.removeCallbacksAndMessages(null);
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView follows the activity's resume and pause, as the map SDK requires.
		workerBmapView.onResume();		
	}
    @Override
    protected void onPause() {
    	super.onPause();
    	workerBmapView.onPause();
    }
	
	/**
	 * Rescue state as the server sends it: '0' waiting to depart, '1' departed, '2' arrived, '3'
	 * finished, '4' cancelled. Each record sets it and depart/arrive taps change it ahead of their
	 * request. The upload loop, the banner timers and the member marker code read it.
	 */
	private String state="0";
	/** The state before a depart or arrive tap, taken back when its update fails. */
	private String stateBeforeUpdate="0";
	private TextView rescueConfirmText;
	/**
	 * 救援查询
	 */
	private void QueryMemberRescueRecord() {
		// Fetches the record for rescueId and drives the whole screen from its state. It runs
		// after the reason list loads and again on every content event or matching state event, so
		// each branch must tolerate running repeatedly.
		QueryMemberRescueRecordRequest request = new QueryMemberRescueRecordRequest();
		request.setId(rescueId);

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "#QueryMemberRescueRecord requestStr =" + requestStr);

		HttpParams httpParams = new HttpParams();
		// The request travels as gson JSON in the 'req' parameter together with a token, the same
		// shape every request in this class uses.
		httpParams.put("req", requestStr);
		httpParams.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml",
				httpParams, 20000, new HttpCallback() {

					// 失败返回
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

					@Override
					public void onPreStart() {
						// The isFinishing checks keep the dialog from being shown or hidden on a
						// closing activity.
						if (!isFinishing()) {
							if (mProgDialog != null) {
								mProgDialog.setMessage("正在加载");
								mProgDialog.show();
							}
						}
						Log.e("CMjun", "#RxVolley查询");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (!isFinishing()) {
							if (mProgDialog != null) {
								mProgDialog.hide();
							}
						}
						Log.e("CMjun", "#RxVolley Finish");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("onSuccess", "#content = " + content);
						// An HTML page instead of JSON counts as a service error and only shows a
						// toast.
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil.showToast(mContext,
									mContext.getString(R.string.Common_service_error));
						} else {
							QueryMemberRescueRecordResponse queryMemberRescueRecordResponse = ProjectionApplication
									.getGson().fromJson(content,
											QueryMemberRescueRecordResponse.class);
							try {
								// '100' means success. Any other code is shown through ErrorPrompt
								// and leaves the screen as it was.
								if ("100".equals(queryMemberRescueRecordResponse
										.getResultCode())) {

									try {
										if (queryMemberRescueRecordResponse.getRecord() != null) {

											MemberRescueRecordData recordData = queryMemberRescueRecordResponse.getRecord();
											// Each field is taken only when present, so a partial
											// record keeps the earlier id, images, voices and
											// reasons.
											if (recordData.getId() != null) {
												rescueId = recordData.getId();
												ShopIdUtils.putShopRescueId(mContext, rescueId);
											}
											if (recordData.getImages() != null) {
												selectedContents = recordData.getImages();
											}
											if (recordData.getVoices()!=null) {
												voices=recordData.getVoices();
											}
											if (recordData.getReasons()!=null) {
												reasons=recordData.getReasons();
												
											}
											if (recordData.getState()!=null) {

												// The server's state replaces the local one before
												// the branches below choose the layout.
												state=recordData.getState().getState();

												if (state.equals("0")) {
													setViewVisibilityByState(0);
													initRescueWorkerView(recordData);
													initAdapterView();
												}else if (state.equals("1")) {
													setViewVisibilityByState(1);
													initRescueWorkerView(recordData);
													// For departed or arrived, the first record in
													// either state starts the 3 s loop with one type 5
													// update. isUpdateLocation stops later reloads from
													// starting another.
													if (!isUpdateLocation) {
														Log.e("位置", "#111111111111111");
														isUpdateLocation=true;
														UpdateMemberRescueRecord("5", null);
													}
												}else if (state.equals("2")) {
													setViewVisibilityByState(2);
													initRescueWorkerView(recordData);
													if (!isUpdateLocation) {
														Log.e("位置", "#222222222222");
														isUpdateLocation=true;
														UpdateMemberRescueRecord("5", null);
													}
													
													setViewVisibilityByState(2);
												}
												else if (state.equals("3")) { // 服务结束
													// finish() only schedules the close, so clearing the
													// stored rescue id after it still runs.
													ToastUtil.showToast(mContext, "本次救援完成");
													finish();
													ShopIdUtils.putShopRescueId(mContext, "");
												}
												else if (state.equals("4")) { // 服务取消
													// Cancelled by the other side: the buttons hide, the
													// stored id is cleared, and a dialog whose OK button
													// closes the screen is built.
													ToastUtil.showToast(mContext, "对方已取消");
													setViewVisibilityByState(2);
													showCancleDialog();
													ShopIdUtils.putShopRescueId(mContext, "");
												}else{
													// Any other state is laid out like '0'.
													setViewVisibilityByState(0);
													initRescueWorkerView(recordData);
													initAdapterView();
													Log.e("dd", "#备选法师的服务范围="+state );
												}
												
											}

										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									ErrorPrompt.showErrorPrompt(mContext,
											queryMemberRescueRecordResponse.getResultCode());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				});

	}
	
	/**
	 * The int parameter shadows the state field. 0 shows depart and refuse, 1 shows only arrive, 2
	 * hides both, and other values change nothing.
	 */
	private void setViewVisibilityByState(int state) {
		switch (state) {
		case 0:        //出发
			rescue_confirm.setVisibility(View.VISIBLE);
			rescueConfirmText.setText(mContext.getString(R.string.depart));
			rescue_other.setVisibility(View.VISIBLE);
			rescue_refuse.setText(mContext.getString(R.string.refuse));
			break;
		case 1:           //已出发   ——到达
			Log.e("出发", "#出发了已出发");
			rescue_confirm.setVisibility(View.VISIBLE);
			rescueConfirmText.setText(mContext.getString(R.string.arrived));
			rescue_other.setVisibility(View.GONE);
			break;
		case 2:        //到达
			rescue_confirm.setVisibility(View.GONE);
			rescue_other.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the cancellation dialog; its OK button dismisses the dialog and closes the activity.
	 */
	private void showCancleDialog() {
		commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
		commonTextAlertDialog
				.setTitle(mContext.getString(R.string.visitor_title));
		commonTextAlertDialog
				.setMessage(mContext
						.getString(R.string.clientCancle));
		commonTextAlertDialog.setPositiveButton(
				mContext.getString(R.string.OKBtn), new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						commonTextAlertDialog.dismiss();
						finish();
					}
				});
		
	}

	/**
	 * Shows the member's name, gender icon, avatar, car logo and plate, then the rescue position,
	 * address and time, then recomputes the distance. Each field is set only when non-null, so a
	 * missing value keeps what an earlier record or the layout showed.
	 */
	private void initRescueWorkerView(MemberRescueRecordData recordData) {
		
		if (recordData.getMember() != null) {
			
			memberData=recordData.getMember();
			if (memberData.getNickname()!=null) {
				workerName.setText(memberData.getNickname());
			}
			
			if (memberData.getGender()!=null) {
				// Gender '1' shows the female icon; any other non-null value shows the male icon.
				if (memberData.getGender().equals("1")) {
					gender_icon.setBackgroundResource(R.drawable.icon_female);
				}else {
					gender_icon.setBackgroundResource(R.drawable.icon_male);
				}
			}
			
			if (memberData.getHead()!=null) {

				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user)
				.showImageOnFail(R.drawable.default_user)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(
					"http://203.0.113.10"+memberData.getHead(),
						workerHeadImage, mDisplayImageOptions);
			}
			
			if (memberData.getDefaultCarInfo() != null) {
			CarData carData = memberData.getDefaultCarInfo();
			if (carData.getBrandLogo()!=null) {
				//车标Logo地址
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_car_logo)
				.showImageForEmptyUri(R.drawable.default_car_logo)
				.showImageOnFail(R.drawable.default_car_logo)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.10"+carData.getBrandLogo(),
						carLogo, mDisplayImageOptions);
				}
				//车牌号
				if (carData.getPlateNumber() !=null) {
					mClientPlateNumber.setText(carData.getPlateNumber());
				}
			
			}
			
		}
		
		// The member's coordinates arrive as strings. The navigation button appears only when both
		// parse. A parse failure hides the button, and a value that parsed before the failure is
		// kept.
		if (recordData.getMemberBaiduLat()!=null&&recordData.getMemberBaiduLng()!=null) {
			
			mCurrentLantitude= recordData.getMemberBaiduLat();// 当前坐标——纬度
			mCurrentLongitude= recordData.getMemberBaiduLng(); // 当前坐标——经度  
			try {
				mCurrentLantitudeDouble=Double.parseDouble(mCurrentLantitude);
				mCurrentLongitudeDouble=Double.parseDouble(mCurrentLongitude);
				iv_navi.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				iv_navi.setVisibility(View.GONE);
				e.printStackTrace();
			}
		}
		if(recordData.getMemberLocation()!=null){
			mClientlocationString=recordData.getMemberLocation();
			
			rescue_address.setText("救援位置：" + mClientlocationString);
		}
		if (recordData.getHappanDate()!=null) {
			rescue_time.setText("救援时间：" + recordData.getHappanDate());
		}
		refreshDistance();
   }
	
	/**
	 * Computes the straight-line distance from this device's last fix to the member. Over 1000 m
	 * it shows km to two decimals, so 2345.6 m shows 2.35km. Up to 1000 m it shows metres to one
	 * decimal, so 456.78 shows 456.8m. A distance that is not positive shows as unknown.
	 */
	private void refreshDistance(){
		double d = DistanceUtil
				.getDistance(new LatLng(workerBaiduLat, workerBaiduLng), new LatLng(
						mCurrentLantitudeDouble, mCurrentLongitudeDouble));  //计算直线距离

		if(d > 0){
			if (d>1000) {
				distance.setText("距离：" +changeDouble2(d/1000)+ "km");
			}else {
				distance.setText("距离：" +changeDouble1(d)+ "m");
			}
		}
		else{
			distance.setText("距离：未知");
		}
	}

	/**
	 * Sends one change to the rescue record. Type 3 carries the visibility flag. Type 4 carries
	 * the new state with position, address, heading and visibility. Type 5 carries position,
	 * heading and visibility. If rescueId or updateType is empty, nothing is sent and only a log
	 * line is written.
	 */
	private void UpdateMemberRescueRecord(final String updateType, ContentData contentData) {


		// update
		if (rescueId != null && !rescueId.isEmpty()) {

			if (!updateType.isEmpty()) {
				UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
				request.setRecordId(rescueId);
				request.setUpdateType(updateType);
			
				if (updateType.equals("3")) {
					request.setLocationVisible(workerLocationVisible);
				} else if (updateType.equals("4")) {
					request.setState(state);
					request.setBaiduLat(workerBaiduLat + "");
					request.setBaiduLng(workerBaiduLng + "");
					request.setLocation(workerLocation);
					request.setDirect(workerXDirection+"");
					request.setHappenDate(simpleDateFormat.format(new Date()));
					request.setLocationVisible(workerLocationVisible);
				} else if (updateType.equals("5")) {
					request.setBaiduLat(workerBaiduLat + "");
					request.setBaiduLng(workerBaiduLng + "");
					request.setDirect(workerXDirection+"");
					request.setLocationVisible(workerLocationVisible);
				}

				// Applied to every type, including type 4, where it repeats the value just set.
				request.setHappenDate(simpleDateFormat.format(new Date()));

				String requestStr = ProjectionApplication.getGson().toJson(request);
				Log.e(TAG, "#UpdateMemberRescueRecord requestStr =" + requestStr);

				HttpParams httpParams = new HttpParams();
				httpParams.put("req", requestStr);
				httpParams.put("token", "YOUR_API_TOKEN");
				RxVolley.post("http://203.0.113.10/rest/json.jhtml",
						httpParams, 20000, new HttpCallback() {

							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
								// A failed type 4 restores the state from before the tap.
								if (updateType.equals("4")) {
									state = stateBeforeUpdate;
								}
								// A failed location upload is tried again on the same 3s beat as a sent one;
								// while the location is hidden the beat goes on through the timer.
								if (!isFinishing() && updateType.equals("5")) {
									if (updateLocationTimer == null) {
										updateLocationTimer = new Timer();
									}
									// Message 200 goes through mHandler, which either uploads
									// again or, while the position is hidden, reschedules on
									// updateLocationTimer. Creating the timer first lets that
									// hidden path find it.
									mHandler.sendEmptyMessageDelayed(200, 3000);
								}
							}

							@Override
							public void onPreStart() {
								super.onPreStart();
								// Only depart/arrive requests show the blocking dialog; the 3 s
								// background uploads never do.
								if (!isFinishing() && updateType.equals("4")) {

									if (mProgDialog != null) {
										mProgDialog.setMessage("正在加载");
										mProgDialog.show();
										
										}
									
									
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (!isFinishing() && updateType.equals("4")) {
									if (mProgDialog != null) {
											mProgDialog.hide();
									}
										

								}
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								Log.e("onSuccess", "#content = " + content);
								if (content.contains("<!DOCTYPE html")) {
									if (updateType.equals("4")) {
										state = stateBeforeUpdate;
									}
									ToastUtil.showToast(mContext,
											mContext.getString(R.string.Common_service_error));
								} else {
									UpdateMemberRescueRecordResponse updateMemberRescueRecordResponse = ProjectionApplication
											.getGson()
											.fromJson(
													content,
													UpdateMemberRescueRecordResponse.class);
									// For any type, codes 293 and 298 show their prompt and close
									// the screen. Any other non-success code shows a prompt and,
									// for type 4, restores the previous state.
									if ("100"
											.equals(updateMemberRescueRecordResponse
													.getResultCode())) {

										if (updateType.equals("0")) {

										} else if (updateType.equals("1")) {

										} else if (updateType.equals("2")) {

										} else if (updateType.equals("3")) {

										} else if (updateType.equals("4")) {
											Log.e("出发","#出发了state="+state);
											// A confirmed depart turns the button into arrive, and
											// a confirmed arrive hides both buttons. Either one
											// starts the upload loop if a record load has not
											// already started it.
											if (state.equals("1")) {
												setViewVisibilityByState(1);
												if (!isUpdateLocation) {
													Log.e("位置", "#333333333333");
													isUpdateLocation=true;
													UpdateMemberRescueRecord("5", null);
												}
											}else if (state.equals("2")) {
												setViewVisibilityByState(2);
												if (!isUpdateLocation) {
													Log.e("位置", "#4444444444444444");
													isUpdateLocation=true;
													UpdateMemberRescueRecord("5", null);
												}
											}
											
										} 
										else if (updateType.equals("5")) {
											Log.e("CMjun", "#位置client update");

												// A confirmed upload schedules the next tick 3 s
												// later, so uploads run one at a time and the next
												// is queued only after this reply. The TimerTask
												// posts message 200 to mHandler because it runs off
												// the main thread.
												if (updateLocationTimer == null) {
													updateLocationTimer = new Timer();
												}
												
												if (!isFinishing()) {
													updateLocationTimer.schedule(
															new TimerTask() {
																@Override
																public void run() {
																	Message msg = mHandler
																			.obtainMessage();
																	msg.what = 200;
																	mHandler.sendMessage(msg);
																}
															}, 3000);
												}
												try {
													// The reply carries the member's latest position and
													// heading. They are parsed into the numbers that
													// refreshDistance, navigation and the member markers
													// read. If parsing throws, any number not yet
													// reached keeps its last value.
													mCurrentLantitude=updateMemberRescueRecordResponse.getBaiduLat();  // 当前坐标——纬度
													mCurrentLongitude=updateMemberRescueRecordResponse.getBaiduLng();// 当前坐标——经度  
													mXDirection=updateMemberRescueRecordResponse.getDirect();
													mCurrentLantitudeDouble=Double.parseDouble(mCurrentLantitude);
													mCurrentLongitudeDouble=Double.parseDouble(mCurrentLongitude);
													mXDirectionInt=Integer.parseInt(mXDirection);
												} catch (Exception e) {
													e.printStackTrace();
												}
												refreshDistance();
											
										}
									} else if ("293"
											.equals(updateMemberRescueRecordResponse
													.getResultCode())) {
										ErrorPrompt.showErrorPrompt(mContext, "293");
										finish();
									} else if ("298"
											.equals(updateMemberRescueRecordResponse
													.getResultCode())) {
										ErrorPrompt.showErrorPrompt(mContext, "298");
										finish();
									} else {
										if (updateType.equals("4")) {
											state = stateBeforeUpdate;
										}
										ErrorPrompt.showErrorPrompt(mContext,
												updateMemberRescueRecordResponse.getResultCode());
									}
								}

							}
						});

			} else {
				Log.e("CMjun", "#三项  id=" + rescueId);
			}
		} else {
			Log.e("CMjun", "#三项  id=" + rescueId);
		}



	}

	/**
	 * Handles the upload tick (what 200) on the main thread. While the state is departed or
	 * arrived and the position is shared, it sends a type 5 update whose reply schedules the next
	 * tick. While the position is hidden, it schedules the next tick itself, so sharing resumes
	 * within about 3 s of being turned back on. In any other state the tick is dropped and the
	 * loop stops.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:							

				if (state.equals("1")||state.equals("2")) {
					//定时器上传位置信息
					if (workerLocationVisible.equals("1")) {
						UpdateMemberRescueRecord("5",null);
					}else {
						if (updateLocationTimer != null) {
							Log.e("cmjun", "#mHandler 位置更新");
							updateLocationTimer.schedule(
									new TimerTask() {
										@Override
										public void run() {
											Message msg = mHandler
													.obtainMessage();
											msg.what = 200;
											mHandler.sendMessage(msg);
										}
									}, 3000);
						}
					}
					
				}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};
	};

	private NewMessageBroadcastReceiver msgReceiver;
	/***
	 * 新消息广播接收者
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			 // Looks up the new chat message by its id and shows it in the banner only when the
			 // sender is the current member's chat id. Messages from anyone else, or messages
			 // arriving before a record sets memberData, are ignored.
			 Log.e("环信", "#server新消息");
           String msgId = intent.getStringExtra("msgid");
            String msgFrom = intent.getStringExtra("from");
            int msgType = intent.getIntExtra("type", 0);
            Log.e("main", "#server new message id:" + msgId + " from:" + msgFrom + " type:"
                    + msgType);
            // 根据消息id取消息
            EMMessage message = EMChatManager.getInstance()
                    .getMessage(msgId);
            message.getBody();
            
            // 只显示当前救援对方发来的消息
            if (memberData!=null) {
            	String id = ImHelpController.getInstance().ConvertImUserID(memberData.getId());
            	if (id.equals(msgFrom)) {
            		// A hidden banner is filled with name, text and avatar, then shown. A banner
            		// already visible only gets the new text and tag '0'.
            		if(messageTitle.getVisibility()==View.GONE){
            			
            			messageName.setText(memberData.getNickname());
            			messageMessage.setText(message.getBody().toString());
            			if (memberData.getHead()!=null) {
            				
            				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            				.showImageOnLoading(R.drawable.default_user)
            				.showImageForEmptyUri(R.drawable.default_user)
            				.showImageOnFail(R.drawable.default_user)
            				.cacheInMemory(true).cacheOnDisk(true)
            				.considerExifParams(true)
            				.bitmapConfig(Bitmap.Config.RGB_565)
            				.displayer(new SimpleBitmapDisplayer()).build();
            				ImageLoader.getInstance().displayImage(
            						"http://203.0.113.10"+memberData.getHead(),
            						messageHeadPhoto, mDisplayImageOptions);
            			}
            				messageTitle.setVisibility(View.VISIBLE);
            				//消息过2.5秒后自动消失
            				if (state.equals("1")||state.equals("2")) {
            					if (MessageTimer==null) {
            						MessageTimer=new Timer();
            					}
            					MessageTimer.schedule(new TimerTask() {
            						
            						@Override
            						public void run() {
            							// Timer tasks run on a background thread, so the view
            							// changes go through runOnUiThread.
            							runOnUiThread(new Runnable() {
            								@Override
            								public void run() {
            									if (messageTitle.getTag()!=null&&messageTitle.getTag().equals("")) {
            										messageTitle.setVisibility(View.GONE);
            									}else {
            										messageTitle.setTag("");
            									}
            								}
            							});
            						}
            					}, 2500);
            				}
            			
            			
            			
            		}else {
            			// Tag '0' tells the next pending timer that a newer message has arrived.
            			messageTitle.setTag("0");
            			messageMessage.setText(message.getBody().toString());
            			//消息过2.5秒后自动消失
            			if (state.equals("1")||state.equals("2")) {
            				if (MessageTimer==null) {
            					MessageTimer=new Timer();
            				}
            				MessageTimer.schedule(new TimerTask() {
            					
            					@Override
            					public void run() {
            						runOnUiThread(new Runnable() {
            							@Override
            							public void run() {
            								if (messageTitle.getTag()!=null&&messageTitle.getTag().equals("")) {
            									messageTitle.setVisibility(View.GONE);
            								}else {
            									messageTitle.setTag("");
            								}
            							}
            						});
            					}
            				}, 2500);
            			}
            			
            		}
            		
            		
            	}
			}
			 
		}
	}

	// 接收聊天等内容变化通知
	public void onEventMainThread(RESCUE_CONTENT event) {
		// By this EventBus's naming convention these handlers run on the main thread. Any content
		// change reloads the full record.
		Log.e("CMjun", "#内容变化");
		QueryMemberRescueRecord();
	}

	
	
	// 接收救援状态变化通知
	public void onEventMainThread(RESCUE_STATE event) {
		Log.e("CMjun", "#状态变化state="+event.getState());
		// Only state changes for this rescue reload the record.
		if (rescueId.equals(event.getRescuId())) {
			
			QueryMemberRescueRecord();
		}
	}
	
	// 接收客户方位置变化通知
	public void onEventMainThread(RESCUE_LOCATION event) {
		Log.e("CMjun", "#server位置数据="+event.getmCurrentLantitude());

		// Stores the member's pushed position. The member markers use it on the next location fix
		// and the distance line on its next refresh, not here.
		mCurrentLantitude= event.getmCurrentLantitude();
		mCurrentLongitude=event.getmCurrentLongitude();
		mXDirection=event.getmXDirection();
		try {
			mCurrentLantitudeDouble=Double.parseDouble(mCurrentLantitude);
			mCurrentLongitudeDouble=Double.parseDouble(mCurrentLongitude);
			mXDirectionInt=Integer.parseInt(mXDirection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 接收客户方是否显示位置的变化通知
	public void onEventMainThread(RESCUE_LOCATION_VISIBLE event) {
		Log.e("CMjun", "#server是否显示救援位置信息 发送方不在上传位置数据="+event.getLocationVisible());
		// A value of '0' while the state is neither '' nor '0' makes the next location fix remove
		// the member's markers.
		mClientlocationVisible=event.getLocationVisible();
	}
	
	/**
	 * Rounds to one decimal by formatting and parsing back; parseDouble drops the pattern's
	 * trailing space. 456.78 becomes 456.8, and because DecimalFormat rounds half-even, 0.25
	 * becomes 0.2.
	 */
	public double changeDouble1(Double value) {
		NumberFormat nf = new DecimalFormat("0.0 ");
		return Double.valueOf(Double.parseDouble(nf.format(value)));
	}

	/**
	 * Same as changeDouble1 with two decimals, so 2.3456 becomes 2.35.
	 */
	public double changeDouble2(Double value) {
		NumberFormat nf = new DecimalFormat("0.00 ");
		return Double.valueOf(Double.parseDouble(nf.format(value)));
	}

	
	/**
	 * 原因
	 */
	private void ListMemberRescue() {
		// Loads the server's list of fault reasons that record reason indexes point into. Only a
		// '100' reply goes on to query the record. A reply without a list still proceeds, leaving
		// reasonList as it was.
		ListMemberRescueReasonRequest request = new ListMemberRescueReasonRequest();
       
		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "QueryMemberRescueRecord requestStr =" + requestStr);

		HttpParams httpParams = new HttpParams();
		httpParams.put("req", requestStr);
		httpParams.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml",
				httpParams, 20000, new HttpCallback() {
					

					// 失败返回
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);

					}

					@Override
					public void onPreStart() {
						if (!isFinishing()) {
							if (mProgDialog != null) {
								mProgDialog.setMessage("正在加载");
								mProgDialog.show();
							}
						}
						Log.e("CMjun", "#RxVolley查询");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// While reasonList is still null the dialog is hidden here. Once the
						// reasons have loaded, the dialog is left for the record query that
						// follows, which shows and hides it itself.
						if (reasonList == null && mProgDialog != null) {
							mProgDialog.hide();
						}
					}

					// 返回
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("onSuccess", "#content = " + content);
						if (content.contains("<!DOCTYPE html")) {
							ToastUtil
									.showToast(mContext,
											mContext.getString(R.string.Common_service_error));
						} else {
							ListMemberRescueReasonResponse reasonResponse = ProjectionApplication
									.getGson().fromJson(content, ListMemberRescueReasonResponse.class);

							if ("100".equals(reasonResponse.getResultCode())) {
								if (reasonResponse.getReasons() != null) {
									reasonList = reasonResponse.getReasons();
								}

								QueryMemberRescueRecord();
							} else {
								ErrorPrompt.showErrorPrompt(mContext,
										reasonResponse.getResultCode());
							}
						}

					}
				});

	}
	
	/**
	 * 导航
	 */
	private void navigation(){

		// Plans a driving route from this device's last fix to the member's position. Any earlier
		// search object is destroyed first, and the result arrives in onGetDrivingRouteResult.
		PlanNode stNode = PlanNode.withLocation(new LatLng(workerBaiduLat, workerBaiduLng));
		PlanNode enNode = PlanNode.withLocation(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
		DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
		drivingRoutePlanOption.from(stNode).to(enNode);
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
		}
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.drivingSearch(drivingRoutePlanOption);
		routePlanSearch.setOnGetRoutePlanResultListener(this);

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// A missing result or any error code only shows a toast.
		if(drivingRouteResult == null||drivingRouteResult.error!=SearchResult.ERRORNO.NO_ERROR){
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//起终点或途经点地址有歧义
			return;
		}
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Draws the first route line the search returned, with the custom start and end icons,
			// and zooms the map to fit it. The overlay also becomes the map's marker click
			// listener.
			MyDrivingOverlay myDrivingOverlay = new MyDrivingOverlay(workerBaiduMap);
			workerBaiduMap.setOnMarkerClickListener(myDrivingOverlay);
			myDrivingOverlay.setData(drivingRouteResult.getRouteLines().get(0));
			myDrivingOverlay.addToMap();
			myDrivingOverlay.zoomToSpan();
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}
	/**
	 * Only swaps the start and end icons; DrivingRouteOverlay does the drawing.
	 */
	class MyDrivingOverlay extends DrivingRouteOverlay{

		public MyDrivingOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_distination);
		}
	}

	// 服务方定位监听函数
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix, about once a second, stores this device's coordinates and address for the
			// next upload, moves the car and avatar markers, updates the member's markers, and on
			// the first fix centres the map. The null map view check stops this work after
			// onDestroy.
			if (location == null || workerBmapView == null)
				return;
			
			workerBaiduLat = location.getLatitude();// 获取定位坐标——纬度
			workerBaiduLng = location.getLongitude();// 获取定位坐标——经度
			workerLocation = location.getAddrStr();

				// 定位自己的车
				if (workerCarMarker == null) {
					// Created once with the current heading; later fixes only move and turn it.
					LatLng carLatLng = new LatLng(workerBaiduLat, workerBaiduLng);
				BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.car_green);
					MarkerOptions carOption = new MarkerOptions().position(
							carLatLng).zIndex(9).anchor(0.5f, 0.5f)
							.rotate(-workerXDirection).draggable(true).icon(bitmap);
					workerCarMarker = (Marker) (workerBaiduMap.addOverlay(carOption));
				} else {

					workerCarMarker.setRotate(-workerXDirection);
					workerCarMarker.setPosition(new LatLng(workerBaiduLat,
							workerBaiduLng));

				}
				
				// 定位自己头像
				if (workerHeadMarker == null && !workerHeadLoading) {
					// The flag blocks new loads while one is running, since fixes keep arriving
					// each second.
					workerHeadLoading = true;
					String headUrlString = pApplication.getAccountData().getHeaderUrl();
					final Bitmap posi_bg = BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.icon_position_marker_car);
					DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.icon_profile_default)
							.showImageForEmptyUri(R.drawable.icon_profile_default)
							.showImageOnFail(R.drawable.icon_profile_default)
							.cacheInMemory(true).cacheOnDisk(true)
							.considerExifParams(true)
							.displayer(new SimpleBitmapDisplayer()).build();
					ImageLoader.getInstance().loadImage("http://203.0.113.10"+headUrlString,
							mDisplayImageOptions, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {

									// Builds the pin image: the avatar is scaled to a square 16 px
									// narrower than the pin background, rounded, and drawn 8 px in
									// from the top-left. A 100 px pin therefore gets an 84 px
									// avatar with an 8 px rim.
									Bitmap head = ImageUtil
											.toRoundBitmap(ImageUtil.resizeImage(
													loadedImage,
													posi_bg.getWidth() - 16,
													posi_bg.getWidth() - 16));
									Bitmap bitmap = Bitmap.createBitmap(
											posi_bg.getWidth(),
											posi_bg.getHeight(),
											posi_bg.getConfig());
									Canvas canvas = new Canvas(bitmap);
									canvas.drawBitmap(posi_bg, new Matrix(),
											null);
									canvas.drawBitmap(head, 8.0f, 8.0f,
											null);
									BitmapDescriptor descriptor = BitmapDescriptorFactory
											.fromBitmap(bitmap);
									final MarkerOptions option = new MarkerOptions()
											.position(
													new LatLng(
															workerBaiduLat,
															workerBaiduLng))
											.zIndex(9).draggable(true)
											.icon(descriptor);
									// Placed at the fix that is current when loading finishes, not
									// where loading began.
									workerHeadMarker = (Marker) (workerBaiduMap
											.addOverlay(option));
									workerHeadLoading = false;

								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									workerHeadLoading = false;
								}

							});

				} else if (workerHeadMarker != null) {
					workerHeadMarker.setPosition(new LatLng(workerBaiduLat, workerBaiduLng));
				}
				
				// When the member has stopped sharing and the rescue is under way, both member
				// markers are removed and nulled, so they are rebuilt when sharing returns.
				if (!state.equals("")&&!state.equals("0")&&mClientlocationVisible.equals("0")) {
					
					if (ownCarMarker!=null) {
						ownCarMarker.remove();
						ownCarMarker=null;
					}
					if (ownHeadMarker!=null) {
						ownHeadMarker.remove();
						ownHeadMarker=null;
					}
					
				}else {
					// Zero in either coordinate means no member position has arrived yet, so no
					// member markers are drawn.
					if (mCurrentLantitudeDouble!=0&&mCurrentLongitudeDouble!=0) {
						
						if (ownCarMarker == null) {
							LatLng carLatLng = new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble);
						BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(R.drawable.car_orange);
							MarkerOptions carOption = new MarkerOptions().position(
									carLatLng).zIndex(9).anchor(0.5f, 0.5f)
									.rotate(-mXDirectionInt).draggable(true).icon(bitmap);
							ownCarMarker = (Marker) (workerBaiduMap.addOverlay(carOption));
						} else {
							ownCarMarker.setPosition(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
							ownCarMarker.setRotate(-mXDirectionInt);
						}
						// The member's avatar pin is built the same way as this device's pin, but
						// only once a record has given memberData a head path.
						if (ownHeadMarker == null && !ownHeadLoading) {
							if(memberData!=null){
								if (memberData.getHead()!=null) {
									ownHeadLoading = true;
									String headUrlString = memberData.getHead();
									final Bitmap posi_bg = BitmapFactory.decodeResource(
											mContext.getResources(),
											R.drawable.icon_position_marker_car);
									DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.icon_profile_default)
											.showImageForEmptyUri(R.drawable.icon_profile_default)
											.showImageOnFail(R.drawable.icon_profile_default)
											.cacheInMemory(true).cacheOnDisk(true)
											.considerExifParams(true)
											.displayer(new SimpleBitmapDisplayer()).build();
									ImageLoader.getInstance().loadImage("http://203.0.113.10"+headUrlString,
											mDisplayImageOptions, new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri,
												View view) {

										}

										@Override
										public void onLoadingFailed(String imageUri,
												View view, FailReason failReason) {

										}

										@Override
										public void onLoadingComplete(String imageUri,
												View view, Bitmap loadedImage) {

											Bitmap head = ImageUtil
													.toRoundBitmap(ImageUtil.resizeImage(
															loadedImage,
															posi_bg.getWidth() - 16,
															posi_bg.getWidth() - 16));
											Bitmap bitmap = Bitmap.createBitmap(
													posi_bg.getWidth(),
													posi_bg.getHeight(),
													posi_bg.getConfig());
											Canvas canvas = new Canvas(bitmap);
											canvas.drawBitmap(posi_bg, new Matrix(),
													null);
											canvas.drawBitmap(head, 8.0f, 8.0f,
													null);
											BitmapDescriptor descriptor = BitmapDescriptorFactory
													.fromBitmap(bitmap);
											final MarkerOptions option = new MarkerOptions()
													.position(
															new LatLng(
																	mCurrentLantitudeDouble,
																	mCurrentLongitudeDouble))
													.zIndex(9).draggable(true)
													.icon(descriptor);
											ownHeadMarker = (Marker) (workerBaiduMap
													.addOverlay(option));
											ownHeadLoading = false;

										}

										@Override
										public void onLoadingCancelled(String imageUri,
												View view) {
											ownHeadLoading = false;
										}

									});
									
								}
								
							}
						} else if (ownHeadMarker != null) {
							ownHeadMarker.setPosition(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
						}
					}
					
					
				}
				
				// Zooms to 7 levels below the map's maximum around the first fix, then pans to the
				// same point.
				if (isFirstLocation) {
					isFirstLocation = false;
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
	
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newLatLngZoom(
									ll,
									workerBaiduMap.getMaxZoomLevel() - 7);// 设置定位结果的可见区域
					// 定位为可见区域中心
					workerBaiduMap.animateMapStatus(mMapStatusUpdate);
					// 平移
					workerBaiduMap.animateMapStatus(u);
				}
		}
	}
	
}
