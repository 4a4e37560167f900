/*
 * Shows one recorded vehicle trip on a Baidu map: the route line with start and end markers,
 * markers for each type of driving event, parking markers, trip statistics, and an animated replay
 * of the car along the route. Trip data comes from an intent extra (a CarTrackData or a merge
 * response) or from an HTTP query by track id. Each of these paths fills geoPointList and
 * directionList, the bounding box, the six slot counts and mList, then sets isGetServer and calls
 * setMapMark. setMapMark draws only after both the map-loaded callback and the data have arrived,
 * so whichever comes second triggers the drawing. Replay uses a Timer whose task posts messages to
 * MyHandler, which moves the car one point per tick on the main thread.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.car_module.mvp.ui.activity.CarParkListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.DrivingActionType;
import cn.melsavan.icfw.domain.ParkingData;
import cn.melsavan.icfw.domain.request.QueryCarTrackRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.ui.BadgeView;
import cn.melsavan.icfw.ui.SlidingDrawer;
import cn.melsavan.icfw.ui.SlidingDrawer.OnDrawerCloseListener;
import cn.melsavan.icfw.ui.SlidingDrawer.OnDrawerOpenListener;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarTrackOnMapActivity extends BaseActivity {

	private String TAG = CarTrackOnMapActivity.class.getName();

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	ImageView ibButton;
	private Bitmap carMark;

	/**
	 * Route points after conversion to Baidu coordinates; directionList is filled in step, so
	 * entry i of directionList is the heading for point i, and replayTrack reads both at the same
	 * index.
	 */
	private List<LatLng> geoPointList = new ArrayList<LatLng>();
	private List<String> directionList = new ArrayList<String>();
	/**
	 * Index of the next point the replay will draw; reset to 0 whenever the timer is cancelled, so
	 * every new replay starts at the first point.
	 */
	int count = 0;
	/**
	 * Both are set to null after cancelling so that the next startTimer builds new ones, because a
	 * cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
	 */
	Timer timer = null;
	TimerTask task;
	/**
	 * Toggles between the play and stop selectors; the click listener reads it to decide whether
	 * the button starts or stops the replay.
	 */
	private int icon_id = R.drawable.track_play_selector;
	/**
	 * Visibility of the two parking buttons saved when the drawer opens, so that closing the
	 * drawer brings back only the buttons that were showing before.
	 */
	private boolean isCarPosDisp = false;
	private boolean isCarPosListDisp = false;

	public final int TRACE_PLAY_MESSAGE = 1;

	/**
	 * Set by the map-loaded callback; together with isGetServer it gates setMapMark.
	 */
	private boolean isLoadMapFinish = false;
	private boolean isGetServer = false;
	/**
	 * Bounding box of the route in Baidu coordinates, rebuilt while points are added and used to
	 * place two hidden markers so that zoomToSpan fits the whole route.
	 */
	double maxLat = 0;
	double maxLon = 0;
	double minLat = 0;
	double minLon = 0;
	/**
	 * Number of driving-behavior slots; it must match the six entries added to mDrivingBehaviors
	 * and the six lists created in mList and mDrivingBitmap.
	 */
	private final static int ACTIONS_NUM = 6;
	private int accelerationNum;
	private int decelerationNum;
	private int sharpTurnNum;
	private int idleSpeedNum;
	private int overRotateSpeedNum;
	private int collisionNum;
	private int breakNum;
	private int carstopNum;
	private String trackId;
	private CarTrackData mCarTrackData;

	private ProgressBar progressBar;
	private LinearLayout progressLayout;

	private SlidingDrawer mSlidingDrawer;

	private View mHandleView;
	private ImageView iv_handle_status;
	private TextView tv_handle_1;
	private TextView tv_handle_2;
	private TextView tv_handle_3;
	private TextView tv_handle_4;
	private TextView tv_handle_5;
	private TextView tv_handle_6;
	private View mConteView;
	private ImageView iv_map_1;
	private ImageView iv_map_2;
	private ImageView iv_map_3;
	private ImageView iv_map_4;
	private ImageView iv_map_5;
	private ImageView iv_map_6;
	private QueryCarTrackResponse response;
	private Marker mMarker;
	/**
	 * The six behavior slots, indexed 0 to 5 in the order they are added in onCreate; views get
	 * their slot index as id, and mList and mDrivingBitmap use the same index.
	 */
	private List<DrivingBehavior> mDrivingBehaviors;
	/**
	 * Holds the start and end markers plus the two hidden bounding markers; created in initMap.
	 */
	private DrivingBehaviorInfo mMyDrivingRouteOverlay;
	/**
	 * Holds the parking markers; created on first use by dispParkList.
	 */
	DrivingBehaviorInfo mParkBH;
	private ImageView iv_car_pos;
	private ImageView iv_car_pos_list;

	/**
	 * Descriptors kept only so that they can be recycled: route markers in onDestroy, per-slot
	 * event markers when a slot is disabled, and parking markers when the parking layer is hidden.
	 */
	List<BitmapDescriptor> mRouteBitmap = new ArrayList<BitmapDescriptor>();
	List<List<BitmapDescriptor>> mDrivingBitmap = new ArrayList<List<BitmapDescriptor>>();
	List<BitmapDescriptor> mParkBitmap = new ArrayList<BitmapDescriptor>();
	List<ParkingData> mParkInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_trace);
		// mBitmapDescriptor starts from this car icon; replayTrack recycles it before putting each
		// rotated icon in its place.
		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_car4);
		mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mBitmap);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.trackMap));
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibButton = (ImageView) findViewById(R.id.iv_right1);
		ibButton.setVisibility(View.VISIBLE);
		ibButton.setImageResource(icon_id);
		ibButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Play resets the replay to the first point and starts ticking. Stop cancels the
				// timer and removes the car marker, so the next play starts fresh.
				if (getIconId() == R.drawable.track_play_selector) {
					count = 0;
					startTimer();
					setIconId();
				} else {
					cancelTimer();
					count = 0;
					if (mMarker != null) {
						mMarker.remove();
					}
					setIconId();
				}
			}
		});
		ImageView shareImageView = (ImageView) findViewById(R.id.iv_right2);
		shareImageView.setVisibility(View.VISIBLE);
		shareImageView.setImageResource(R.drawable.message_type_share);
		shareImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the share screen with type 1 and the current track id, which is null until
				// a path that sets trackId has run.
				Intent intent = new Intent(mContext, ShareMemListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("traceID", trackId);
				startActivity(intent);
			}
		});

		// Unrotated car icon; replayTrack rotates it for each point and uses its height to offset
		// the marker.
		carMark = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_car4);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		fence = (ImageView) findViewById(R.id.iv_fence);
		fence.setVisibility(View.GONE);
		mHandleView = findViewById(R.id.handle);
		iv_handle_status = (ImageView) mHandleView
				.findViewById(R.id.iv_handle_status);
		tv_handle_1 = (TextView) mHandleView.findViewById(R.id.tv_1);
		tv_handle_2 = (TextView) mHandleView.findViewById(R.id.tv_2);
		tv_handle_3 = (TextView) mHandleView.findViewById(R.id.tv_3);
		tv_handle_4 = (TextView) mHandleView.findViewById(R.id.tv_4);
		tv_handle_5 = (TextView) mHandleView.findViewById(R.id.tv_5);
		tv_handle_6 = (TextView) mHandleView.findViewById(R.id.tv_6);
		tv_handle_1.setVisibility(View.INVISIBLE);
		tv_handle_2.setVisibility(View.INVISIBLE);
		tv_handle_3.setVisibility(View.INVISIBLE);
		tv_handle_4.setVisibility(View.INVISIBLE);
		tv_handle_5.setVisibility(View.INVISIBLE);
		tv_handle_6.setVisibility(View.INVISIBLE);
		mConteView = findViewById(R.id.content);
		iv_map_1 = (ImageView) mConteView.findViewById(R.id.icon_map_1);
		iv_map_2 = (ImageView) mConteView.findViewById(R.id.icon_map_2);
		iv_map_3 = (ImageView) mConteView.findViewById(R.id.icon_map_3);
		iv_map_4 = (ImageView) mConteView.findViewById(R.id.icon_map_4);
		iv_map_5 = (ImageView) mConteView.findViewById(R.id.icon_map_5);
		iv_map_6 = (ImageView) mConteView.findViewById(R.id.icon_map_6);
		iv_car_pos = (ImageView) findViewById(R.id.iv_car_pos);
		iv_car_pos_list = (ImageView) findViewById(R.id.iv_car_pos_list);
		mParkInfoList = new ArrayList<ParkingData>();
		iv_car_pos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when the trip has no parking records. The list button's visibility
				// tells whether the parking layer is showing: if it is, the layer, the info window
				// and its descriptors are removed; if not, the markers are rebuilt and added.
				if (mParkInfoList.size() > 0) {
					if (iv_car_pos_list.isShown()) {
						iv_car_pos_list.setVisibility(View.GONE);
						iv_car_pos.setBackgroundResource(R.drawable.car_map_park_normal);
						mParkBH.removeFromMap();
						mBaiduMap.hideInfoWindow();
						for (BitmapDescriptor tmp : mParkBitmap) {
							tmp.recycle();
						}
						mParkBitmap.clear();
					} else {
						dispParkList();
						iv_car_pos
								.setBackgroundResource(R.drawable.car_map_park_select);
						iv_car_pos_list.setVisibility(View.VISIBLE);
						mParkBH.addToMap();
					}
				}

			}
		});

		// Opens the parking list; the result comes back in onActivityResult with request code 417
		// and the chosen index.
		iv_car_pos_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarParkListActivity.class);
				intent.putExtra("carParkInfo", (Serializable) mParkInfoList);
				mBaiduMap.hideInfoWindow();
				startActivityForResult(intent, 417);
			}
		});

		// Both parking buttons start hidden; the display paths show iv_car_pos only when the trip
		// has at least one parking record.
		iv_car_pos.setVisibility(View.GONE);
		iv_car_pos_list.setVisibility(View.GONE);

		// Each slot gets a badge circle, gray and normal button icons, a map marker icon and its
		// button view, and starts disabled; setEnable(false) is needed because enable is a boxed
		// Boolean that the click listener unboxes.
		mDrivingBehaviors = new ArrayList<DrivingBehavior>();
		DrivingBehavior d1 = new DrivingBehavior();
		d1.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle1));
		d1.setGrayDrawable(getResources().getDrawable(R.drawable.icon1_grey));
		d1.setNorDrawable(getResources().getDrawable(R.drawable.icon1_nor));
		d1.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_1));
		d1.setNameString(DrivingActionType.getDrivingActionTypeName(DrivingActionType.acceleration));
		d1.setView(iv_map_1);
		d1.setEnable(false);
		DrivingBehavior d2 = new DrivingBehavior();
		d2.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle2));
		d2.setGrayDrawable(getResources().getDrawable(R.drawable.icon2_grey));
		d2.setNorDrawable(getResources().getDrawable(R.drawable.icon2_nor));
		d2.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_2));
		d2.setNameString(DrivingActionType.getDrivingActionTypeName(DrivingActionType.deceleration));
		d2.setView(iv_map_2);
		d2.setEnable(false);
		DrivingBehavior d3 = new DrivingBehavior();
		d3.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle3));
		d3.setGrayDrawable(getResources().getDrawable(R.drawable.icon3_grey));
		d3.setNorDrawable(getResources().getDrawable(R.drawable.icon3_nor));
		d3.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_3));
		d3.setNameString(DrivingActionType.getDrivingActionTypeName(DrivingActionType.sharpTurn));
		d3.setView(iv_map_3);
		d3.setEnable(false);

		DrivingBehavior d4 = new DrivingBehavior();
		d4.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle4));
		d4.setGrayDrawable(getResources().getDrawable(R.drawable.icon4_grey));
		d4.setNorDrawable(getResources().getDrawable(R.drawable.icon4_nor));
		d4.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_4));
		d4.setNameString("break");
		d4.setView(iv_map_4);
		d4.setEnable(false);

		DrivingBehavior d5 = new DrivingBehavior();
		d5.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle5));
		d5.setGrayDrawable(getResources().getDrawable(R.drawable.icon5_grey));
		d5.setNorDrawable(getResources().getDrawable(R.drawable.icon5_nor));
		d5.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_5));
		d5.setView(iv_map_5);
		d5.setNameString(DrivingActionType.getDrivingActionTypeName(DrivingActionType.overRotateSpeed));
		d5.setEnable(false);

		DrivingBehavior d6 = new DrivingBehavior();
		d6.setCircleDrawable(getResources()
				.getDrawable(R.drawable.icon_circle6));
		d6.setGrayDrawable(getResources().getDrawable(R.drawable.icon6_grey));
		d6.setNorDrawable(getResources().getDrawable(R.drawable.icon6_nor));
		d6.setMapDrawable(getResources().getDrawable(
				R.drawable.icon_map_6));
		d6.setNameString(DrivingActionType.getDrivingActionTypeName(DrivingActionType.idleSpeed));
		d6.setView(iv_map_6);
		d6.setEnable(false);

		// The order of these adds fixes slot indexes 0 to 5, which the count assignments and the
		// action-to-index mapping in the display paths rely on.
		mDrivingBehaviors.add(d1);
		mDrivingBehaviors.add(d2);
		mDrivingBehaviors.add(d3);
		mDrivingBehaviors.add(d4);
		mDrivingBehaviors.add(d5);
		mDrivingBehaviors.add(d6);

		mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		mSlidingDrawer.setVisibility(View.VISIBLE);
		// The drawer would cover the parking buttons, so they are hidden while it is open and the
		// handle arrow flips.
		mSlidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				isCarPosDisp = iv_car_pos.isShown();
				isCarPosListDisp = iv_car_pos_list.isShown();
				iv_car_pos.setVisibility(View.GONE);
				iv_car_pos_list.setVisibility(View.GONE);
				iv_handle_status.setImageResource(R.drawable.icon_up);

			}
		});
		mSlidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				if (isCarPosDisp) {
					iv_car_pos.setVisibility(View.VISIBLE);
				}
				if (isCarPosListDisp) {
					iv_car_pos_list.setVisibility(View.VISIBLE);
				}
				iv_handle_status.setImageResource(R.drawable.icon_down);
			}
		});

		// One list of "lat,lon" strings and one descriptor list per slot, created before any data
		// path runs, because those paths index into them directly.
		mList = new ArrayList<List<String>>();
		for (int i = 0; i < 6; i++) {
			mList.add(new ArrayList<String>());
			mDrivingBitmap.add(new ArrayList<BitmapDescriptor>());
		}
		isLoadMapFinish = false;
		isGetServer = false;
		geoPointList = new ArrayList<LatLng>();
		directionList = new ArrayList<String>();

		// Must run before the intent is handled: the display paths reach setMapMark, which uses
		// mBaiduMap and mMyDrivingRouteOverlay.
		initMap();

		Intent intent = getIntent();
		if (intent != null) {
			// "0" means the track can be drawn from the intent's own data; other values fetch full
			// details from the server by id.
			patternMatching = intent.getStringExtra("PatternMatching");
			// The type extra picks the data source: normaltrack and icontrack carry a
			// CarTrackData, mergetrack carries a merge response, and shareTrack and orderBill
			// carry only a track id that is queried.
			if ((intent.getStringExtra("type") != null)
					&& (intent.getStringExtra("type").equals("normaltrack"))) {
				mCarTrackData = (CarTrackData) intent
						.getSerializableExtra("carTrackData");
				if (patternMatching.equals("0")) {
					displayNormalTrack(mCarTrackData);
				} else {
					trackId = mCarTrackData.getId();
					initData();
				}
			} else if (intent.getStringExtra("type") != null
					&& intent.getStringExtra("type").equals("mergetrack")) {
				mQueryCarTrackMergeResponse = (QueryCarTrackMergeResponse) intent
						.getSerializableExtra("data");
				if (mQueryCarTrackMergeResponse != null) {
					displayMergeTrack(mQueryCarTrackMergeResponse);
				}
			} else if (intent.getStringExtra("type") != null
					&& intent.getStringExtra("type").equals("icontrack")) {
				mCarTrackData = (CarTrackData) intent
						.getSerializableExtra("carTrackData");
				// Slot to highlight once drawing is done; the default 7 is outside 0 to 5, so
				// displayActionIcon does nothing for other entry types.
				actionType = intent.getIntExtra("position", 7);
				Log.d("CartrackActivity  iconTrack", "actionType = "
						+ actionType);
				if (patternMatching.equals("0")) {
					displayNormalTrack(mCarTrackData);
				} else {
					trackId = mCarTrackData.getId();
					initData();
				}
			} else if (intent.getStringExtra("type") != null
					&& intent.getStringExtra("type").equals("shareTrack")) {
				trackId = intent.getStringExtra("trackID");
				initData();
			} else if (intent.getStringExtra("type") != null
					&& intent.getStringExtra("type").equals("orderBill")) {
				trackId = intent.getStringExtra("trackID");
				initData();
			}
		}
	}

	/**
	 * Reuses any timer and task left over; cancelTimer nulls both, so after a stop new ones are
	 * built here.
	 */
	private void startTimer() {// 开启定时器
		if (timer == null) {
			timer = new Timer(true);
		}

		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Log.d(this.getClass().toString(), "TimerTask run");
					Message message = new Message();
					message.what = TRACE_PLAY_MESSAGE;
					if (mHandler != null)
						mHandler.sendMessage(message);
				}
			};
		}

		// The first tick comes after 1000 ms and later ticks every 800 ms; each tick only posts a
		// message, so the map is touched only on the main thread.
		if (timer != null && task != null)
			timer.schedule(task, 1000, 800);
	}

	/**
	 * Cancels both the timer and the task and drops the references, so no further ticks are posted
	 * and the next start builds new ones.
	 */
	private void cancelTimer() {// 取消定时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	protected void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Records that the map is ready and retries setMapMark in case the trip data arrived
		// first.
		mBaiduMap
				.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

					@Override
					public void onMapLoaded() {
						Log.d(TAG, "onMapLoaded");
						isLoadMapFinish = true;
						setMapMark();
					}
				});
		/*
		 * 点击车位图标后显式的InfoWindow
		 */
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			// Only parking markers carry a ParkTime extra; their begin-end text is shown in a
			// bubble placed 100 px above the marker. Returning true consumes every marker click.
			@Override
			public boolean onMarkerClick(Marker result) {
				if (result != null && result.getExtraInfo() != null) {
					if (result.getExtraInfo().getString("ParkTime") != null) {
						TextView mInfovView = new TextView(mContext);
						mInfovView
								.setBackgroundResource(R.drawable.popup_shape);
						mInfovView.setText(result.getExtraInfo().getString(
								"ParkTime"));
						InfoWindow mInfoWindow = new InfoWindow(
								BitmapDescriptorFactory.fromView(mInfovView),
								result.getPosition(), -100, null);
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}
				return true;
			}
		});

		// Manager for the route markers; dispRoutAndPoint fills and zooms it.
		mMyDrivingRouteOverlay = new DrivingBehaviorInfo(mBaiduMap);
	}

	/**
	 * setMapMark 设置地图, 设置地图图标
	 */
	public void setMapMark() {
		// Draws only when both the map and the data are ready; the first of the two calls returns
		// without drawing.
		if (isLoadMapFinish && isGetServer) {
			Log.d("setMapMark", "geoPointList.size()=" + geoPointList.size());
			// A route needs at least two points, because start and end markers and the replay need
			// them; with fewer, only the progress view is hidden.
			if (!geoPointList.isEmpty() && geoPointList.size() >= 2) {
				dispRoutAndPoint();
				for (int i = 0; i < ACTIONS_NUM; i++) {
					int count = mDrivingBehaviors.get(i).getCount();
					Log.d("mDrivingBehaviors",
							mDrivingBehaviors.get(i).getCount() + "");
					ImageView imageView = (ImageView) mDrivingBehaviors.get(i)
							.getView();
					// A slot with zero events stays gray, gets no click listener and no badge.
					if (count == 0) {
						imageView.setImageDrawable(mDrivingBehaviors.get(i)
								.getGrayDrawable());
					} else {
						// The slot index is stored as the view id so the shared listener can find
						// its slot from the clicked view.
						imageView.setId(i);
						imageView.setImageDrawable(mDrivingBehaviors.get(i)
								.getGrayDrawable());

						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ImageView imageView = (ImageView) v;
								int i = v.getId();
								// Each tap flips the slot between enabled and disabled, swaps the
								// icon, and then adds or removes that slot's markers.
								if (mDrivingBehaviors.get(i).enable) {
									mDrivingBehaviors.get(i).enable = false;
									imageView.setImageDrawable(mDrivingBehaviors
											.get(i).getGrayDrawable());
								} else {
									mDrivingBehaviors.get(i).enable = true;
									imageView.setImageDrawable(mDrivingBehaviors
											.get(i).getNorDrawable());
								}
								initBehaviorDetailView(i, mDrivingBehaviors
										.get(i).getEnable());
							}
						});

						// Badge with the slot's event count, drawn at the top right of the button
						// over the slot's circle background.
						BadgeView bv_1 = new BadgeView(mContext);
						bv_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						bv_1.setBackground(9, Color.parseColor("#d3321b"));
						bv_1.setText(mDrivingBehaviors.get(i).getCount() + ""); // 要显示的数字
						bv_1.setTextColor(mContext.getResources().getColor(
								R.color.body));
						bv_1.setBackgroundDrawable(mDrivingBehaviors.get(i).circleDrawable);
						bv_1.setTargetView(imageView); // 你要给哪个View添加提示小圆点
						bv_1.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
						bv_1.setVisibility(View.VISIBLE);
					}
					// Brings the map in line with the slot's current state; on first draw every
					// slot is disabled, so this takes the removal branch.
					initBehaviorDetailView(i, mDrivingBehaviors.get(i).enable);
				}

				// Posts DISPLAY_ACTION_ICON so the slot passed in the intent is highlighted after
				// this drawing pass returns.
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
			// The progress view is hidden even when there were too few points to draw.
			progressLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the route line, start and end markers, and two hidden markers at opposite corners of
	 * the bounding box, then zooms the map to fit them.
	 */
	private void dispRoutAndPoint() {
		// 添加路线（折线）
		OverlayOptions ooPolyline = new PolylineOptions().width(10)
				.color(0xAAFF0000).points(geoPointList);
		Log.d("ooPolyline", "ooPolyline=" + ooPolyline);
		Log.d("mBaiduMap", "mBaiduMap=" + mBaiduMap);
		mBaiduMap.addOverlay(ooPolyline);

		List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
		// 添加起点图标
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_start);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromBitmap(bitmap);
		mOverlayOptions.add(new MarkerOptions().position(geoPointList.get(0))
				.icon(bitmapDescriptor));
		// The decoded bitmap is recycled once its descriptor exists; the descriptor goes to
		// mRouteBitmap so onDestroy can recycle it.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		mRouteBitmap.add(bitmapDescriptor);

		// 添加终点图标
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_distination);
		bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// The end marker goes on the last point; with exactly two points, start and end are the
		// two points.
		mOverlayOptions
				.add(new MarkerOptions().position(
						geoPointList.get(geoPointList.size() - 1)).icon(
						bitmapDescriptor));
		mRouteBitmap.add(bitmapDescriptor);

		// 定位上下左右四点，用来自适应显示全部路线
		mOverlayOptions
				.add(new MarkerOptions().position(new LatLng(maxLat, maxLon))
						.icon(bitmapDescriptor).visible(false));
		mOverlayOptions
				.add(new MarkerOptions().position(new LatLng(minLat, minLon))
						.icon(bitmapDescriptor).visible(false));

		// The two hidden corner markers make zoomToSpan fit the whole bounding box rather than
		// only the start and end points.
		mMyDrivingRouteOverlay.setData(mOverlayOptions);
		mMyDrivingRouteOverlay.addToMap();
		mMyDrivingRouteOverlay.zoomToSpan();
	}

	/**
	 * State of one driving-behavior slot: its event count, enable flag, icons, button view and the
	 * overlay manager that holds its map markers.
	 */
	class DrivingBehavior {
		int count;
		Drawable mapDrawable;
		Boolean enable;
		int type;
		String nameString;
		View view;
		Drawable norDrawable;
		Drawable circleDrawable;
		Drawable grayDrawable;
		/**
		 * Set by initBehaviorDetailView when the slot is first enabled and reused after that.
		 */
		DrivingBehaviorInfo drivingBehaviorInfo;

		public DrivingBehaviorInfo getDrivingBehaviorInfo() {
			return drivingBehaviorInfo;
		}

		public void setDrivingBehaviorInfo(
				DrivingBehaviorInfo drivingBehaviorInfo) {
			this.drivingBehaviorInfo = drivingBehaviorInfo;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public Drawable getMapDrawable() {
			return mapDrawable;
		}

		public void setMapDrawable(Drawable mapDrawable) {
			this.mapDrawable = mapDrawable;
		}

		public Boolean getEnable() {
			return enable;
		}

		public void setEnable(Boolean enable) {
			this.enable = enable;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getNameString() {
			return nameString;
		}

		public void setNameString(String nameString) {
			this.nameString = nameString;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

		public Drawable getNorDrawable() {
			return norDrawable;
		}

		public void setNorDrawable(Drawable norDrawable) {
			this.norDrawable = norDrawable;
		}

		public Drawable getCircleDrawable() {
			return circleDrawable;
		}

		public void setCircleDrawable(Drawable circleDrawable) {
			this.circleDrawable = circleDrawable;
		}

		public Drawable getGrayDrawable() {
			return grayDrawable;
		}

		public void setGrayDrawable(Drawable grayDrawable) {
			this.grayDrawable = grayDrawable;
		}

	}

	/**
	 * Builds one labelled marker per parking record but does not add them to the map; the caller
	 * calls addToMap.
	 */
	private void dispParkList() {
		if (mParkBH == null) {
			mParkBH = new DrivingBehaviorInfo(mBaiduMap);
		}
		List<OverlayOptions> overlayOptionsList = new ArrayList<OverlayOptions>();
		for (int i = 0; i < mParkInfoList.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.park_btn_layout, null);
			ParkingData tmpCar = mParkInfoList.get(i);
			// Labels follow list order, so record 0 becomes "P1" and record 11 becomes "P12".
			String parkLabel = "P" + String.valueOf(i + 1);
			SpannableString text = new SpannableString(parkLabel);
			TextView tv = (TextView) view.findViewById(R.id.text1);
			AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(20);
			// The "P" is drawn at size 20 and the number at 15; for "P12" the spans cover 0..1 and
			// 1..3.
			text.setSpan(spanSize, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanSize = new AbsoluteSizeSpan(15); // 设置字体的尺寸
			text.setSpan(spanSize, 1, parkLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(text);

			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
					.fromView(view);

			ParkingData tmpCarParkData = mParkInfoList.get(i);
			// Records with no coordinates get no marker, yet later records keep their list-based
			// label, so labels can skip numbers.
			if (!TextUtils.isEmpty(tmpCarParkData.getLatitude())
					&& !TextUtils.isEmpty(tmpCarParkData.getLongitude())) {
				LatLng pt = new LatLng(Double.valueOf(tmpCarParkData
						.getLatitude()), Double.valueOf(tmpCarParkData
						.getLongitude()));
				pt = BaiduMapTool.gpsToBaidu(pt);

				MarkerOptions tmMarkerOptions = new MarkerOptions();
				tmMarkerOptions.position(pt).icon(bitmapDescriptor);
				mParkBitmap.add(bitmapDescriptor);
				// Stores "begin-end" under ParkTime; the marker click listener reads this key to
				// show the bubble.
				if (tmpCar != null) {
					Bundle bundle = new Bundle();
					bundle.putString(
							"ParkTime",
							tmpCar.getBeginTime() + "-" + tmpCar.getEndTime());
					tmMarkerOptions.extraInfo(bundle);
				}
				overlayOptionsList.add(tmMarkerOptions);
			}
		}
		// Replaces the manager's options list as a whole, so a second call drops the first set of
		// options.
		mParkBH.setData(overlayOptionsList);
	}

	/**
	 * Overlay manager whose markers are whatever options list it was last given or had added to;
	 * marker clicks are consumed and polyline clicks are passed on.
	 */
	class DrivingBehaviorInfo extends OverlayManager {
		List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
		public boolean mVisible = true;

		public DrivingBehaviorInfo(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return optionsList;
		}

		/**
		 * Keeps the caller's list itself, so later changes to that list change this manager's
		 * options.
		 */
		public void setData(List<OverlayOptions> ol) {
			optionsList = ol;
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			return true;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			return false;
		}
	}

	/**
	 * Releases the map view and recycles every tracked descriptor and bitmap after the map is torn
	 * down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBaiduMap.setMyLocationEnabled(false);
		isLoadMapFinish = false;
		mMapView.onDestroy();
		mBaiduMap = null;
		mMapView = null;

		for (BitmapDescriptor tmp : mRouteBitmap) {
			tmp.recycle();
		}
		for (List<BitmapDescriptor> tmpList : mDrivingBitmap) {
			for (BitmapDescriptor tmp : tmpList) {
				tmp.recycle();
			}
		}
		for (BitmapDescriptor tmp : mParkBitmap) {
			tmp.recycle();
		}
		mBitmapDescriptor.recycle();
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		if (rotayBitmap != null && !rotayBitmap.isRecycled()) {
			rotayBitmap.recycle();
		}
		if (carMark != null && !carMark.isRecycled()) {
			carMark.recycle();
		}
		// Drops any tick or highlight message still queued, so none runs after the map fields have
		// been set to null.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
		count = 0;
		if (mMapView != null)
			mMapView.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs on each timer tick: it advances the car one point, or at the end stops the timer, turns
	 * the button back to play and removes the car.
	 */
	public void playTraceMessage() {
		progressLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		Log.d(this.getClass().toString(), "msg.what ==" + 1);
		if (!geoPointList.isEmpty() && geoPointList.size() >= 2) {
			// count reaches size one tick after the last point is drawn; for 5 points, ticks draw
			// indexes 0 to 4 and the sixth tick ends the replay.
			if (count == geoPointList.size()) {
				cancelTimer();
				count = 0;
				if (getIconId() == R.drawable.track_stop_selector) { // 如果按钮切换到停止
					setIconId();
				}
				if (mMarker != null) {
					mMarker.remove();
				}
			} else {
				replayTrack(count);
				count++;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 417:
			if (requestCode == 417) {
				int index = data.getExtras().getInt("position");
				mParkInfoList.get(index);
				LatLng cenpt = new LatLng(Double.valueOf(mParkInfoList.get(
						index).getLatitude()), Double.valueOf(mParkInfoList.get(
						index).getLongitude()));
				cenpt = BaiduMapTool.gpsToBaidu(cenpt);
				// Parking coordinates are GPS values, so they are converted before the map is
				// centred on them.
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
						.zoom(mBaiduMap.getMaxZoomLevel()).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.animateMapStatus(mMapStatusUpdate);

				}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the car at one route point, turned to the heading in directionList at that index and
	 * replacing the previous car marker.
	 */
	private void replayTrack(int pointIndex) {
		LatLng pt = geoPointList.get(pointIndex);
		Point currentPoint = mBaiduMap.getProjection().toScreenLocation(pt);
		// Moves the marker down on screen by half the icon height, then converts back to a map
		// position; with a 40 px icon, y grows by 20.
		currentPoint.y = currentPoint.y + (int) (carMark.getHeight() * 0.5);// 计算出中心点偏移后的起始位置经纬度
		LatLng pt2 = mBaiduMap.getProjection().fromScreenLocation(currentPoint);
		// 转换图像
		rotayBitmap = ImageUtil
				.rotationBitmap(carMark, directionList.get(pointIndex));
		// Only one car marker exists at a time; the previous one is removed first.
		if (mMarker != null) {
			mMarker.remove();
		}
		// The old descriptor is recycled before it is replaced, so each tick keeps only one live
		// car descriptor.
		mBitmapDescriptor.recycle();
		mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(rotayBitmap);
		OverlayOptions ooD = new MarkerOptions().position(pt2).icon(
				mBitmapDescriptor);
		mMarker = (Marker) (mBaiduMap.addOverlay(ooD));
	}

	/**
	 * Swaps between play and stop and updates the button; any other value is left as it is.
	 */
	public void setIconId() {
		if (icon_id == R.drawable.track_play_selector)
			icon_id = R.drawable.track_stop_selector;
		else if (icon_id == R.drawable.track_stop_selector)
			icon_id = R.drawable.track_play_selector;
		ibButton.setImageResource(icon_id);
	}

	public int getIconId() {
		return icon_id;
	}

	/**
	 * Per-slot "lat,lon" strings of event positions in raw GPS form; initBehaviorDetailView
	 * converts them when it builds markers.
	 */
	private List<List<String>> mList;

	/**
	 * Fills statistics, slot counts, parkings, route points and event positions from a merged-trip
	 * response, then marks the data as ready and tries to draw.
	 */
	public void displayMergeTrack(QueryCarTrackMergeResponse response) {
		// Mode "1" shows all six statistics; otherwise only mileage and time are filled, though
		// all six views are made visible.
		if (patternMatching.equals("1")) {
			tv_handle_1.setText(response.getMileage() + "km");
			tv_handle_2.setText(response.getTotalTime() + "h");
			tv_handle_3.setText(response.getTotalOil() + "L");
			tv_handle_4.setText(response.getAvgOil() + "L/km");
			tv_handle_5.setText(response.getAvgSpeed() + "km/h");
			tv_handle_6.setText(response.getOilCost() + "元");
		} else {
			tv_handle_1.setText(response.getMileage() + "km");
			tv_handle_2.setText(response.getTotalTime() + "h");
		}
		tv_handle_1.setVisibility(View.VISIBLE);
		tv_handle_2.setVisibility(View.VISIBLE);
		tv_handle_3.setVisibility(View.VISIBLE);
		tv_handle_4.setVisibility(View.VISIBLE);
		tv_handle_5.setVisibility(View.VISIBLE);
		tv_handle_6.setVisibility(View.VISIBLE);
		// An empty action map sets every count to 0.
		if (response.getDrivingActionMap().size() > 0) {
			accelerationNum = response.getDrivingActionMap().get(
					DrivingActionType.acceleration);
			decelerationNum = response.getDrivingActionMap().get(
					DrivingActionType.deceleration);
			sharpTurnNum = response.getDrivingActionMap().get(
					DrivingActionType.sharpTurn);
			idleSpeedNum = response.getDrivingActionMap().get(
					DrivingActionType.idleSpeed);
			overRotateSpeedNum = response.getDrivingActionMap().get(
					DrivingActionType.overRotateSpeed);
			collisionNum = response.getDrivingActionMap().get(
					DrivingActionType.collision);
		} else {
			accelerationNum = 0;
			decelerationNum = 0;
			sharpTurnNum = 0;
			idleSpeedNum = 0;
			overRotateSpeedNum = 0;
			collisionNum = 0;
		}

		// The slots take counts in the order deceleration, acceleration, sharp turn, over-rotate
		// speed, idle speed, collision, the same order the position loops use for index.
		mDrivingBehaviors.get(0).setCount(decelerationNum);
		mDrivingBehaviors.get(1).setCount(accelerationNum);
		mDrivingBehaviors.get(2).setCount(sharpTurnNum);
		mDrivingBehaviors.get(3).setCount(overRotateSpeedNum);
		mDrivingBehaviors.get(4).setCount(idleSpeedNum);
		mDrivingBehaviors.get(5).setCount(collisionNum);
		// The parking button appears only for a non-null, non-empty parking list; otherwise
		// mParkInfoList keeps its earlier value.
		if (response.getParkings() != null) {
			mParkInfoList = response.getParkings();
			if (mParkInfoList.size() > 0) {
				carstopNum = mParkInfoList.size();
				if (carstopNum > 0) {
					iv_car_pos.setVisibility(View.VISIBLE);
				}
			} else {
				carstopNum = 0;
			}
		} else {
			carstopNum = 0;
		}

		Log.d(this.getClass().toString(), "size=" + response.getPoints().size());

		// Converts each point to Baidu coordinates and widens the bounding box; for latitudes
		// 30.1, 30.3, 30.2, minLat ends at 30.1 and maxLat at 30.3.
		for (int i = 0; i < response.getPoints().size(); i++) {
			String latitudeStr = response.getPoints().get(i).getLatitude();
			String longitudeStr = response.getPoints().get(i).getLongitude();
			LatLng pt = new LatLng(Double.valueOf(latitudeStr),
					Double.valueOf(longitudeStr));
			pt = BaiduMapTool.gpsToBaidu(pt);

			if (i == 0) {
				maxLat = minLat = pt.latitude;
				minLon = maxLon = pt.longitude;
			} else {
				minLat = minLat < pt.latitude ? minLat : pt.latitude;
				minLon = minLon < pt.longitude ? minLon : pt.longitude;
				maxLon = maxLon > pt.longitude ? maxLon : pt.longitude;
				maxLat = maxLat > pt.latitude ? maxLat : pt.latitude;
			}

			geoPointList.add(pt);
			String directionStr = response.getPoints().get(i).getDirection();
			directionList.add(directionStr);
		}

		// Event positions are collected only in mode "1", so in other modes enabled slots have no
		// markers.
		if (patternMatching.equals("1")) {
			int index = 0;
			for (int i = 0; i < response.getDrivingActions().size(); i++) {
				if (response.getDrivingActions().get(i).getType()
						.equals("deceleration")) {
					index = 0;
				} else if (response.getDrivingActions().get(i).getType()
						.equals("acceleration")) {
					index = 1;
				} else if (response.getDrivingActions().get(i).getType()
						.equals("sharpTurn")) {
					index = 2;
				} else if (response.getDrivingActions().get(i).getType()
						.equals("overRotateSpeed")) {
					index = 3;
				} else if (response.getDrivingActions().get(i).getType()
						.equals("idleSpeed")) {
					index = 4;
				} else if (response.getDrivingActions().get(i).getType()
						.equals("collision")) {
					index = 5;
				}
				String latitudeStr = response.getDrivingActions().get(i)
						.getLatitude();
				String longitudeStr = response.getDrivingActions().get(i)
						.getLongitude();
				mList.get(index).add(
						latitudeStr + "," + longitudeStr);
			}
		}

		// Marks the data as ready; drawing happens now if the map has loaded, or later from the
		// load callback.
		isGetServer = true;
		setMapMark();
	}

	/**
	 * Draws a track from intent data alone: only mileage and time, no event counts, and parkings
	 * and points as in the merge path.
	 */
	public void displayNormalTrack(CarTrackData data) {
		tv_handle_2.setText(data.getTotalTime() + "h");
		tv_handle_1.setText(data.getMileage() + "km");
		tv_handle_1.setVisibility(View.VISIBLE);
		tv_handle_2.setVisibility(View.VISIBLE);
		tv_handle_3.setVisibility(View.VISIBLE);
		tv_handle_4.setVisibility(View.VISIBLE);
		tv_handle_5.setVisibility(View.VISIBLE);
		tv_handle_6.setVisibility(View.VISIBLE);

		// This data carries no event counts, so every slot is zero and no badge or click listener
		// is set up.
		accelerationNum = 0;
		decelerationNum = 0;
		sharpTurnNum = 0;
		idleSpeedNum = 0;
		overRotateSpeedNum = 0;
		collisionNum = 0;
		mDrivingBehaviors.get(0).setCount(decelerationNum);
		mDrivingBehaviors.get(1).setCount(accelerationNum);
		mDrivingBehaviors.get(2).setCount(sharpTurnNum);
		mDrivingBehaviors.get(3).setCount(overRotateSpeedNum);
		mDrivingBehaviors.get(4).setCount(idleSpeedNum);
		mDrivingBehaviors.get(5).setCount(collisionNum);

		if (data.getParkings() != null) {
			mParkInfoList = data.getParkings();
			if (mParkInfoList.size() > 0) {
				carstopNum = mParkInfoList.size();
				if (carstopNum > 0) {
					iv_car_pos.setVisibility(View.VISIBLE);
				}
			} else {
				carstopNum = 0;
			}
		} else {
			carstopNum = 0;
		}

		// Here the first point is index 0, so the bounding box starts there.
		for (int i = 0; i < data.getPoints().size(); i++) {
			String latitudeStr = data.getPoints().get(i).getLatitude();
			String longitudeStr = data.getPoints().get(i).getLongitude();
			LatLng pt = new LatLng(Double.valueOf(latitudeStr),
					Double.valueOf(longitudeStr));
			pt = BaiduMapTool.gpsToBaidu(pt);

			if (i == 0) {
				maxLat = minLat = pt.latitude;
				minLon = maxLon = pt.longitude;
			} else {
				minLat = minLat < pt.latitude ? minLat : pt.latitude;
				minLon = minLon < pt.longitude ? minLon : pt.longitude;
				maxLon = maxLon > pt.longitude ? maxLon : pt.longitude;
				maxLat = maxLat > pt.latitude ? maxLat : pt.latitude;
			}

			geoPointList.add(pt);
			String directionStr = data.getPoints().get(i).getDirection();
			directionList.add(directionStr);
		}

		isGetServer = true;
		setMapMark();
	}

	/**
	 * Static handler with a weak reference, so queued messages do not keep a finished activity
	 * alive.
	 */
	private final Handler mHandler = new MyHandler(this);
	private ImageView fence;
	private Bitmap mBitmap = null;
	private Bitmap rotayBitmap = null;
	/**
	 * Message code sent from setMapMark when drawing is done; MyHandler maps it to
	 * displayActionIcon.
	 */
	public final int DISPLAY_ACTION_ICON = 2;
	private BitmapDescriptor mBitmapDescriptor = null;

	/**
	 * Sends TRACE_PLAY_MESSAGE to playTraceMessage and DISPLAY_ACTION_ICON to displayActionIcon,
	 * and drops messages once the activity has been collected.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<CarTrackOnMapActivity> mActivity;

		public MyHandler(CarTrackOnMapActivity activity) {
			mActivity = new WeakReference<CarTrackOnMapActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg);
			if (mActivity.get() != null) {
				if (msg.what == mActivity.get().TRACE_PLAY_MESSAGE) {
					mActivity.get().playTraceMessage();
				} else if (msg.what == mActivity.get().DISPLAY_ACTION_ICON) {
					mActivity.get().displayActionIcon();
				}
			}
		}
	}

	/**
	 * Enables the slot chosen by the intent and shows its markers, but only for an index from 0 to
	 * 5 whose count is above zero.
	 */
	public void displayActionIcon() {
		if (actionType >= 0 && actionType < ACTIONS_NUM) {
			if (mDrivingBehaviors.get(actionType).getCount() > 0) {
				ImageView imageView = (ImageView) mDrivingBehaviors.get(
						actionType).getView();
				if (!mDrivingBehaviors.get(actionType).enable) {
					mDrivingBehaviors.get(actionType).enable = true;
					imageView.setImageDrawable(mDrivingBehaviors
							.get(actionType).getNorDrawable());
				}
				initBehaviorDetailView(actionType,
						true);
			}
		}
	}

	/**
	 * Queries the full track by trackId and fills the screen the same way the other display paths
	 * do, with the progress view shown while the request is in flight.
	 */
	private void initData() {
		QueryCarTrackRequest mQueryCarTrackRequest = new QueryCarTrackRequest();
		mQueryCarTrackRequest.setTrackId(trackId);
		// The request object is serialized to JSON with the app's Gson and sent as the "req"
		// parameter.
		String requestStr = ProjectionApplication.getGson().toJson(
				mQueryCarTrackRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		// GET with a 30000 ms timeout; the callbacks run the UI updates below.
		RxVolley.get("http://203.0.113.10/rest/json.jhtml", params, 30000,
				new HttpCallback() {
					// Shows the progress view before the request is sent.
					@Override
					public void onPreStart() {
						super.onPreStart();
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setIndeterminate(false);
						progressLayout.setVisibility(View.VISIBLE);
					}

					// Hides the progress view once the request completes.
					@Override
					public void onFinish() {
						super.onFinish();
						progressLayout.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}

					// Parses the body as QueryCarTrackResponse; result code "100" means success,
					// and any other code is passed to ErrorPrompt.
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// An HTML page in place of JSON is treated as a service error, and the
						// body is not parsed.
						if (t.contains("<!DOCTYPE html")) {
							ToastUtil
									.showToast(
											mContext,
											mContext.getString(R.string.Common_service_error));
							return;
						}
						response = ProjectionApplication.getGson().fromJson(t,
								QueryCarTrackResponse.class);

						Log.d(TAG, t);
						if (response.getResultCode().equals("100")) {
							tv_handle_1
									.setText(response.getMileage() + "km");
							tv_handle_2.setText(response.getTotalTime()
									+ "h");
							tv_handle_3.setText(response.getTotalOil()
									+ "L");
							tv_handle_4.setText(response.getAvgOil() + "L/km");
							tv_handle_5.setText(response.getAvgSpeed()
									+ "km/h");
							tv_handle_6.setText(response.getOilCost() + "元");

							tv_handle_1.setVisibility(View.VISIBLE);
							tv_handle_2.setVisibility(View.VISIBLE);
							tv_handle_3.setVisibility(View.VISIBLE);
							tv_handle_4.setVisibility(View.VISIBLE);
							tv_handle_5.setVisibility(View.VISIBLE);
							tv_handle_6.setVisibility(View.VISIBLE);

							if (response.getDrivingActionMap().size() > 0) {
								accelerationNum = response
										.getDrivingActionMap()
										.get(DrivingActionType.acceleration
												);
								decelerationNum = response
										.getDrivingActionMap()
										.get(DrivingActionType.deceleration
												);
								sharpTurnNum = response.getDrivingActionMap()
										.get(DrivingActionType.sharpTurn
												);
								idleSpeedNum = response.getDrivingActionMap()
										.get(DrivingActionType.idleSpeed
												);
								overRotateSpeedNum = response
										.getDrivingActionMap()
										.get(DrivingActionType.overRotateSpeed
												);
								collisionNum = response.getDrivingActionMap()
										.get(DrivingActionType.collision
												);
							} else {
								accelerationNum = 0;
								decelerationNum = 0;
								sharpTurnNum = 0;
								idleSpeedNum = 0;
								overRotateSpeedNum = 0;
								collisionNum = 0;
							}

							if (response.getParkings() != null) {
								mParkInfoList = response.getParkings();
								if (mParkInfoList.size() > 0) {
									carstopNum = mParkInfoList.size();
									if (carstopNum > 0) {
										iv_car_pos.setVisibility(View.VISIBLE);
									}
								} else {
									carstopNum = 0;
								}
							} else {
								carstopNum = 0;
							}

							mDrivingBehaviors.get(0)
									.setCount(decelerationNum);
							mDrivingBehaviors.get(1)
									.setCount(accelerationNum);
							mDrivingBehaviors.get(2).setCount(sharpTurnNum);
							mDrivingBehaviors.get(3).setCount(overRotateSpeedNum);
							mDrivingBehaviors.get(4).setCount(
									idleSpeedNum);
							mDrivingBehaviors.get(5).setCount(collisionNum);

							for (int i = 0; i < response.getPoints().size(); i++) {
								String latitudeStr = response.getPoints()
										.get(i).getLatitude();
								String longitudeStr = response.getPoints()
										.get(i).getLongitude();
								// Points with a missing coordinate are skipped, so both point and
								// heading are dropped and the two lists stay in step.
								if (TextUtils.isEmpty(latitudeStr)
										|| (TextUtils.isEmpty(longitudeStr))) {
									continue;
								}
								LatLng pt = new LatLng(
										Double.valueOf(latitudeStr),
										Double.valueOf(longitudeStr));
								pt = BaiduMapTool.gpsToBaidu(pt);

								// Tests for an empty list rather than i == 0, because skipped
								// points mean the first kept point may not be at index 0.
								if (geoPointList.isEmpty()) {
									maxLat = minLat = pt.latitude;
									minLon = maxLon = pt.longitude;
								} else {
									minLat = minLat < pt.latitude ? minLat
											: pt.latitude;
									minLon = minLon < pt.longitude ? minLon
											: pt.longitude;
									maxLon = maxLon > pt.longitude ? maxLon
											: pt.longitude;
									maxLat = maxLat > pt.latitude ? maxLat
											: pt.latitude;
								}

								geoPointList.add(pt);
								String directionStr = response.getPoints()
										.get(i).getDirection();
								directionList.add(directionStr);
							}

							int index = 0;
							for (int i = 0; i < response.getDrivingActions()
									.size(); i++) {
								// Events without coordinates are skipped, so they count in the
								// badge but get no marker.
								if (TextUtils.isEmpty(response
										.getDrivingActions().get(i)
										.getLatitude())
										|| (TextUtils.isEmpty(response
												.getDrivingActions().get(i)
												.getLongitude()))) {
									continue;
								}

								if (response.getDrivingActions().get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.deceleration))) {
									index = 0;
								} else if (response
										.getDrivingActions()
										.get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.acceleration)
												)) {
									index = 1;
								} else if (response
										.getDrivingActions()
										.get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.sharpTurn)
												)) {
									index = 2;
								} else if (response
										.getDrivingActions()
										.get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.overRotateSpeed)
												)) {
									index = 3;
								} else if (response
										.getDrivingActions()
										.get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.idleSpeed)
												)) {
									index = 4;
								} else if (response
										.getDrivingActions()
										.get(i)
										.getType()
										.equals(DrivingActionType.getDrivingActionTypeName(DrivingActionType.collision)
												)) {
									index = 5;
								}
								String latitudeStr = response
										.getDrivingActions().get(i)
										.getLatitude();
								String longitudeStr = response
										.getDrivingActions().get(i)
										.getLongitude();
								// Stores the raw coordinates as "lat,lon" under the slot index
								// found above.
								mList.get(index).add(
										latitudeStr + "," + longitudeStr);
							}

							// Marks the data as ready and draws if the map has already loaded.
							isGetServer = true;
							setMapMark();
						} else {
							ErrorPrompt.showErrorPrompt(mContext,
									response.getResultCode());
						}
					}
				});
	}

	private QueryCarTrackMergeResponse mQueryCarTrackMergeResponse = null;
	/**
	 * Set from the intent in onCreate; "0" and "1" select the drawing modes above.
	 */
	private String patternMatching = "0";
	/**
	 * Slot index to highlight after drawing; the default 7 means none.
	 */
	private int actionType = 7;

	/**
	 * Adds (enable) or removes (disable) the markers for one slot, reusing the slot's overlay
	 * manager when it has one.
	 */
	private void initBehaviorDetailView(int type, boolean enable) {
		DrivingBehaviorInfo drivingBehaviorInfo = mDrivingBehaviors.get(type)
				.getDrivingBehaviorInfo();
		List<BitmapDescriptor> tmpList = mDrivingBitmap.get(type);

		// A slot that has never been enabled has no manager; a new one is made, and it is stored
		// only in the enable branch.
		if (drivingBehaviorInfo == null) {
			drivingBehaviorInfo = new DrivingBehaviorInfo(mBaiduMap);
		}
		// Rebuilds the marker list from mList each time, so repeated enabling does not duplicate
		// markers in the options.
		if (enable) {
			drivingBehaviorInfo.getOverlayOptions().clear();
			Iterator<String> iterator = mList.get(type).iterator();
			BitmapDrawable bitmapDrawable = (BitmapDrawable) mDrivingBehaviors
					.get(type).getMapDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
					.fromBitmap(bitmap);
			while (iterator.hasNext()) {
				// Splits "lat,lon" at the comma; index 0 is latitude and index 1 is longitude.
				String array[] = iterator.next().split(",");
				LatLng pt = new LatLng(Double.valueOf(array[0]),
						Double.valueOf(array[1]));
				pt = BaiduMapTool.gpsToBaidu(pt);

				MarkerOptions tmMarkerOptions = new MarkerOptions();
				// The one shared descriptor is added once per marker, so the list holds one entry
				// for each marker placed.
				tmpList.add(bitmapDescriptor);
				tmMarkerOptions.position(pt).icon(bitmapDescriptor);
				drivingBehaviorInfo.getOverlayOptions().add(tmMarkerOptions);
			}
			// Stores the manager so a later disable removes the same markers.
			mDrivingBehaviors.get(type).setDrivingBehaviorInfo(
					drivingBehaviorInfo);
			drivingBehaviorInfo.addToMap();
		} else {
			// Clears the options and removes the overlays from the map.
			drivingBehaviorInfo.getOverlayOptions().clear();
			drivingBehaviorInfo.removeFromMap();
			// Recycles this slot's descriptors and empties the list, so the next enable starts
			// clean.
			for (BitmapDescriptor tmp : tmpList) {
				tmp.recycle();
			}
			tmpList.clear();
		}
	}
}
