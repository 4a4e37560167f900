/*
 * Runs a member's rescue request on one screen: the user ticks reasons, attaches photos and voice
 * clips, and confirms, which compresses and uploads the photos, then uploads the clips, then
 * creates the record with the returned server paths. From then on the screen follows the record's
 * state string, fetched after the reasons load and again when a RESCUE_STATE event names this
 * rescue: "0" shows the sent request, "1" and "2" show the worker's details and distance, and
 * server states "3" or "4" clear the stored rescue id. In states "1" and "2" a loop of mHandler
 * message 200 and a Timer uploads the member's position about every three seconds and reads the
 * worker's position from each reply. A Baidu location listener with a one-second scan span redraws
 * car and avatar markers for both parties, and an orientation sensor turns the member's car
 * marker. Compression runs on a single-thread executor and timer tasks on timer threads; each
 * hands its result back through mHandler or a view post.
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
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.RescueAttachAdapter;
import cn.melsavan.icfw.adapter.RescueSelectAdapter;
import cn.melsavan.icfw.adapter.ResueImageAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.RESCUE_LOCATION;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.RESCUE_STATE;
import cn.melsavan.icfw.domain.request.CreateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.ListMemberRescueReasonRequest;
import cn.melsavan.icfw.domain.request.QueryMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.ui.GridViewInScrollView;
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.ui.StretchScrollView;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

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

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RescueClientActivity extends BaseActivity implements View.OnClickListener
{
	private String TAG = RescueClientActivity.class.getSimpleName();
	/**
	 * Request code for the camera intent; onActivityResult then adds the shot written to
	 * cameraFile.
	 */
	private final static int TAKE_PICTURE = 1;

	/**
	 * Request code for AlbumActivity; its result is used only when it comes back with result code
	 * 902.
	 */
	private final static int SELECT_PHOTO = 2;
	GridViewInScrollView headerReasonSelectView;
	private LinearLayout TopRescueShowDetailLayoutParent;

	GridViewInScrollView ImageGridView;

	ListViewInScrollView attachListView = null;

	/**
	 * The launching intent, kept so sendData and the title's right button can read its "carid"
	 * extra.
	 */
	private Intent getIntent;
	RelativeLayout rescue_listview_layout;
	ImageView icon_camera;
	private ImageView icon_phone;
	ImageView attachImage;
	private LinearLayout TopRescueShowDetailLayout;
	private ImageView iv_handle_status;

	private ImageView workerHeadImage, telImage, locImage, msgImage,
			carLogo, startPointView, endPointView;

	private TextView workerName, workerPlateNumber,
			rescue_time, rescue_address, distance;
	private ProgressDialog mProgDialog;

	private ImageView gender_icon, buttonPressToSpeak, micImage;
	private TextView rescueConfirmText, recordingHint;
	private LinearLayout sendTitle, reasonLayout, messageTitle;
	private Button cancleYellow;
	private StretchScrollView stretchScrollView;
	private RelativeLayout recordingContainer;
	private BaiduMap mBaiduMap;

	private ImageView messageHeadPhoto;
	private TextView messageName, messageMessage;

	private Toast toast;
	private LinearLayout rescue_confirm, imageGridLayout;

	/**
	 * One flag per entry of reasonList, at the same index; each true flag is sent as its index in
	 * string form, by sendData and by update type "0".
	 */
	ArrayList<Boolean> checkList;

	//adapter
	RescueSelectAdapter reasonAdapter = null;

	ResueImageAdapter imageAdapter;

	RescueAttachAdapter attachAdapter;
	/**
	 * Single-thread executor, so preparing picture and voice uploads runs off the main thread and
	 * one job at a time; onDestroy shuts it down.
	 */
	private ExecutorService excutorService;
	/**
	 * Photo and voice-clip attachments; upLoadPost writes each returned server URL into the entry
	 * at the same index, so list order must not change during an upload.
	 */
	List<ContentData> selectedContents, voices;
	List<MemberRescueReasonData> reasonList;

	private DisplayMetrics dm;

	/**
	 * Output file handed to the camera; it is saved in onSaveInstanceState because the camera
	 * result can arrive in a recreated instance.
	 */
	protected File cameraFile;

	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	CommonTextAlertDialog textAlertDialog;
	private CommonTextAlertDialog commonTextAlertDialog;

	/**
	 * Set when QueryMemberRescueRecord first starts the location loop; nothing in this class
	 * resets it, so later "1" or "2" replies don't start a second loop.
	 */
	private Boolean isUpdateLocation = false;

	/**
	 * True once sendData has created the record; after that new photos and clips only show a toast
	 * and are not added to the lists.
	 */
	private Boolean isPublish = false;

	/**
	 * Record state as a string: "" before any record, "0" once published, "1" and "2" while the
	 * worker panel shows (departure and arrival labels), "3" set locally on finishing and "4" on
	 * cancelling; update type "4" sends this value.
	 */
	private String state = "";
	/** The state before a cancel, taken back when the cancel's update fails. */
	private String stateBeforeCancel = "";

	/**
	 * Created lazily by the first reply to an update of type "5"; its tasks post message 200 three
	 * seconds later to keep the location loop going.
	 */
	private Timer updateLocationTimer;

	/**
	 * Server id of the record; empty until sendData or a query fills it, and
	 * UpdateMemberRescueRecord does nothing while it is empty.
	 */
	private String rescueId = "";

	int needSize = 0;

	public int screenHeight;

	public int screenWidth;

	private String locationString;
	
	/**
	 * Fourteen recording-level frames; the handler's default branch picks one by a level clamped
	 * to 0..13.
	 */
	private Drawable[] micImages;
	
	// 定位相关
	public LocationClient mLocationClient = null;

	public BDLocationListener mLicationListener = new MyLocationListener();

	/**
	 * Only the first location fix moves the map camera; later fixes just move the markers.
	 */
	private volatile boolean isFirstLocation = true;

	/**
	 * The member's latest Baidu latitude and, below, longitude; both stay 0 until the first fix
	 * and are sent as strings with the create, cancel/finish and location updates.
	 */
	private double mCurrentLantitude = 0;

	private double mCurrentLongitude = 0;

	// 方向传感器X方向的值
	private int mXDirection = 0;

	private MyOrientationListener myOrientationListener;

	private MapView bmapView;
	
	/**
	 * "1" shares the member's location, "0" hides it; locImage toggles it and sends update type
	 * "3", and while it is "0" the location loop keeps ticking without uploading.
	 */
	private String locationVisible = "1";
	
	/**
	 * Set from RESCUE_LOCATION_VISIBLE events; "0" makes the location listener remove the worker's
	 * markers once a record exists and its state is not "0".
	 */
	private String workerLocationVisible = "1";

	private String workerBaiduLat;
	
	private String workerBaiduLng;
	
	/**
	 * The worker's parsed position; the worker's markers are drawn only when both values are
	 * non-zero, so a parse failure keeps the previous position.
	 */
	private double workerBaiduLatDouble = 0;
	
	private double workerBaiduLngDouble = 0;
	
	private String workerXDirection;
	
	private int workerXDirectionInt = 0;
	
	private Marker ownCarMarker, ownHeadMarker, servcerCarMarker, serverHeadMarker;

	/**
	 * Guards that keep a second avatar download from starting while one is still running for the
	 * same marker.
	 */
	private boolean isOwnHeadLoading = false, isServerHeadLoading = false;

	private String workerLocation;
	private MemberData worker;

	//语音相关
	//存放录音文件
	private File soundFile;
	//录音机
	private MediaRecorder recorder = null;
	private NewMessageBroadcastReceiver msgReceiver;
	/**
	 * Divisor for the recorder's peak amplitude when deriving a level; SPACE below is the polling
	 * interval in milliseconds.
	 */
	private int BASE = 600;
	private int SPACE = 200;
	/**
	 * Timer for hiding the chat banner 2.5 s after a message from the worker; created on first use
	 * and cancelled in onDestroy.
	 */
	private Timer MessageTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rescue_client_activity);
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority for this receiver among receivers of the same ordered broadcast action.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);

		EMChat.getInstance().setAppInited();

		// Delivers RESCUE_STATE, RESCUE_LOCATION and RESCUE_LOCATION_VISIBLE events to the
		// onEventMainThread methods; paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		if (savedInstanceState != null) {
			String cameraFileString = savedInstanceState.getString("cameraFile");
			if (cameraFileString != null) {
				cameraFile = new File(savedInstanceState.getString("cameraFile"));
			}
		}
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		getIntent = getIntent();
		findViewById();
		initView();
		// With saved state that still holds the reasons, the adapters are rebuilt with no network
		// call; otherwise the reasons are fetched, and their success handler then queries the
		// record.
		if (savedInstanceState != null) {
			InstanceState(savedInstanceState);
			if (reasonList != null) {
				initAdapterView();
			} else {
				ListMemberRescue();
			}
		} else {
			ListMemberRescue();
		}
	}

	private void findViewById()
	{
		bmapView = (MapView) findViewById(R.id.bmapView);

		attachListView = (ListViewInScrollView) findViewById(R.id.attachListView);
		headerReasonSelectView = (GridViewInScrollView) findViewById(R.id.orderDetailDetailView);
		ImageGridView = (GridViewInScrollView) findViewById(R.id.imageGridView);
		rescue_listview_layout = (RelativeLayout) findViewById(R.id.rescue_listview_layout);
		TopRescueShowDetailLayoutParent = (LinearLayout) findViewById(R.id.rescueShowDetailLayoutParent);
		TopRescueShowDetailLayout = (LinearLayout) findViewById(R.id.rescueShowDetailLayout);
		stretchScrollView = (StretchScrollView) findViewById(R.id.stretchScrollView);
		icon_camera = (ImageView) findViewById(R.id.icon_camera);
		icon_phone = (ImageView) findViewById(R.id.icon_phone);
		attachImage = (ImageView) findViewById(R.id.attachImage);

		icon_phone = (ImageView) findViewById(R.id.icon_phone);
		rescue_confirm = (LinearLayout) findViewById(R.id.rescue_confirm);
		rescueConfirmText = (TextView) findViewById(R.id.rescueConfirmText);
		sendTitle = (LinearLayout) findViewById(R.id.sendTitle);
		cancleYellow = (Button) findViewById(R.id.cancleYellow);
		imageGridLayout = (LinearLayout) findViewById(R.id.imageGridLayout);
		reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);

		iv_handle_status = (ImageView) findViewById(R.id.iv_handle_status);

		workerHeadImage = (ImageView) findViewById(R.id.workerHeadImage);
		gender_icon = (ImageView) findViewById(R.id.gender_icon);
		telImage = (ImageView) findViewById(R.id.telImage);
		locImage = (ImageView) findViewById(R.id.locImage);
		msgImage = (ImageView) findViewById(R.id.msgImage);
		carLogo = (ImageView) findViewById(R.id.carLogo);

		startPointView = (ImageView) findViewById(R.id.startPointView);
		endPointView = (ImageView) findViewById(R.id.endPointView);

		workerName = (TextView) findViewById(R.id.workerName);
		workerPlateNumber = (TextView) findViewById(R.id.workerPlateNumber);
		rescue_time = (TextView) findViewById(R.id.rescue_time);
		rescue_address = (TextView) findViewById(R.id.rescue_address);
		distance = (TextView) findViewById(R.id.distance);
		
		messageTitle = (LinearLayout) findViewById(R.id.messageTitle);
		messageHeadPhoto = (ImageView) findViewById(R.id.messageHeadPhoto);
		messageName = (TextView) findViewById(R.id.messageName);
		messageMessage = (TextView) findViewById(R.id.messageMessage);
	}

	void initView()
	{
		initTitle();
		
		excutorService = Executors.newSingleThreadExecutor();
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setCancelable(false);

		// 初始化百度地图
		mBaiduMap = bmapView.getMap();

		// 初始化定位信息
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(mLicationListener);
		// Sets GPS on, bd09ll coordinates and a 1000 ms scan span; it creates its own client and
		// listener and stores them in the same fields, and onStart and onStop use those.
		initLocation();
		// 方向传感器初始化
		initOritationListener();

		// Width of one of five picture cells: screen width minus four 4 dp gaps and 72 dp of
		// margins, divided by 5; with a 1080 px screen where 4 dp is 12 px and 72 dp is 216 px,
		// (1080 - 48 - 216) / 5 = 163 px, also used for the portrait label height.
		needSize = (screenWidth - DensityUtil.dip2px(mContext, 4) * 4 - DensityUtil.dip2px(mContext, 72)) / 5;
		TextView headPortraitText = (TextView) findViewById(R.id.headPortraitText);
		ViewGroup.LayoutParams textLayoutParams = headPortraitText.getLayoutParams();
		textLayoutParams.height = needSize;
		headPortraitText.setLayoutParams(textLayoutParams);

		// Posted so it runs after layout, when the detail layout has real width and height for its
		// background bitmap; the attachment list then takes 4/9 of the screen, 853 px on a 1920 px
		// screen.
		TopRescueShowDetailLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				drawDetailLayoutBackground();
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) rescue_listview_layout
						.getLayoutParams();
				lParams.height = screenHeight * 4 / 9;
				rescue_listview_layout.setLayoutParams(lParams);
			}
		});

		attachImage.setOnClickListener(this);
		icon_camera.setOnClickListener(this);
		icon_phone.setOnClickListener(this);
		rescue_confirm.setOnClickListener(this);
		cancleYellow.setOnClickListener(this);

		messageTitle.setOnClickListener(this);
		
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		recordingContainer = (RelativeLayout) findViewById(R.id.recording_container);

		buttonPressToSpeak = (ImageView) findViewById(R.id.icon_mic);
		buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
		
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.ease_record_animate_01),
				getResources().getDrawable(R.drawable.ease_record_animate_02),
				getResources().getDrawable(R.drawable.ease_record_animate_03),
				getResources().getDrawable(R.drawable.ease_record_animate_04),
				getResources().getDrawable(R.drawable.ease_record_animate_05),
				getResources().getDrawable(R.drawable.ease_record_animate_06),
				getResources().getDrawable(R.drawable.ease_record_animate_07),
				getResources().getDrawable(R.drawable.ease_record_animate_08),
				getResources().getDrawable(R.drawable.ease_record_animate_09),
				getResources().getDrawable(R.drawable.ease_record_animate_10),
				getResources().getDrawable(R.drawable.ease_record_animate_11),
				getResources().getDrawable(R.drawable.ease_record_animate_12),
				getResources().getDrawable(R.drawable.ease_record_animate_13),
				getResources().getDrawable(R.drawable.ease_record_animate_14) };
		
		telImage.setOnClickListener(this);
		locImage.setOnClickListener(this);
		
		msgImage.setOnClickListener(this);

	}

	/**
	 * Creates new adapters over the current lists each time it is called, creating empty lists
	 * first so the adapters never get null; it runs after reasons are restored, after queries,
	 * after sendData and after some updates.
	 */
	private void initAdapterView()
	{
		Log.e("sd", "\t#=initAdapterView");
		if (voices == null) {
			voices = new ArrayList<ContentData>();
		}
		if (selectedContents == null) {
			selectedContents = new ArrayList<ContentData>();
		}
		Log.e("cmjun", "#23" + selectedContents.size());
		reasonAdapter = new RescueSelectAdapter(mContext, checkList, reasonList);
		headerReasonSelectView.setAdapter(reasonAdapter);

		attachAdapter = new RescueAttachAdapter(mContext, voices);
		attachListView.setAdapter(attachAdapter);

		imageAdapter = new ResueImageAdapter(mContext, selectedContents, needSize, true);
		ImageGridView.setAdapter(imageAdapter);

		ImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tap at the position equal to the list size, one past the last picture
				// (position 3 with three pictures), opens the picker; any other tap opens the
				// gallery at that picture.
				if (position != selectedContents.size()) {
					Intent intent = new Intent(mContext, GalleryActivity.class);
					ArrayList<String> imageStrings = new ArrayList<String>();
					for (ContentData item : selectedContents) {
						// Local pictures are shown from their file path; uploaded ones from the
						// server host joined with their server path.
						if (item.getNativePath() != null && !item.getNativePath().isEmpty()) {
							imageStrings.add("file://" + item.getNativePath());
						} else {
							imageStrings.add("http://203.0.113.10" + item.getPath());
						}
					}

					intent.putStringArrayListExtra("images", imageStrings);
					intent.putExtra("position", "0");
					intent.putExtra("ID", position);
					startActivity(intent);
				} else {
					showPickDialog();
				}
			}
		});
	}

	/**
	 * Only lists that were saved overwrite the fields; the unchecked casts hold because
	 * onSaveInstanceState stores these keys from the same fields.
	 */
	private void InstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null) {
			String cameraFileString = savedInstanceState.getString("cameraFile");
			if (cameraFileString != null) {
				cameraFile = new File(cameraFileString);
			}

			ArrayList<ContentData> arrayList = (ArrayList<ContentData>) savedInstanceState
					.getSerializable("selectedContents");
			if (arrayList != null) {
				selectedContents = arrayList;
			}

			ArrayList<ContentData> voicesTempArrayList = (ArrayList<ContentData>) savedInstanceState
					.getSerializable("voices");
			if (voicesTempArrayList != null) {
				voices = voicesTempArrayList;
			}

			ArrayList<Boolean> booleanList = (ArrayList<Boolean>) savedInstanceState.getSerializable("checkList");
			if (booleanList != null) {
				checkList = booleanList;
			}

			ArrayList<MemberRescueReasonData> reasonListTempArrayList = (ArrayList<MemberRescueReasonData>)
					savedInstanceState.getSerializable("reasonList");
			if (reasonListTempArrayList != null) {
				reasonList = reasonListTempArrayList;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
		// A null list is stored as null and skipped by InstanceState on restore.
		outState.putSerializable("voices", (Serializable) voices);
		outState.putSerializable("selectedContents", (Serializable) selectedContents);
		outState.putSerializable("checkList", checkList);
		outState.putSerializable("reasonList", (Serializable) reasonList);
	}

	@Override
	protected void onStart()
	{
		// 开启图层定位
		mBaiduMap.setMyLocationEnabled(true);
		// Location and the orientation sensor run only between onStart and onStop, so no fixes or
		// marker rotations arrive while the screen is hidden.
		if (!mLocationClient.isStarted())
			mLocationClient.start();
		// 开启方向传感器
		myOrientationListener.start();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// 关闭图层定位
		mBaiduMap.setMyLocationEnabled(false);
		mLocationClient.stop();
		// 关闭方向传感器
		myOrientationListener.stop();
		super.onStop();
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.telImage://电话
			if (worker == null || worker.getMobile() == null || worker.getMobile().isEmpty()) {
				// One toast is reused, so repeated taps replace its text instead of stacking
				// toasts.
				if (toast == null) {
					toast = Toast.makeText(mContext, "电话号码不可用", Toast.LENGTH_SHORT);
				} else {
					toast.setText("电话号码不可用");
				}
				toast.show();
				return;
			}
			try {
				Intent intentTel = new Intent(Intent.ACTION_CALL);
				intentTel.setData(Uri.parse("tel:" + worker.getMobile()));
				startActivity(intentTel);
			} catch (Exception e) {
				Log.e("SampleApp", "#Failed to invoke call", e);
			}
			break;
		case R.id.locImage://位置
			// Flips the flag and sends update type "3"; before the record exists that update
			// returns at once, and the flag only goes out later with sendData.
			if(locationVisible.equals("1")){
				locationVisible = "0";
				locImage.setBackgroundResource(R.drawable.icon_circle_position_grey);
				UpdateMemberRescueRecord("3", null);
			}else{
				locationVisible = "1";
				locImage.setBackgroundResource(R.drawable.icon_circle_position);
				UpdateMemberRescueRecord("3", null);
			}
			break;
		case R.id.msgImage://聊天
			if (worker == null || worker.getId() == null || worker.getId().isEmpty()) {
				return;
			}
			
			final String userId = ImHelpController.getInstance().ConvertImUserID(worker.getId());
			
			// This button passes chatType 1; the banner below opens the same chat without it.
			startActivity(new Intent(mContext, ChatActivity.class)
			.putExtra("userId", userId)
			.putExtra("chatType", 1));
			break;
		case R.id.cancleYellow:
			showCancleDialog();
			break;
		case R.id.messageTitle:
			if (worker == null || worker.getId() == null || worker.getId().isEmpty()) {
				return;
			}
			
			final String userId1 = ImHelpController.getInstance().ConvertImUserID(worker.getId());
			
			startActivity(new Intent(mContext, ChatActivity.class)
			.putExtra("userId", userId1));
			
			break;
		case R.id.icon_camera:
			// Once published the camera opens at once; before that a dialog offers the album as
			// well.
			if (isPublish) {
				cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
				cameraFile.getParentFile().mkdirs();
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			} else {
				showPickDialog();
			}
			break;
		case R.id.rescue_confirm:
			Log.e("CMjun", "#提交ssss");
			// State "1" confirms a cancel, state "2" a finish, and any other state submits the
			// request.
			if (state.equals("1")) {
				if (rescueConfirmText.getText().toString().equals(mContext.getString(R.string.rescue_cancle))) {
					showCancleDialog();
				}
			} else if (state.equals("2")) {
				if (!isFinishing()) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在提交数据");
						mProgDialog.show();
					}
				}
				// The state is set to "3" before the update so the request carries it and
				// onSuccess opens the rating screen; if the activity doesn't finish, onFinish sets
				// it back to "2".
				if (rescueConfirmText.getText().toString().equals(mContext.getString(R.string.rescue_finiseh))) {
					state = "3";
					UpdateMemberRescueRecord("4", null);
				}
			} else {
				// Upload order is pictures, then voices, then the record; each step is started
				// from upLoadPost's success, so only the first is called here.
				if (selectedContents.size() != 0) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在上传图片");
						mProgDialog.show();
					}
					UploadPicture();
				} else if (voices.size() != 0) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在上传音频");
						mProgDialog.show();
					}
					
					UploadVoice();
				} else {
					mProgDialog.setMessage("正在上传数据");
					mProgDialog.show();
					sendData(null, null);
				}
			}
			break;
		case R.id.attachImage:
			if (rescue_listview_layout.getVisibility() == View.VISIBLE)
				rescue_listview_layout.setVisibility(View.GONE);
			else
				rescue_listview_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.icon_phone:
			try {
				Intent intentTel = new Intent(Intent.ACTION_CALL);
				// Calls the number from the account's getSpData(); any failure to start the call
				// is only logged.
				intentTel.setData(Uri.parse("tel:" + pApplication.getAccountData()
						.getSpData()
						.getMobile()));
				startActivity(intentTel);
			} catch (Exception e) {
				Log.e("SampleApp", "#Failed to invoke call", e);
			}
			break;
		// Title's right button: opens the nearby repair list for the same car id.
		case R.id.iv_right1:
			Intent intent = new Intent(mContext,NearbyServiceListActivity.class);
			if(getIntent != null)
				intent.putExtra("carid", getIntent.getStringExtra("carid"));
			intent.putExtra("keyword", mContext.getString(R.string.carRepair));
			intent.putExtra("type", 1);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	protected void initTitle()
	{
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

		tv_title.setText(R.string.oneKeyRescue);
		ib_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		ImageView iv_rightOne = (ImageView) findViewById(R.id.iv_right1);
		iv_rightOne.setVisibility(View.VISIBLE);
		iv_rightOne.setImageResource(R.drawable.icon_title_phone_another);
		iv_rightOne.setOnClickListener(this);
	}

	void drawDetailLayoutBackground()
	{
		// Skips drawing while the parent panel is hidden.
		if (TopRescueShowDetailLayoutParent.getVisibility() == View.GONE)
			return;
		// Example with a 1080×200 px layout and 1 dp = 3 px: a white disc of radius 197 centred at
		// (540, 0), so only its lower half shows, then 3 px grey lines at y = 1 from x 0 to 340
		// and 740 to 1080, then the same circle outlined in grey.
		Bitmap bitmap = Bitmap.createBitmap(TopRescueShowDetailLayout.getWidth(),
				TopRescueShowDetailLayout.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int centerX = TopRescueShowDetailLayout.getWidth() / 2;
		int centerY = 0;
		int width = DensityUtil.dip2px(mContext, 1);
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿

		paint.setColor(mContext.getResources().getColor(R.color.white));// 白色
		paint.setStyle(Paint.Style.FILL);

		canvas.drawCircle(centerX,
				centerY,
				TopRescueShowDetailLayout.getHeight() - width,
				paint);

		paint.setColor(mContext.getResources().getColor(R.color.imaginary_ine_gray));
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawLine(0,
				(width / 2),
				(centerX - TopRescueShowDetailLayout.getHeight()),
				(width / 2),
				paint);
		canvas.drawLine(TopRescueShowDetailLayout.getHeight() + centerX,
				(width / 2),
				TopRescueShowDetailLayout.getWidth(),
				(width / 2),
				paint);
		canvas.drawCircle(centerX,
				centerY,
				TopRescueShowDetailLayout.getHeight() - width,
				paint);
		TopRescueShowDetailLayout.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
	}

	void showPickDialog()
	{
		textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
		textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));

		textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				textAlertDialog.dismiss();

				Intent intent = new Intent(mContext, AlbumActivity.class);

				// The current pictures go to AlbumActivity as preselected items; its result
				// replaces the whole list, so the copy keeps earlier choices.
				ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
				int length = selectedContents.size();
				for (int i = 0; i < length; i++) {
					ImageItem item = new ImageItem();
					ContentData data = selectedContents.get(i);
					item.setImagePath(data.getNativePath());
					item.setSelected(data.isSelected());
					item.setHappenDate(data.getHappenDate());
					selectedImages.add(item);
				}

				intent.putExtra("images", selectedImages);
				startActivityForResult(intent, SELECT_PHOTO);
			}
		});
		textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				textAlertDialog.dismiss();
				// Each shot goes to its own file under /MelsaVan/ named by the current
				// milliseconds; the folder is created first so the camera can write it.
				cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
				cameraFile.getParentFile().mkdirs();
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case TAKE_PICTURE:
			// At ten pictures a new shot is dropped without any message.
			if (selectedContents.size() >= 10) {
				return;
			}
			if (resultCode == RESULT_OK) {
				ContentData takePhoto = new ContentData();
				takePhoto.setNativePath(cameraFile.getAbsolutePath());
				takePhoto.setHappenDate(simpleDateFormat.format(new Date()));
				if (!isPublish) {

					selectedContents.add(takePhoto);
					cameraFile = null;

					imageAdapter.notifyDataSetChanged();
					// Scrolls to the top and sends the photo as update type "1"; before publishing
					// the update returns at once since rescueId is empty.
					ContentRunnable runnable = new ContentRunnable(takePhoto, "1", true);
					stretchScrollView.post(runnable);
				} else {
					ToastUtil.showToast(mContext, "添加更新动画");
				}
			}
			break;
		case SELECT_PHOTO:
			// 902 is the album's result code for a finished selection; the list is cleared and
			// rebuilt from the returned items.
			if (resultCode == 902) {
				@SuppressWarnings("unchecked")
				ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data
						.getSerializableExtra("images");
				if (!isPublish) {
					selectedContents.clear();
					int length = selectedImages.size();
					for (int i = 0; i < length; i++) {
						ContentData imageContent = new ContentData();
						imageContent.setDivision("1");
						imageContent.setHappenDate(selectedImages.get(i).getHappenDate());
						imageContent.setNativePath(selectedImages.get(i).getImagePath());
						imageContent.setSelected(selectedImages.get(i).isSelected());
						selectedContents.add(imageContent);
					}

					imageAdapter.notifyDataSetChanged();
					stretchScrollView.post(new Runnable()
					{
						@Override
						public void run()
						{
							stretchScrollView.fullScroll(View.FOCUS_UP);
						}
					});

				} else {
					ToastUtil.showToast(mContext, "添加更新动画");
				}
			}
			break;
		default:
			break;
		}
	}

	private void showCancleDialog()
	{
		commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
		commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
		commonTextAlertDialog.setMessage(mContext.getString(R.string.areRescueCancle));
		commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				commonTextAlertDialog.dismiss();
			}
		});
		commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				commonTextAlertDialog.dismiss();
				// The state before the cancel is kept so onFinish can put it back when the cancel
				// doesn't end the activity.
				stateBeforeCancel = state;
				state = "4";
				UpdateMemberRescueRecord("4", null);
			}
		});
	}

	private void sendData(List<ContentData> imagesParam, List<ContentData> voicesParam)
	{
		CreateMemberRescueRecordRequest request = new CreateMemberRescueRecordRequest();
		MemberRescueRecordData record = new MemberRescueRecordData();

		request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		record.setCarId(getIntent.getStringExtra("carid"));
		record.setHappanDate(simpleDateFormat.format(new Date()));
		record.setMemberLocationVisible(locationVisible);
		// Coordinates go out as strings, "0.0" before the first fix.
		record.setMemberBaiduLat(""+mCurrentLantitude);
		record.setMemberBaiduLng(""+mCurrentLongitude);
		record.setMemberLocation(locationString);
		

		// Reasons are the indices of checked flags: checkList [false, true, true] gives ["1",
		// "2"].
		ArrayList<String> reasons = new ArrayList<String>();
		for (int i = 0; i < checkList.size(); i++) {
			if (checkList.get(i)) {
				reasons.add("" + i);
			}
		}

		record.setReasons(reasons);
		record.setImages(imagesParam);
		record.setVoices(voicesParam);
		request.setRecord(record);

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "#sendData requestStr =" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		// The last argument before the callback is a 20000 ms timeout.
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 20000, new HttpCallback()
		{
			@Override
			public void onPreStart()
			{
				super.onPreStart();
				if (!isFinishing()) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在上传数据");
						mProgDialog.show();
					}
				}

			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				if (!isFinishing()) {
					if (mProgDialog != null) {
						mProgDialog.hide();
						Log.e("CMjun", "# sendData1onFailure1heide");
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.e(TAG, "#sendData content =" + content);
				// A reply containing an HTML doctype is a server error page, not JSON, and only
				// gets a toast.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					CreateMemberRescueRecordResponse response = ProjectionApplication.getGson().fromJson(content,
							CreateMemberRescueRecordResponse.class);
					// "100" is the success code in every reply here; other codes go to
					// ErrorPrompt.
					if ("100".equals(response.getResultCode())) {
						Log.e("CMjun", "#send data  100");
						rescue_listview_layout.setVisibility(View.GONE);
						sendTitle.setVisibility(View.VISIBLE);
						rescueId = response.getId();
						// Stores the new id through ShopIdUtils; later code stores "" there when
						// the record ends.
						ShopIdUtils.putShopRescueId(mContext,rescueId);
						
						isPublish = true;
						state = "0";
						setViewVisibilityByState(0);
						initAdapterView();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
					}
				}
			}
		});
	}

	private void UploadPicture()
	{
		excutorService.execute(new Runnable()
		{

			@Override
			public void run()
			{
				Log.e("CMjun", "#开始上传图片");
				HttpParams params = new HttpParams();
				params.put("token", "YOUR_API_TOKEN");
				params.put("userId", ProjectionApplication.getInstance().getAccountData().getUserId());
				params.put("type", "0");
				// Each picture is recompressed by getUploadFile into /MelsaVanImages, and the
				// copy, not the original, is attached.
				int length = selectedContents.size();
				String key = "uploadFile";
				for (int i = 0; i < length; i++) {

					ContentData item = selectedContents.get(i);
					String url = item.getNativePath();

					String directory = "/MelsaVanImages";
					File FileDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
							+ directory);
					if (!FileDirectory.exists()) {
						FileDirectory.mkdirs();
					}
					File file = getUploadFile(url, FileDirectory);

					// One missing file stops the whole upload and posts message 101, which hides
					// the progress dialog and shows a toast.
					if (!file.exists()) {
						Message msg = mHandler.obtainMessage();
						msg.what = 101;
						mHandler.sendMessage(msg);
						return;
					}
					// Files go out as uploadFile0, uploadFile1, ... so reply URLs can be matched
					// back by index.
					params.put(key + i, file);
					Log.e("CMjun", "#key=" + key + "file=" + file.getAbsolutePath());
				}
				// The finished params go to the main thread as message 50, where upLoadPost sends
				// them.
				Message msg = mHandler.obtainMessage();
				msg.what = 50;
				msg.obj = params;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void UploadVoice()
	{
		excutorService.execute(new Runnable()
		{

			@Override
			public void run()
			{
				Log.e("CMjun", "#开始上传语音");
				HttpParams params = new HttpParams();
				params.put("token", "YOUR_API_TOKEN");
				params.put("userId", ProjectionApplication.getInstance().getAccountData().getUserId());
				params.put("type", "2");
				int length = voices.size();
				String key = "uploadFile";
				for (int i = 0; i < length; i++) {
					ContentData item = voices.get(i);
					String path = item.getNativePath();

					// Voice clips are sent as recorded, with type "2" and message 51.
					File file = new File(path);

					if (!file.exists()) {
						Message msg = mHandler.obtainMessage();
						msg.what = 101;
						mHandler.sendMessage(msg);
						return;
					}

					params.put(key + i, file);
					Log.e("CMjun", "#key=" + key + "file=" + file.getAbsolutePath());
				}
				Message msg = mHandler.obtainMessage();
				msg.what = 51;
				msg.obj = params;
				mHandler.sendMessage(msg);
			}
		});
	}

	private File getUploadFile(String url, File directory)
	{
		// 简单优化一下缩放效果
		DisplayMetrics dm = new DisplayMetrics();
		// Target size: height over 1280 px becomes 2/3 and width over 720 px becomes 2/3, so a
		// 1080×1920 screen gives 720×1280.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = 0, screenWidth = 0;
		if (dm.heightPixels > 1280) {
			screenHeight = dm.heightPixels * 2 / 3;
		} else {
			screenHeight = dm.heightPixels;
		}
		if (dm.widthPixels > 720) {
			screenWidth = dm.widthPixels * 2 / 3;
		} else {
			screenWidth = dm.widthPixels;
		}
		// 获取要显示的图片的大小
		int sampleSize = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		// The longer side, divided by the target height and rounded down to even, sets
		// inSampleSize: 4000 px / 1280 = 3, rounded to 2, decodes a 4000×3000 photo at 2000×1500;
		// 2400 px gives 0, which BitmapFactory treats as 1.
		if (options.outHeight >= options.outWidth) {
			sampleSize = options.outHeight;
		} else {
			sampleSize = options.outWidth;
		}
		// 这里根据分辨率把图片缩放的小一些
		options.inSampleSize = sampleSize / screenHeight - sampleSize / screenHeight % 2;
		// 重新解码图片
		options.inJustDecodeBounds = false;
		Bitmap mBitmap = BitmapFactory.decodeFile(url, options);
		ImageUtil imageUtil = new ImageUtil();
		mBitmap = imageUtil.reviewPicRotate(mBitmap, url);

		// 横图时交换目标宽高
		if (mBitmap.getHeight() <= mBitmap.getWidth()) {
			// Three-step swap without a temp for landscape bitmaps, checked on the bitmap
			// reviewPicRotate returns: 720 and 1280 become 1280 wide and 720 high before reduce.
			screenWidth = screenWidth + screenHeight;
			screenHeight = screenWidth - screenHeight;
			screenWidth = screenWidth - screenHeight;
		}
		// The result is then compressed with 60, 60 and saved under a millisecond file name in the
		// given folder.
		mBitmap = imageUtil.reduce(mBitmap, screenWidth, screenHeight, true);
		// 对图片进行压缩
		mBitmap = imageUtil.compressImage(mBitmap, 60, 60);

		String fileName = "" + System.currentTimeMillis() + ".jpg";

		imageUtil.saveBitmap(directory, fileName, mBitmap);

		return new File(directory, fileName);
	}

	public void deleteFile(File file)
	{
		// Files are deleted and directories emptied recursively, but the directories stay; a
		// missing path does nothing.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) { // 如果它是一个目录
				File files[] = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
		}
	}

	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Codes 50 and 51 send upload params, 101 reports a missing file, 200 is a
			// location-loop tick, and every other code is a mic level from updateMicStatus.
			switch (msg.what) {
			case 50:
				Log.e("CMjun", "#50");
				upLoadPost((HttpParams) msg.obj, true);
				break;
			case 51:
				Log.e("CMjun", "#51");
				upLoadPost((HttpParams) msg.obj, false);
				break;
			case 101:
				if (mProgDialog != null) {
					mProgDialog.hide();
					Log.e("CMjun", "#101heide");
				}
				ToastUtil.showToast(mContext, "文件不存在");
				break;
			case 200:
				// Ticks continue only in states "1" and "2": with location shared they upload, and
				// the reply schedules the next tick; with it hidden the timer schedules another
				// tick 3 s later, unless the timer is still null. Any other state schedules
				// nothing and the loop ends.
				if (state.equals("1")||state.equals("2")) {
					if(locationVisible.equals("1"))
						UpdateMemberRescueRecord("5", null);
					else{
						if(updateLocationTimer!=null)
							updateLocationTimer.schedule(new TimerTask()
							{
								@Override
								public void run()
								{
									Message msg = mHandler.obtainMessage();
									msg.what = 200;
									mHandler.sendMessage(msg);
								}
							}, 3000);
					}
				}
				break;
			default:
				// Levels above 13 are clamped to the last of the 14 frames.
				int volumeLevel = msg.what;
				if (volumeLevel > 13) {
					volumeLevel = 13;
				}
				micImage.setImageDrawable(micImages[volumeLevel]);
				break;
			}
			super.handleMessage(msg);
		}
	};

	public boolean isExitsSdcard()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private void initLocation()
	{
		mLocationClient = new LocationClient(this);
		mLicationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mLicationListener);
		LocationClientOption option = new LocationClientOption();
		// gps定位方式
		option.setOpenGps(true);
		// 坐标系为百度经纬度
		option.setCoorType("bd09ll");
		// Asks for a new fix every 1000 ms.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 初始化方向传感器
	 */
	private void initOritationListener()
	{
		myOrientationListener = new MyOrientationListener(getApplicationContext());
		myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener()
		{
			@Override
			public void onOrientationChanged(float x)
			{
				// The member's car marker is turned by the negative of the sensor's x value on
				// each change.
				mXDirection = (int) x;
				if (ownCarMarker != null) {
					ownCarMarker.setRotate(-mXDirection);
				}
			}
		});

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (excutorService != null) {
			// shutdownNow interrupts any running compression job so it stops with the activity.
			excutorService.shutdownNow();
		}
		unregisterReceiver(msgReceiver);
		String directory = "/MelsaVanImages";
		File FileDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+directory);
		// Removes the compressed upload copies; only files in the folder are deleted.
		deleteFile(FileDirectory);
		
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		if (textAlertDialog != null) {
			textAlertDialog.dismiss();
		}
		bmapView.onDestroy();
		// The location listener checks this field for null and ignores fixes from then on.
		bmapView = null;
		
		if(updateLocationTimer!=null){
			updateLocationTimer.cancel();
			updateLocationTimer = null;
		}
		
		if(MessageTimer!=null){
			MessageTimer.cancel();
			MessageTimer = null;
		}
		if (attachAdapter != null) {
			attachAdapter.release();
		}
		// Drops pending location ticks, mic levels and the mic polling runnable, so nothing runs
		// on views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		releaseRecorder();

		EventBus.getDefault().unregister(this);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		bmapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		bmapView.onPause();
	}

	private void upLoadPost(HttpParams params, final boolean isPicture)
	{
		Log.e("CMjun", "#Thread.currentThread().getId();=" + Thread.currentThread().getId());
		RxVolley.post("http://203.0.113.10/rest/commonFileUpload.jhtml", params, new HttpCallback()
		{
			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}

			@Override
			public void onPreStart()
			{
				if (!isFinishing()) {
					if (mProgDialog != null)
						mProgDialog.show();
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				Log.e("CMjun", "#RxVolley Finish");
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.e("onSuccess", "#content = " + content);
				Log.d(TAG, "#uploadPic content = " + content);
				if (content.contains("<!DOCTYPE html")) {
					if (mProgDialog != null) {
						mProgDialog.hide();
					}
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					FileUploadResponse fileUploadResponse = ProjectionApplication.getGson().fromJson(content,
							FileUploadResponse.class);
					if ("100".equals(fileUploadResponse.getResultCode())) {
						if (isPicture) {
							Log.d(TAG, "图片= 100");
							// The i-th returned URL becomes the server path of the i-th picture; a
							// reply with more URLs than pictures would fail here.
							List<String> list = fileUploadResponse.getUrls();
							int length = list.size();
							for (int i = 0; i < length; i++) {
								selectedContents.get(i).setPath(list.get(i));
							}
							// After pictures, voices are uploaded if any, otherwise the record is
							// created with only the pictures.
							if (voices.size() != 0) {
								UploadVoice();
							} else {
								sendData(selectedContents, null);
							}
						} else {
							Log.d(TAG, "語音= 100");
							List<String> list = fileUploadResponse.getUrls();
							int length = list.size();
							for (int i = 0; i < length; i++) {
								voices.get(i).setPath(list.get(i));
							}
							sendData(selectedContents, voices);
						}
					} else {
						if (mProgDialog != null) {
							mProgDialog.hide();
						}
						ErrorPrompt.showErrorPrompt(mContext, fileUploadResponse.getResultCode());
					}
				}
			}
		});
	}

	private void QueryMemberRescueRecord()
	{
		QueryMemberRescueRecordRequest request = new QueryMemberRescueRecordRequest();
		// Looks up the record by rescueId; it runs after the reasons load and on RESCUE_STATE
		// events for this rescue.
		request.setId(rescueId);

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "#QueryMemberRescueRecord requestStr =" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 20000, new HttpCallback()
		{
			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onPreStart()
			{
				if (!isFinishing()) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在查询");
						mProgDialog.show();
					}
				}
				Log.e("CMjun", "#RxVolley查询");
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
					Log.e("CMjun", "#query hide  ");
				}
				Log.e("CMjun", "#RxVolley Finish");
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.e("onSuccess", "#content = " + content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					QueryMemberRescueRecordResponse queryMemberRescueRecordResponse = ProjectionApplication.getGson()
							.fromJson(content, QueryMemberRescueRecordResponse.class);
					if ("100".equals(queryMemberRescueRecordResponse.getResultCode())) {
						if (queryMemberRescueRecordResponse.getRecord() != null) {
							MemberRescueRecordData data = queryMemberRescueRecordResponse.getRecord();
							if (data.getId() != null) {
								
								rescueId = data.getId();
								ShopIdUtils.putShopRescueId(mContext,rescueId);
							}
							if (data.getState() != null) {
								String stateString = data.getState().getState();
								Log.e("sd", "#stateString=" + stateString);
								// Screen changes run only when the server state differs from the
								// local one; the same state only refreshes the worker panel.
								if (!stateString.equals(state)) {
									state = stateString;

									if (state.equals("0")) {
										if (data.getImages() != null) {
											selectedContents = data.getImages();
										}
										if (data.getVoices() != null) {
											voices = data.getVoices();

										}
										if (data.getId() != null) {
											rescueId = data.getId();
										}
										if (data.getReasons() != null) {
											int length = data.getReasons().size();
											for (int i = 0; i < length; i++) {
												try {
													// Each reason arrives as an index string; an
													// unparseable or out-of-range index is caught and
													// skipped, leaving that flag as it was.
													checkList.set(Integer.parseInt((String) data.getReasons().get(i)), true);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
										setViewVisibilityByState(0);

										initAdapterView();
									} else if (state.equals("1")) {
										Log.e("sd", "#=initAdapterView1");
										setViewVisibilityByState(1);
										initRescueWorkerView(data);
										// The location loop starts once, on the first reply in
										// state "1" or "2".
										if(!isUpdateLocation){
											Log.e("位置", "#aaaaaaaaaaaaaaaa");
											isUpdateLocation = true;
											UpdateMemberRescueRecord("5", null);
										}
									} else if (state.equals("2")) {
										Log.e("sd", "#=initAdapterView2");
										setViewVisibilityByState(2);
										initRescueWorkerView(data);
										if(!isUpdateLocation){
											
											Log.e("位置", "#bbbbbbbbbbbbbb");
											isUpdateLocation = true;
											UpdateMemberRescueRecord("5", null);
										}
									}
									else if ((state.equals("3"))) {
										initAdapterView();
										// Ended records ("3" and "4") clear the stored rescue id.
										ShopIdUtils.putShopRescueId(mContext, "");
									}
									else if ((state.equals("4"))) {
										initAdapterView();
										ShopIdUtils.putShopRescueId(mContext, "");
									} else {
										initAdapterView();
									}
								} else {
									Log.e("sd", "#=109");
									initRescueWorkerView(data);
								}
							} else {
								Log.e("sd", "#=initAdapterView  initAdapterView100");
								initAdapterView();
							}

						} else {
							Log.e("sd", "#=0");
						}

					} else {
						ErrorPrompt.showErrorPrompt(mContext, queryMemberRescueRecordResponse.getResultCode());
					}
				}
			}
		});
	}
	
	/**
	 * 0 shows the sent request with its attachment tools; 1 and 2 hide those tools and show the
	 * worker panel, with the confirm button reading cancel in 1 and finish in 2.
	 */
	private void setViewVisibilityByState(int stete){
		switch (stete) {
		case 0:
			rescue_listview_layout.setVisibility(View.GONE);
			sendTitle.setVisibility(View.VISIBLE);
			TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
			rescue_confirm.setVisibility(View.INVISIBLE);
			micImage.setVisibility(View.VISIBLE);
			icon_camera.setVisibility(View.VISIBLE);
			attachImage.setVisibility(View.VISIBLE);
			icon_phone.setVisibility(View.VISIBLE);
			
			break;
		case 1:
			rescue_listview_layout.setVisibility(View.GONE);
			sendTitle.setVisibility(View.GONE);
			TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
			rescue_confirm.setVisibility(View.VISIBLE);
			rescueConfirmText.setText(mContext.getString(R.string.rescue_cancle));
			micImage.setVisibility(View.GONE);
			icon_camera.setVisibility(View.GONE);
			attachImage.setVisibility(View.GONE);
			icon_phone.setVisibility(View.GONE);
			startPointView.setBackground(mContext.getResources().getDrawable(
					R.drawable.account_express_big_circle_icon));
			endPointView.setBackground(mContext.getResources().getDrawable(
					R.drawable.icon_disagree));
			
			break;
		case 2:
			rescue_listview_layout.setVisibility(View.GONE);
			sendTitle.setVisibility(View.GONE);
			TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
			rescue_confirm.setVisibility(View.VISIBLE);
			rescueConfirmText.setText(mContext.getString(R.string.rescue_finiseh));
			micImage.setVisibility(View.GONE);
			icon_camera.setVisibility(View.GONE);
			attachImage.setVisibility(View.GONE);
			icon_phone.setVisibility(View.GONE);
			startPointView.setBackground(mContext.getResources().getDrawable(
					R.drawable.icon_disagree));
			endPointView.setBackground(mContext.getResources().getDrawable(
					R.drawable.account_express_big_circle_icon));
			break;

		default:
			break;
		}
	}

	
	private void initRescueWorkerView(MemberRescueRecordData data)
	{
		if(data.getWorker() != null){
			worker = data.getWorker();
			if(worker.getNickname() != null)
				workerName.setText(worker.getNickname());
			if(worker.getGender()!= null){
				// Gender "1" shows the female icon, any other value the male icon.
				if(worker.getGender().equals("1")){
					gender_icon.setBackgroundResource(R.drawable.icon_female);
				}else{
					gender_icon.setBackgroundResource(R.drawable.icon_male);
				}
			}
			
			if(worker.getHead() != null){
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_user) 	// 设置图片下载期间显示的图片
						.showImageForEmptyUri(R.drawable.default_user)// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.default_user) 	// 设置图片加载或解码过程中发生错误显示的图片
						.cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) 	    // 设置下载的图片是否缓存在SD卡中
						.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片的解码类型
						.displayer(new SimpleBitmapDisplayer())
						.build(); 					// 创建配置过得DisplayImageOption对象
				
				ImageLoader.getInstance().displayImage("http://203.0.113.10"+worker.getHead(), workerHeadImage,mDisplayImageOptions);
			}
			if(worker.getDefaultCarInfo() != null){
				CarData carData = worker.getDefaultCarInfo();
				if(carData.getBrandLogo() != null){
					DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.default_car_logo) 	// 设置图片下载期间显示的图片
							.showImageForEmptyUri(R.drawable.default_car_logo)// 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.default_car_logo) 	// 设置图片加载或解码过程中发生错误显示的图片
							.cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
							.cacheOnDisk(true) 	    // 设置下载的图片是否缓存在SD卡中
							.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
							.bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片的解码类型
							.displayer(new SimpleBitmapDisplayer())
							.build(); 					// 创建配置过得DisplayImageOption对象
					
					ImageLoader.getInstance().displayImage("http://203.0.113.10"+carData.getBrandLogo(), carLogo,mDisplayImageOptions);
				}
				if(carData.getPlateNumber() != null)
					workerPlateNumber.setText(carData.getPlateNumber());
			}
		}
		// Both coordinates must be present; a value that doesn't parse leaves the earlier worker
		// position.
		if(data.getMemberBaiduLat() != null && data.getMemberBaiduLng() != null){
			workerBaiduLat = data.getMemberBaiduLat();
			workerBaiduLng = data.getMemberBaiduLng();
			try {
				workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
				workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// State "1" labels the address and time as departure, other states as arrival; getState()
		// is non-null here because the only caller checks it first.
		if(state.equals("1")){
			if(data.getMemberLocation() != null){
				workerLocation = data.getMemberLocation();
				rescue_address.setText("出发地址:"+workerLocation);
			}
			if(data.getState().getHappenDate() != null)
				rescue_time.setText("出发时间:"+data.getState().getHappenDate());
		}else{
			if(data.getMemberLocation() != null){
				workerLocation = data.getMemberLocation();
				rescue_address.setText("到达位置:"+locationString);
			}
			if(data.getState().getHappenDate() != null)
				rescue_time.setText("到达时间:"+data.getState().getHappenDate());
		}
		Log.e("CMjun", "#871024");
		Log.e("CMjun", "#mCurrentLantitude="+mCurrentLantitude+"#mCurrentLongitude="+mCurrentLongitude);
		Log.e("CMjun", "#workerBaiduLatDouble="+workerBaiduLatDouble+"#workerBaiduLngDouble="+workerBaiduLngDouble);

		refreshDistance();
	}
	
	private void refreshDistance()
	{

		// Distance in metres: over 1000 shows km with two decimals (2345.6 m is 2.35km), otherwise
		// metres with one decimal (456.78 m is 456.8m), and 0 shows unknown, as when both
		// positions are still 0.
		double distanceD = DistanceUtil.getDistance(new LatLng(mCurrentLantitude, mCurrentLongitude),
				new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
		if (distanceD > 0) {
			if (distanceD > 1000) {

				distance.setText("距离：" + changeDouble2(distanceD/1000) + "km");
			} else {
				distance.setText("距离：" + changeDouble1(distanceD) + "m");
			}
		} else {
			distance.setText("距离：未知");
		}
	}

	private void UpdateMemberRescueRecord(final String updateType, ContentData data)
	{
		Log.e("CMjun", "#UpdateMemberRescueRecord");
		// No request goes out before the record has an id.
		if (rescueId == null || rescueId.isEmpty()||updateType.isEmpty()){
			return;
		}
		Log.e("CMjun", "#UpdateMemberRescueRecord 三项bunull");

		UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
		request.setRecordId(rescueId);
		request.setUpdateType(updateType);
		// Update types: "0" reasons, "1" and "2" one photo or clip, "3" location visibility, "4"
		// state with position, "5" position with heading.
		if (updateType.equals("0")) {
			ArrayList<String> reasons = new ArrayList<String>();
			for (int i = 0; i < checkList.size(); i++) {
				if (checkList.get(i)) {
					reasons.add("" + i);
				}
			}
			request.setReasons(reasons);
		} else if (updateType.equals("1") || updateType.equals("2")) {
			if (data != null )
				request.setContent(data);
		} else if (updateType.equals("3")) {
			request.setLocationVisible(locationVisible);
		} else if (updateType.equals("4")) {
			request.setState(state);
			request.setBaiduLat(""+mCurrentLantitude);
			request.setBaiduLng(""+mCurrentLongitude);
		}else if (updateType.equals("5")){
			
			request.setBaiduLat(""+mCurrentLantitude);
			request.setBaiduLng(""+mCurrentLongitude);
			request.setDirect(""+mXDirection);
		} 
		// Every update carries the current time.
		request.setHappenDate(simpleDateFormat.format(new Date()));

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "#UpdateMemberRescueRecord requestStr =" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 20000, new HttpCallback()
		{
			@Override
			public void onPreStart()
			{
				// Only a cancel shows the progress dialog here; a finish already showed it in
				// onClick.
				if (!isFinishing()) {
					if (updateType.equals("4")) {
						if (mProgDialog != null&&state.equals("4")) {
							mProgDialog.setMessage("正在取消");
							mProgDialog.show();
						}
					}
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				if (!isFinishing()) {
					// A finish or cancel puts the state back ("3" to "2", "4" to
					// stateBeforeCancel) only while the activity isn't finishing, so a successful
					// one that called finish() keeps its new state.
					if (updateType.equals("4")) {
						if (state.equals("3")) {
							state = "2";
						} else if (state.equals("4")) {
							state = stateBeforeCancel;
						}
						if (mProgDialog != null) {
							mProgDialog.hide();
							Log.e("CMjun", "#update hide  ");
						}
					}
				}
				Log.e("CMjun", "#RxVolley Finish");
			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				// A failed location upload is tried again on the same 3s beat as a sent one;
				// while the location is hidden the beat goes on through the timer.
				if (!isFinishing() && updateType.equals("5")) {
					// The timer is created here too, so a later hidden-location tick can
					// reschedule itself.
					if(updateLocationTimer == null)
						updateLocationTimer = new Timer();
					mHandler.sendEmptyMessageDelayed(200, 3000);
				}
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.e("onSuccess", "#content = " + content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					UpdateMemberRescueRecordResponse updateMemberRescueRecordResponse = ProjectionApplication
							.getGson().fromJson(content, UpdateMemberRescueRecordResponse.class);
					if ("100".equals(updateMemberRescueRecordResponse.getResultCode())) {
						// Reason, photo and clip updates rebuild the adapters once the server
						// accepts them.
						if (updateType.equals("0")) {
							initAdapterView();
						} else if (updateType.equals("1")) {
							initAdapterView();
						} else if (updateType.equals("2")) {
							initAdapterView();
						} else if (updateType.equals("3")) {
							// 位置可见性修改成功，无需处理
						} else if (updateType.equals("4")) {
							// A confirmed cancel clears the stored id and closes; a confirmed
							// finish opens EvaluateActivity with the id, worker and visibility,
							// then clears and closes.
							if(state.equals("4")){
								
								ShopIdUtils.putShopRescueId(mContext, "");
								finish();
							}else{
								if (state.equals("3")) {
									Intent intent = new Intent(mContext,EvaluateActivity.class);
									intent.putExtra("id", rescueId);
									intent.putExtra("data", worker);
									intent.putExtra("locationVisible", locationVisible);
									startActivity(intent);
									ShopIdUtils.putShopRescueId(mContext, "");
									finish();
								} else if (state.equals("0")) {
									
								}
							}
						}
						else if (updateType.equals("5")) {
							Log.e("位置发送", "#update client");
							// Each accepted position upload schedules the next tick 3 s later,
							// unless the activity is finishing.
							if(updateLocationTimer == null)
								updateLocationTimer = new Timer();
							if (!isFinishing()) {
								updateLocationTimer.schedule(new TimerTask()
								{
									@Override
									public void run()
									{
										Message msg = mHandler.obtainMessage();
										msg.what = 200;
										mHandler.sendMessage(msg);
									}
								}, 3000);
							}
							try {
								// The reply carries the worker's position and heading; a parse
								// failure keeps the previous values but the distance is still
								// redrawn.
								workerBaiduLat = updateMemberRescueRecordResponse.getBaiduLat();
								workerBaiduLng = updateMemberRescueRecordResponse.getBaiduLng();
								workerXDirection = updateMemberRescueRecordResponse.getDirect();
								workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
								workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
								workerXDirectionInt = Integer.parseInt(workerXDirection);
							} catch (Exception e) {
								e.printStackTrace();
							}
							refreshDistance();
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext, updateMemberRescueRecordResponse.getResultCode());
					}
				}
			}
		});
	}

	public void onEventMainThread(RESCUE_STATE event)
	{
		// Only events for this rescue trigger a fresh query.
		if (rescueId.equals(event.getRescuId())) {
			Log.e("CMjun", "#client状态变化state=" + event.getState());
			QueryMemberRescueRecord();
		}
	}

	public void onEventMainThread(RESCUE_LOCATION event){
		Log.e("CMjun", "#位置数据="+event.getmCurrentLantitude());
		// Stores the worker's position; the map markers pick it up on the member's next location
		// fix.
		workerBaiduLat = event.getmCurrentLantitude();//百度纬度
		workerBaiduLng = event.getmCurrentLongitude();//百度经度
		workerXDirection = event.getmXDirection();
		try {
			workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
			workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
			workerXDirectionInt = Integer.parseInt(workerXDirection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onEventMainThread(RESCUE_LOCATION_VISIBLE event){
		Log.e("CMjun", "#是否显示救援位置信息 发送方不在上传位置数据="+event.getLocationVisible());
		// Read by the location listener to drop or draw the worker's markers.
		workerLocationVisible = event.getLocationVisible();
	}

	/**
	 * Posted to the scroll view so it runs after the list change is laid out: scrolls to the top
	 * or bottom, then sends the given content as an update.
	 */
	class ContentRunnable implements Runnable
	{
		ContentData data;

		String updateType;

		boolean isTop = true;

		public ContentRunnable(ContentData data, String updateType, boolean isTop)
		{
			this.data = data;
			this.updateType = updateType;
			this.isTop = isTop;
		}

		@Override
		public void run()
		{
			if (isTop) {
				stretchScrollView.fullScroll(View.FOCUS_UP);
			} else {
				stretchScrollView.fullScroll(View.FOCUS_DOWN);
			}

			UpdateMemberRescueRecord(updateType, data);
		}
	}

	public double changeDouble1(Double dou)
	{
		// The pattern ends in a space, which parseDouble trims; Locale.US keeps the dot separator
		// so parsing works in any locale: 456.78 formats as "456.8 " and returns 456.8.
		NumberFormat nf = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));

		return Double.valueOf(Double.parseDouble(nf.format(dou)));
	}
	public double changeDouble2(Double dou)
	{
		NumberFormat nf = new DecimalFormat("0.00 ", new DecimalFormatSymbols(Locale.US));

		return Double.valueOf(Double.parseDouble(nf.format(dou)));
	}
	
	private void ListMemberRescue()
	{
		ListMemberRescueReasonRequest request = new ListMemberRescueReasonRequest();

		String requestStr = ProjectionApplication.getGson().toJson(request);
		Log.e(TAG, "QueryMemberRescueRecord requestStr =" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, 20000, new HttpCallback()
		{
			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onPreStart()
			{
				if (!isFinishing()) {
					if (mProgDialog != null) {
						mProgDialog.setMessage("正在加载");
						mProgDialog.show();
					}
				}
				Log.e("CMjun", "#RxVolley查询");
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Hides the dialog only when no reasons arrived; otherwise the record query,
				// started from onSuccess, shows and hides it.
				if (reasonList == null && mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				Log.e("onSuccess", "#content = " + content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					ListMemberRescueReasonResponse response = ProjectionApplication.getGson().fromJson(content,
							ListMemberRescueReasonResponse.class);
					if ("100".equals(response.getResultCode())) {

						if (response.getReasons() != null) {
							reasonList = response.getReasons();
							if (reasonList == null) {
								reasonList = new ArrayList<MemberRescueReasonData>();
							}
							// A flag list restored from saved state is kept; a new one has one
							// false per reason.
							if (checkList == null) {
								checkList = new ArrayList<Boolean>();

								for (int i = 0; i < reasonList.size(); i++) {
									checkList.add(i, false);
								}
							}
							// The record is queried only after the reasons exist, so a state "0"
							// reply can tick its reasons.
							QueryMemberRescueRecord();
						}
					} else {
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
					}
				}
			}
		});
	}
	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// map view 销毁后不在处理新接收的位置
			if (location == null || bmapView == null)
				return;
			// After onDestroy has cleared bmapView, fixes are ignored.
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();

			locationString = location.getAddrStr();

			// 构造定位数据
			if (ownCarMarker == null) {
				// The member's car marker is made on the first fix and moved and turned on later
				// ones.
				LatLng point = new LatLng(mCurrentLantitude, mCurrentLongitude);
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.car_green);
				MarkerOptions option = new MarkerOptions().position(point).zIndex(9)
						.anchor(0.5f, 0.5f)
						.rotate(-mXDirection)
						.draggable(true).icon(bitmap);
				ownCarMarker = (Marker) (mBaiduMap.addOverlay(option));
			} else {
				ownCarMarker.setRotate(-mXDirection);

				ownCarMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
			}
			
			// The avatar marker is built once; while a download runs no second one starts.
			if(ownHeadMarker == null && !isOwnHeadLoading){
				isOwnHeadLoading = true;
				String headUrlString = pApplication.getAccountData().getHeaderUrl();
				final Bitmap posi_bg = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.icon_position_marker_car);
				DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_profile_default)
				.showImageForEmptyUri(R.drawable.icon_profile_default)
				.showImageOnFail(R.drawable.icon_profile_default) 
				.cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) 	    // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new SimpleBitmapDisplayer())
				.build();
				ImageLoader.getInstance().loadImage("http://203.0.113.10"+headUrlString,localDisplayImageOptions ,
								   new ImageLoadingListener() { 
									@Override
									public void onLoadingStarted(String arg0, View arg1) {
									}
									@Override
									public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
									}
									@Override
									public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
										// 把圆形头像画到定位标记背景上
										Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(arg2,
												posi_bg.getWidth() - 16, posi_bg.getWidth() - 16));
										// The avatar, resized to the background width minus 16 and
										// made round, is drawn at (8, 8): a 100 px background gets
										// an 84 px head with an 8 px border.
										Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(),
												posi_bg.getHeight(), posi_bg.getConfig());
										
										Canvas canvas = new Canvas(markerBitmap);
										canvas.drawBitmap(posi_bg, new Matrix(), null);
										canvas.drawBitmap(head, 8, 8, null);
										
										BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
										
										MarkerOptions markerOptions = new MarkerOptions()
												.position(new LatLng(mCurrentLantitude, mCurrentLongitude))
												.zIndex(9)
												.draggable(true).icon(markerIcon);
										ownHeadMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
									}
									@Override
									public void onLoadingCancelled(String arg0, View arg1) {
										isOwnHeadLoading = false;
									}
								});
				
			}else if(ownHeadMarker != null){
				ownHeadMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
			}
			
			// Once a record exists beyond "0", a hidden worker location removes the worker's
			// markers; otherwise they are drawn when both worker coordinates are non-zero.
			if(!state.equals("") && !state.equals("0") && workerLocationVisible.equals("0")){
				if(servcerCarMarker != null){
					servcerCarMarker.remove();
					servcerCarMarker = null;
				}
				
				if(serverHeadMarker != null){
					serverHeadMarker.remove();
					serverHeadMarker = null;
				}
			}else if(workerBaiduLatDouble != 0 &&workerBaiduLngDouble != 0){
					
				if(servcerCarMarker == null){
						LatLng point = new LatLng(workerBaiduLatDouble, workerBaiduLngDouble);
						BitmapDescriptor bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.car_orange);
						MarkerOptions option = new MarkerOptions().position(point).zIndex(9)
								.anchor(0.5f, 0.5f)
								.rotate(-workerXDirectionInt)
								.draggable(true).icon(bitmap);
						servcerCarMarker = (Marker) (mBaiduMap.addOverlay(option));
				}else{
						servcerCarMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
						servcerCarMarker.setRotate(-workerXDirectionInt );
				}
				// The worker's avatar marker needs a known worker with a head image, so it first
				// appears after a query fills worker.
				if(serverHeadMarker == null && !isServerHeadLoading){
					if(worker != null && worker.getHead()!= null){
						isServerHeadLoading = true;
						String headUrlString = worker.getHead();
						final Bitmap posi_bg = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.icon_position_marker_car);
						DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.icon_profile_default)
						.showImageForEmptyUri(R.drawable.icon_profile_default)
						.showImageOnFail(R.drawable.icon_profile_default) 
						.cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) 	    // 设置下载的图片是否缓存在SD卡中
						.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.displayer(new SimpleBitmapDisplayer())
						.build();
						
						ImageLoader.getInstance().loadImage("http://203.0.113.10"+headUrlString,localDisplayImageOptions ,
								   new ImageLoadingListener() { 
									@Override
									public void onLoadingStarted(String arg0, View arg1) {
									}
									@Override
									public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
									}
									@Override
									public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
										Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(arg2,
												posi_bg.getWidth() - 16, posi_bg.getWidth() - 16));
										Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(),
												posi_bg.getHeight(), posi_bg.getConfig());
										
										Canvas canvas = new Canvas(markerBitmap);
										canvas.drawBitmap(posi_bg, new Matrix(), null);
										canvas.drawBitmap(head, 8, 8, null);
										
										BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
										
										MarkerOptions markerOptions = new MarkerOptions()
												.position(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble))
												.zIndex(9)
												.draggable(true).icon(markerIcon);
										serverHeadMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
										isServerHeadLoading = false;
									}
									@Override
									public void onLoadingCancelled(String arg0, View arg1) {
										isServerHeadLoading = false;
									}
								});
					}
				}else if(serverHeadMarker != null){
					serverHeadMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
				}
			}
				
			// The first fix zooms to the map's maximum zoom minus 7 around the member (14 if the
			// maximum is 21), then centres on the same point.
			if (isFirstLocation) {

				isFirstLocation = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				MapStatusUpdate mu = MapStatusUpdateFactory
						.newLatLngZoom(ll, mBaiduMap.getMaxZoomLevel() - 7);
				mBaiduMap.animateMapStatus(mu);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}

	/**
	 * Press to record, slide above the button to cancel, lift to keep the clip.
	 */
	class PressToSpeakListen implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// Recording needs mounted external storage.
					if (!isExitsSdcard()) {
						Toast.makeText(RescueClientActivity.this, "未检测到SD卡",
								Toast.LENGTH_SHORT).show();
						return false;
					}

					if (recorder != null) {
						recorder.stop();
						recorder.release();
						recorder = null;
					}
					// A clip file is made only when none is pending, so after a cancel the next
					// take reuses and overwrites the same path.
					if (soundFile == null) {
						soundFile = new File(Environment.getExternalStorageDirectory()+"/MelsaVanVoices/"
								+String.valueOf(System.currentTimeMillis())+".3gp");
						soundFile.getParentFile().mkdirs();
					}
					recorder = new MediaRecorder();
					//设置麦克风
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// Records 3GP with AMR-NB from the microphone.
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					recorder.setOutputFile(soundFile.getAbsolutePath());
					try{
						recorder.prepare();
						recorder.start();
					}catch (Exception e) {
						e.printStackTrace();
						recorder.release();
						recorder = null;
						Toast.makeText(RescueClientActivity.this, "录音失败",
								Toast.LENGTH_SHORT).show();
						return false;
					}

					//数据改变监听
					updateMicStatus();

					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText("手指上滑，取消发送");
					recordingHint.setBackgroundColor(Color.TRANSPARENT);

					break;
				case MotionEvent.ACTION_MOVE: {
					// A negative y means the finger is above the button, so the hint switches to
					// cancel-on-release.
					if (event.getY() < 0) {
						recordingHint.setText("松开手指，取消发送");
					} else {
						recordingHint.setText("手指上滑，取消发送");
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					break;
				}
				case MotionEvent.ACTION_UP:
					// Releasing above the button discards the recording and deletes its file.
					if (event.getY() < 0) {
						recordingContainer.setVisibility(View.INVISIBLE);
						mHandler.removeCallbacks(mUpdateMicStatusTimer);
						releaseRecorder();
						if (soundFile != null) {
							soundFile.delete();
							soundFile = null;
						}
						break;
					}

					// The mic polling stops by itself, because updateMicStatus only reposts while
					// a recorder exists and stopRecoder clears it.
					if (soundFile != null && soundFile.exists()) {
						recordingContainer.setVisibility(View.INVISIBLE);
						stopRecoder();
						
						mHandler.removeCallbacks(null);
						ContentData data = new ContentData();
						data.setDivision("1");
						data.setNativePath(soundFile.getAbsolutePath());
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						data.setHappenDate(simpleDateFormat.format(new Date()));
						
						MediaPlayer mPlayer = MediaPlayer.create(RescueClientActivity.this, Uri.parse("file://"+soundFile.getAbsolutePath()));
						
						// Duration in whole seconds from MediaPlayer, at least 1: an 800 ms clip
						// is stored as "1".
						int duration = mPlayer.getDuration()/1000;
						mPlayer.release();
						Log.e("CMjun", "#duration="+duration);
						
						if(duration<1){
							duration = 1;
						}
						
						data.setTimeLength(""+duration);
						// Before publishing the clip is added and sent as update type "2"; after
						// publishing only a toast is shown and the file stays as soundFile.
						if (!isPublish) {

							voices.add(data);
							soundFile = null;
							attachListView.setVisibility(View.VISIBLE);
							attachAdapter.notifyDataSetChanged();
							ContentRunnable runnable = new ContentRunnable(data, "2",true);
							stretchScrollView.post(runnable);
						} else {
							ToastUtil.showToast(mContext, "添加更新动画");
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:

					// A system cancel stops recording but keeps soundFile, which the next press
					// records over.
					recordingContainer.setVisibility(View.INVISIBLE);
					mHandler.removeCallbacks(mUpdateMicStatusTimer);
					releaseRecorder();
					break;
				default:
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	
	/*
	 * 停止录音的方法
	 */
	private void stopRecoder(){
		// Stops only while the clip file exists.
		if (soundFile != null && soundFile.exists()) {
			recorder.stop();
			recorder.release();
			recorder=null;
		}
	}

	private void releaseRecorder(){
		if (recorder != null) {
			// stop can throw when it is called too soon after start; the error is logged and
			// release still runs.
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	private void updateMicStatus(){
		//判断当前是否处于录音状态
		if(recorder!=null){
			//getMaxAmplitude()返回的是这段时间内的最大波幅，所以每次得到的值是不一样的，值越大说明声音越大话筒应该显示幅度越大
			int ratio = recorder.getMaxAmplitude() / BASE;
			// Level = (20·log10(amplitude / 600)) / 2 when the ratio is over 1: 6000 gives 10 and
			// frame 10, under 1200 gives 0, and 32767 gives 17, clamped to 13; these stay below
			// the handler's fixed codes.
			int db = 0;
			if (ratio > 1) {
				db = (int) (20 * Math.log10(ratio));
			}
			// Polls every SPACE ms for as long as a recorder exists.
			mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
			mHandler.sendEmptyMessage(db/2);
		}
	}
	
	
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		@Override
		public void run() {
			updateMicStatus();
		}
	};

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("环信", "#新消息");
			String msgId = intent.getStringExtra("msgid");
			String msgFrom = intent.getStringExtra("from");
			int msgType = intent.getIntExtra("type", 0);
			Log.e("main", "#new message id:" + msgId + " from:" + msgFrom + " type:" + msgType);
			//获取消息body
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			message.getBody();
			if(worker != null){
				String id = ImHelpController.getInstance().ConvertImUserID(
						worker.getId());
				// Only messages from the current worker's chat id are shown in the banner.
				if(id.equals(msgFrom))
				{
					// A hidden banner is filled and shown; a visible one gets its text replaced
					// and its tag set to "0".
					if(messageTitle.getVisibility() == View.GONE){
						
						messageName.setText(worker.getNickname());
						messageMessage.setText(message.getBody().toString());
						if(worker.getHead() != null){
							DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
									.showImageOnLoading(R.drawable.default_user) 	// 设置图片下载期间显示的图片
									.showImageForEmptyUri(R.drawable.default_user)// 设置图片Uri为空或是错误的时候显示的图片
									.showImageOnFail(R.drawable.default_user) 	// 设置图片加载或解码过程中发生错误显示的图片
									.cacheInMemory(true) 	// 设置下载的图片是否缓存在内存中
									.cacheOnDisk(true) 	    // 设置下载的图片是否缓存在SD卡中
									.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
									.bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片的解码类型
									.displayer(new SimpleBitmapDisplayer())
									.build(); 					// 创建配置过得DisplayImageOption对象
							
							ImageLoader.getInstance().displayImage("http://203.0.113.10"+worker.getHead(), messageHeadPhoto,mDisplayImageOptions);
						}
							// The tag decides hiding: a timer task hides the banner when it finds
							// "", otherwise it resets the tag to "". With messages at 0 s and 1 s,
							// the 2.5 s task resets the tag and the 3.5 s task hides it.
							messageTitle.setTag("");
							messageTitle.setVisibility(View.VISIBLE);
							if(state.equals("1")||state.equals("2")){
								if(MessageTimer == null)
									MessageTimer = new Timer();
								
								MessageTimer.schedule(new TimerTask()
								{
									@Override
									public void run()
									{
										// Runs on the timer thread, so the hide is posted to the
										// view's thread.
										if(messageTitle.getTag()!= null && messageTitle.getTag().equals("")){
											messageTitle.post(new Runnable()
											{
												@Override
												public void run()
												{
													messageTitle.setVisibility(View.GONE);
												}
											});
										}else
											messageTitle.setTag("");
									}
								}, 2500);
							}
						
					}else{
						messageTitle.setTag("0");
						messageMessage.setText(message.getBody().toString());
						if(state.equals("1")||state.equals("2")){
							if(MessageTimer == null)
								MessageTimer = new Timer();
							
							MessageTimer.schedule(new TimerTask()
							{
								@Override
								public void run()
								{
									if(messageTitle.getTag()!= null && messageTitle.getTag().equals("")){
										messageTitle.post(new Runnable()
										{
											@Override
											public void run()
											{
												messageTitle.setVisibility(View.GONE);
											}
										});
									}else
										messageTitle.setTag("");
								}
							}, 2500);
						}
					}
				}
			}
		}
	}

	
}
