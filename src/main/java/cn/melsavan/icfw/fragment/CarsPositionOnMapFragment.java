/*
 * Shows vehicles on a Baidu map in one of three work modes: the signed-in user's cars, a fleet's
 * cars, or the phone's own location. In the two car modes, a form POST fetches car states, and the
 * success callback refills carInfoList and posts message 264 to getCarListHandler. That handler
 * builds one colored, rotated marker per car, hands them to MarkerClusterUtils, and calls
 * UpdateCarOnMap, which draws the clusters through CusterManager. Marker clicks open a single-car
 * bubble or a list popup of up to ten cars, and each finished map move re-clusters. Every mode
 * change goes through switchWorkModeTo, which ends the old mode, updates the toolbar icons, then
 * starts the new mode.
 */
package cn.melsavan.icfw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarRealTimePositionActivity;
import cn.melsavan.icfw.activity.CarTrackListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import cn.melsavan.icfw.adapter.CarListPopupAdapter;
import cn.melsavan.icfw.constant.Constants;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.request.QueryFleetCarStateListRequest;
import cn.melsavan.icfw.domain.request.QueryUserCarStateListRequest;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;
import cn.melsavan.icfw.domain.response.QueryUserCarStateListResponse;
import cn.melsavan.icfw.map.utils.MarkerCluster;
import cn.melsavan.icfw.map.utils.MarkerClusterUtils;
import cn.melsavan.icfw.map.utils.MarkerOptionsExtern;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment that owns the map, its two popups and the location client; it listens for the end of
 * map moves so it can rebuild clusters for the new viewport.
 */
public class CarsPositionOnMapFragment extends BaseFragment implements
		BaiduMap.OnMapStatusChangeListener {

	private View view = null;
	private List<HAllCarInfo> carInfoList = new ArrayList<HAllCarInfo>();
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocClient;
	/**
	 * Only the first location fix this fragment instance receives recenters the camera; nothing
	 * shown sets it back to true.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private MyLocationListenner myListener = new MyLocationListenner();
	private View poiDetailView;
	private CusterManager mCusterManager;

	private LinearLayout conditionLayout;
	private RelativeLayout detectLayout;
	private LinearLayout trackLayout;
	private RelativeLayout positionLayout;
	/**
	 * Clusters returned by the latest resetMarks call; rebuilt on every UpdateCarOnMap.
	 */
	private ArrayList<MarkerCluster> mMarkerClusterList;
	/**
	 * Created by pinMarkers from the latest car list and null until then, so UpdateCarOnMap does
	 * nothing before the first list arrives.
	 */
	private MarkerClusterUtils mMarkerClusterUtils;
	/**
	 * Zoom seen at the last finished map move; it starts at 0, so the first finish always counts
	 * as a zoom change.
	 */
	private float zoom;// 初始化缩放级别
	private ProgressBar progressBar;

	/**
	 * Cached root view; onCreateView reuses it when it is still reachable instead of inflating
	 * again.
	 */
	protected WeakReference<View> mRootView;
	// 当前工作模式
	int curWorkMode = WORK_MODE_UNDEFINE;
	// 前一个工作模式，用于切换时用
	int oldWorkMode = WORK_MODE_UNDEFINE;

	/**
	 * Mode values stored in curWorkMode and oldWorkMode; WORK_MODE_UNDEFINE is the state before
	 * the first switch, and every mode switch handles it as a no-op.
	 */
	public static final int WORK_MODE_USER_CARS = 1;
	public static final int WORK_MODE_FLEET_CARS = 2;
	public static final int WORK_MODE_PERSON = 0;
	public static final int WORK_MODE_UNDEFINE = -1;

	private ImageView iv_personMode;
	private ImageView iv_carMode;
	private ImageView iv_fence;
	private ImageView iv_secret;
	/**
	 * Fleet id sent in the fleet query and passed to the fence screen in fleet mode.
	 */
	private String groupId;
	/**
	 * Filled from the account data in onCreateView and sent as the user id in the user-car query
	 * and in every launched screen.
	 */
	private String currentUserId = "";
	/**
	 * When non-empty, the user-car query keeps only the car with this id; it is also handed to the
	 * privacy screen.
	 */
	private String currentCarId = "";
	/**
	 * Compared with currentUserId to choose between the privacy icon and the fence icon in
	 * user-car mode.
	 */
	private String ownerId = "";
	
	/**
	 * The value "carFriends" hides two sections of the detail bubble when it is built.
	 */
	private String from = "";

	/**
	 * Text fields of the single-car bubble, filled by carStatusPopViewUpdate each time a car
	 * marker is clicked.
	 */
	private TextView tv_pop_1 = null;
	private TextView tv_pop_2 = null;
	private TextView tv_pop_3 = null;
	private TextView tv_pop_4 = null;
	private TextView tv_pop_5 = null;
	private TextView tv_pop_6 = null;

	/**
	 * Marker base images, decoded once in initView, rotated per car by the handler, and recycled
	 * in onDestroyView.
	 */
	private Bitmap grayMark;
	private Bitmap greenMark;
	private Bitmap yellowMark;
	private ImageView carlogoIV = null;

	/**
	 * Redraws the cluster overlay from mMarkerClusterUtils. A true fit calls resetMarks(false) and
	 * then zooms to span all markers. A false fit calls resetMarks(true) and leaves the camera in
	 * place, which is what the re-cluster after a map move needs.
	 */
	void UpdateCarOnMap(Boolean fit) {
		ArrayList<OverlayOptions> observeCars = new ArrayList<OverlayOptions>();
		if (mMarkerClusterUtils == null) {
			return;
		}
		if (fit)
			mMarkerClusterList = mMarkerClusterUtils.resetMarks(false);
		else
			mMarkerClusterList = mMarkerClusterUtils.resetMarks(true);
		if (mMarkerClusterList == null)
			return;
		// Each cluster becomes one marker; the list of its member options travels with it so
		// onMarkerClick can tell single cars from groups.
		for (MarkerCluster mMarkerCluster : mMarkerClusterList) {
			ArrayList<MarkerOptions> mList = mMarkerCluster
					.getIncludeMarkers();
			int size = mList.size();
			// Multi-car clusters get a generated badge icon and are placed at the plain average of
			// their members. For example, members at latitudes 30.0 and 30.2 put the badge at
			// 30.1, and longitudes are averaged the same way.
			if (size != 1) {
				double lat = 0f;
				double lng = 0f;
				for (MarkerOptions xOptions : mList) {
					lat += xOptions.getPosition().latitude;
					lng += xOptions.getPosition().longitude;
				}
				MarkerOptions xOptions = mMarkerCluster.getOptions();
				xOptions.position(new LatLng(lat / size, lng / size));
				xOptions.title("聚合点");
				View localView = LayoutInflater.from(mContext).inflate(
						R.layout.drawable_mark, null);
				TextView localTextView = (TextView) localView
						.findViewById(R.id.drawble_mark);
				localTextView.setPadding(3, 3, 3, 3);
				// Caps the badge text: 120 cars show "99+", and 42 cars show "42".
				if (size >= 100) {
					localTextView.setText("99+");
				} else {
					localTextView.setText(size + "");
				}
				// The inflated badge layout is rendered to a bitmap; the bitmap is recycled once
				// the descriptor has been made from it.
				Bitmap bitmap = MarkerCluster.getViewBitmap(localView);
				xOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			// Every cluster, including single-car ones, gets its member list under "extern"; this
			// replaces any bundle the options held before.
			Bundle bundle = new Bundle();
			bundle.putSerializable("extern", mList);
			mMarkerCluster.getOptions().extraInfo(bundle);// 把自定义的覆盖物集合，放进aMarker里面,并在事件中把他取出来

			observeCars.add(mMarkerCluster.getOptions());
		}
		// Old overlays are removed before the list is swapped, so markers from the previous
		// clustering do not stay on the map.
		mCusterManager.removeFromMap();
		mCusterManager.setData(observeCars);
		mCusterManager.addToMap();
		// Only full refreshes fit the camera to all markers; re-clusters after panning or zooming
		// keep the user's view.
		if (fit)
			mCusterManager.zoomToSpan();
	}

	/**
	 * Wraps each marker option in a MarkerOptionsExtern, with null as the second argument, and
	 * creates a new MarkerClusterUtils from them, which drops any earlier clustering state. A null
	 * list keeps the previous utils. Every element must be a MarkerOptions, because of the cast.
	 */
	private void pinMarkers(ArrayList<OverlayOptions> observeCars) {
		ArrayList<MarkerOptionsExtern> markerOptionsList = new ArrayList<MarkerOptionsExtern>();
		if (observeCars == null) {
			return;
		}
		for (int i = 0; i < observeCars.size(); i++) {
			markerOptionsList.add(new MarkerOptionsExtern(
					(MarkerOptions) (observeCars.get(i)), null));
		}
		mMarkerClusterUtils = new MarkerClusterUtils(getActivity(), mBaiduMap,
				markerOptionsList);
	}

	/**
	 * Runs on the main thread when a query callback posts message 264 to say that carInfoList has
	 * been refilled. It turns each car into a marker and triggers a fitted redraw. An empty list
	 * still flows through, so the map ends up with no car markers.
	 */
	private Handler getCarListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 车辆列表已更新
			if (msg.what == 264) {
				Log.e("handleMessage", "handleMessage 1");
				ArrayList<OverlayOptions> locCars = new ArrayList<OverlayOptions>();
				if (carInfoList != null && !carInfoList.isEmpty()) {
					int n = 0;
					Iterator<HAllCarInfo> iterator = carInfoList.iterator();
					Log.e("handleMessage", "handleMessage 2");
					while (iterator.hasNext()) {
						HAllCarInfo carInfo = iterator.next();

						// Stored coordinates are GPS strings; the callbacks only keep cars whose
						// values parse as positive numbers, and they are converted to Baidu
						// coordinates before plotting.
						LatLng gps = new LatLng(Double.valueOf(carInfo
								.getLastLatitude()), Double.valueOf(carInfo
								.getLastLongitude()));
						LatLng latlng = BaiduMapTool.gpsToBaidu(gps);

						Bitmap bmp;
						// Icon rule: a device status of "0" gives the grey, unrotated icon.
						// Otherwise a running status of "2" gives the orange icon and any other
						// value gives the green one, both rotated by the car's direction.
						if (carInfo.getDeviceStatus().equals("0")) {
							bmp = grayMark;
						} else {
							if (carInfo.getTermStatus().equals("2")) {
								bmp = ImageUtil.rotationBitmap(yellowMark,
										carInfo.getDirection());
							} else {
								bmp = ImageUtil.rotationBitmap(greenMark,
										carInfo.getDirection());
							}
						}
						BitmapDescriptor markericon = BitmapDescriptorFactory
								.fromBitmap(bmp);

						Bundle bundle = new Bundle();
						// The sequential index lets onMarkerClick find this car inside a cluster's
						// member list when the marker bundle has no carInfo entry.
						bundle.putInt("index", n++);
						bundle.putSerializable("carInfo", carInfo);
						OverlayOptions markerOptions = new MarkerOptions().position(
								latlng).icon(markericon).extraInfo(bundle);
						locCars.add(markerOptions);
					}
				}
				// pinMarkers must run first so that UpdateCarOnMap clusters the new markers and
				// not the previous set.
				pinMarkers(locCars);
				UpdateCarOnMap(true);

				progressBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Keeps the original handler so that onCreateView can restore getCarListHandler after
	 * onDestroyView has nulled it.
	 */
	private final Handler mCarListHandler = getCarListHandler;

	/**
	 * Queries the states of the current user's cars and refills carInfoList. Without connectivity
	 * it only hides the spinner. It also returns early when the map view has been destroyed.
	 */
	private void showUserCarsPosition() {
		// 如果网络没有连接，则不请求
		if (!AbWifiUtil.isConnectivity(mContext)) {
			progressBar.setVisibility(View.GONE);
			return;
		}

		if (mMapView == null) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);

		QueryUserCarStateListRequest queryCarStateRequest = new QueryUserCarStateListRequest();
		queryCarStateRequest.setUserId(currentUserId);
		String postData = ProjectionApplication.getGson().toJson(queryCarStateRequest);
		HttpParams params = new HttpParams();
		// The request JSON travels as the form field "req".
		params.put("req", postData);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// An HTML page in place of JSON is reported as a service error, and the current
				// list and markers are left as they are.
				if (t.contains("<!DOCTYPE html")) {
					ToastUtil
							.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
					return;
				}

				carInfoList.clear();
				QueryUserCarStateListResponse response = ProjectionApplication.getGson()
						.fromJson(t, QueryUserCarStateListResponse.class);
				// "100" is the success code; any other code is passed to ErrorPrompt and no
				// refresh is posted.
				if (response.getResultCode().equals("100")) {
					carInfoList.clear();
					Iterator<CarStateData> iterator = response.getCars().iterator();
					while (iterator.hasNext()) {
						CarStateData carStateData = iterator.next();
						// When currentCarId is set, other cars are skipped, and a second record
						// for that car ends the loop once one copy has been kept. For example,
						// with id A and records B, A, A: B is skipped, the first A is added, and
						// the second A breaks out. If the first A had invalid coordinates, the
						// second one would still be considered.
						if (!TextUtils.isEmpty(currentCarId)) {
							if (!currentCarId.equals(carStateData.getCarId())) {
								continue;
							} else if (carInfoList.size() != 0) {
								break;
							}
						}
						HAllCarInfo info = new HAllCarInfo();
						info.setPlateNumber(carStateData.getPlateNumber());
						info.setLastSpeed(carStateData.getSpeed());
						info.setLastRevcTime(carStateData.getHappenDate());
						info.setCarId(carStateData.getCarId());
						info.setLastLatitude(carStateData.getLatitude());
						info.setLastLongitude(carStateData.getLongitude());
						info.setDriverMobile(carStateData.getDriverTEL());
						info.setDriverName(carStateData.getDriverName());
						// Engine speed is not in the response; every entry gets the fixed value
						// "1500".
						info.setEngineSpeed("1500");
						// 车头方向
						info.setDirection(carStateData.getDirection());
						info.setTermStatus(carStateData.getRunningStatus());
						info.setDeviceStatus(carStateData.getDeviceStatus());
						info.setAddress(carStateData.getAddress());
						info.setBrandLogo(carStateData.getBrandLogo());
						// Only cars with both coordinates present and both greater than zero are
						// kept. A longitude of 0 or a negative value drops the car from the map.
						if (!TextUtils.isEmpty(carStateData.getLongitude())
								&& !TextUtils.isEmpty(carStateData
										.getLatitude())) {
							double lng = Double.parseDouble(carStateData
									.getLongitude());
							double lat = Double.parseDouble(carStateData
									.getLatitude());
							if (lng > 0 && lat > 0) {
								carInfoList.add(info);
							}
						}
					}
					// onDestroyView nulls the handler, so a response arriving after the view is
					// gone does not post an update.
					if (getCarListHandler != null) {
						Message localMessage = new Message();
						localMessage.what = 264;
						getCarListHandler.sendMessage(localMessage);
					}
				} else {
					ErrorPrompt.showErrorPrompt(mContext,
							response.getResultCode());
				}
			}
		});
	}

	/**
	 * Fleet version of the query, keyed by groupId. It does not touch the spinner when offline and
	 * does not check the map view before sending.
	 */
	private void showGroupPosition() {
		// 如果网络没有连接，则不请求
		if (!AbWifiUtil.isConnectivity(mContext)) {
			return;
		}

		QueryFleetCarStateListRequest queryFleetCarStateListRequest = new QueryFleetCarStateListRequest();
		queryFleetCarStateListRequest.setFleetId(groupId);
		String postData = ProjectionApplication.getGson().toJson(
				queryFleetCarStateListRequest);
		HttpParams params = new HttpParams();
		params.put("req", postData);
		params.put("token", "YOUR_API_TOKEN");

		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (t.contains("<!DOCTYPE html")) {
					ToastUtil
							.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));
					return;
				}
				QueryFleetCarStateListResponse response = ProjectionApplication.getGson()
						.fromJson(t, QueryFleetCarStateListResponse.class);
				if (response.getResultCode().equals("100")) {
					carInfoList.clear();
					for (CarStateData carStateData : response.getCars()) {
						// Drops repeated car ids: the first record with valid coordinates wins.
						// For example, records X(valid), X(valid) keep only the first. Records
						// X(0,0), X(valid) keep the second, because the first was never added.
						if (carInfoList != null && carInfoList.size() > 0) {
							boolean flag = false;
							for (HAllCarInfo mHAllCarInfo : carInfoList) {
								if (mHAllCarInfo.getCarId().equals(
										carStateData.getCarId())) {
									flag = true;
									break;
								}
							}
							if (flag) {
								continue;
							}
						}
						HAllCarInfo info = new HAllCarInfo();
						// Fleet entries also carry the owning user id, which user-mode entries do
						// not set.
						info.setUserId(carStateData.getUserId());
						info.setPlateNumber(carStateData.getPlateNumber());
						info.setLastSpeed(carStateData.getSpeed());
						info.setLastRevcTime(carStateData.getHappenDate());
						info.setCarId(carStateData.getCarId());
						info.setLastLatitude(carStateData.getLatitude());
						info.setLastLongitude(carStateData.getLongitude());
						info.setDriverMobile(carStateData.getDriverTEL());
						info.setDriverName(carStateData.getDriverName());
						info.setEngineSpeed("1500");
						// 车头方向
						info.setDirection(carStateData.getDirection());
						info.setTermStatus(carStateData.getRunningStatus());
						info.setDeviceStatus(carStateData.getDeviceStatus());
						info.setAddress(carStateData.getAddress());
						info.setBrandLogo(carStateData.getBrandLogo());
						if (!TextUtils.isEmpty(carStateData.getLatitude())
								&& !TextUtils.isEmpty(carStateData
										.getLongitude())) {
							double lng = Double.parseDouble(carStateData
									.getLongitude());
							double lat = Double.parseDouble(carStateData
									.getLatitude());
							Log.d(this.getClass().toString(), "lng = " + lng);
							Log.d(this.getClass().toString(), "lat = " + lat);
							if (lng > 0 && lat > 0) {
								carInfoList.add(info);
							}
						}
					}
					// Posts the refresh to the handler, which rebuilds the markers from the new
					// list.
					Message localMessage = new Message();
					localMessage.what = 264;
					getCarListHandler.sendMessage(localMessage);
				} else {
					ErrorPrompt.showErrorPrompt(mContext,
							response.getResultCode());
				}
			}
		});
	}

	private View car_list_popup_view;
	private ListView car_popup_list;
	private CarListPopupAdapter carListPopupAdapter;
	/**
	 * At most this many cars are listed in a cluster popup; row index 10 is the extra "zoom for
	 * more" row.
	 */
	private static final int MAX_POP_LIST_SIZE = 10;// 弹出地图的车列表默认最多显示个数

	/**
	 * Inflates the single-car bubble and the cluster list popup once, caches their child views,
	 * and hides both until a marker is clicked.
	 */
	private void initPOIDetailView() {
		poiDetailView = mLayoutInflater.inflate(R.layout.poi_detail_view, null);
		carlogoIV = (ImageView) poiDetailView.findViewById(R.id.carlogo);
		tv_pop_1 = (TextView) poiDetailView
				.findViewById(R.id.map_bubbleTitle);
		tv_pop_2 = (TextView) poiDetailView.findViewById(R.id.map_bubbleText);
		tv_pop_3 = (TextView) poiDetailView.findViewById(R.id.map_bubbleText2);
		tv_pop_4 = (TextView) poiDetailView.findViewById(R.id.map_bubbleText4);
		tv_pop_5 = (TextView) poiDetailView.findViewById(R.id.map_bubbleText5);
		tv_pop_6 = (TextView) poiDetailView.findViewById(R.id.map_bubbleText6);
		trackLayout = (LinearLayout) poiDetailView
				.findViewById(R.id.trackLayout);
		detectLayout = (RelativeLayout) poiDetailView
				.findViewById(R.id.detectLayout);
		conditionLayout = (LinearLayout) poiDetailView
				.findViewById(R.id.conditionLayout);
		positionLayout = (RelativeLayout) poiDetailView
				.findViewById(R.id.positioning);
		
		// When opened with "carFriends", the two sections with ids ccc and ddd are hidden; missing
		// views are tolerated.
		if(from != null && from.equals("carFriends")){
			LinearLayout tmpLayout = (LinearLayout) poiDetailView.findViewById(R.id.ccc);
			if(tmpLayout != null){
				tmpLayout.setVisibility(View.GONE);
			}
			tmpLayout = (LinearLayout) poiDetailView.findViewById(R.id.ddd);
			if(tmpLayout != null){
				tmpLayout.setVisibility(View.GONE);
			}
		}

		poiDetailView.setVisibility(View.GONE);

		car_list_popup_view = mLayoutInflater.inflate(
				R.layout.car_list_popup_view, null);
		car_list_popup_view.setVisibility(View.GONE);
		car_popup_list = (ListView) car_list_popup_view
				.findViewById(R.id.car_popup_list);
		carListPopupAdapter = new CarListPopupAdapter(mContext);
		car_popup_list.setAdapter(carListPopupAdapter);
		car_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 10 exists only when the cluster held more than ten cars; it zooms in
				// one level so that the cluster can split. Any other row animates to that car at
				// maximum zoom, with the same GPS-to-Baidu conversion used for the markers.
				if (position == MAX_POP_LIST_SIZE) {// 点击更多功能
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.zoomIn();
					mBaiduMap.setMapStatus(mapStatusUpdate);
				} else {// 地图跳到对应车辆位置
					HAllCarInfo carListItemClickInfo = (HAllCarInfo) parent
							.getItemAtPosition(position);
					LatLng gps = new LatLng(Double.valueOf(carListItemClickInfo
							.getLastLatitude()), Double
							.valueOf(carListItemClickInfo.getLastLongitude()));
					LatLng latlng = BaiduMapTool.gpsToBaidu(gps);
					MapStatus mMapStatus = new MapStatus.Builder()
							.target(latlng)
							.zoom(mBaiduMap.getMaxZoomLevel()).build();
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					mBaiduMap.animateMapStatus(mapStatusUpdate);
					car_list_popup_view.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Wires the toolbar icons and the map-loaded callback; it needs initView to have run first,
	 * because every view and mBaiduMap are used here.
	 */
	private void setListener() {
		iv_secret.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PrivacyActivity.class);
				intent.putExtra("carId", currentCarId);
				startActivity(intent);
			}
		});
		
		iv_carMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the mode that was active before person mode. For example, going from
				// user cars to person sets oldWorkMode to user cars, so this click switches back
				// to user cars.
				switchWorkModeTo(oldWorkMode);
			}
		});
		iv_personMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchWorkModeTo(WORK_MODE_PERSON);
			}
		});

		iv_fence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FenceListActivity.class);
				// Fleet mode passes the fleet id with category 1; every other mode sends category
				// 0 and no fleet id.
				intent.putExtra("from", 306);
				if (curWorkMode == WORK_MODE_FLEET_CARS) {
					intent.putExtra("fleetId", groupId);
					intent.putExtra("category_type", 1);
				} else {
					intent.putExtra("category_type", 0);
				}
				startActivity(intent);
			}
		});

		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Restarts the current mode once the map has loaded; since it switches to the same
				// mode, oldWorkMode becomes equal to curWorkMode afterwards.
				switchWorkModeTo(curWorkMode);

			}
		});
	}

	/**
	 * On the first call, or after the cached root has been collected, it inflates the layout,
	 * reads the user id, builds the views and sets the listeners. Otherwise the cached root is
	 * detached from its old parent so it can be attached again. Every call restores the handler
	 * and switches to user-car mode, which sends a new query.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null || mRootView.get() == null) {
			super.onCreateView(inflater, container, savedInstanceState);
			mRootView = new WeakReference<View>(view);
			view = inflater.inflate(R.layout.activity_car_position, container,
					false);

			currentUserId = pApplication.getAccountData().getUserId();
			initView();
			setListener();
		} else {
			ViewGroup parent = (ViewGroup) mRootView.get().getParent();
			if (parent != null) {
				parent.removeView(mRootView.get());
			}
		}
		getCarListHandler = mCarListHandler;
		// 车辆位置信息又两种模式切换而来
		switchWorkModeTo(WORK_MODE_USER_CARS);
		return view;
	}

	/**
	 * Binds views, decodes the marker bitmaps, creates the cluster manager, and places both popups
	 * on the map at the default zoom. Both setListener and the first mode switch depend on it.
	 */
	private void initView() {
		view.findViewById(R.id.ib_back).setVisibility(View.GONE);
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		iv_fence = (ImageView) view.findViewById(R.id.iv_fence);
		iv_carMode = (ImageView) view.findViewById(R.id.iv_car_mode);
		iv_personMode = (ImageView) view.findViewById(R.id.iv_person_mode);
		iv_secret = (ImageView) view.findViewById(R.id.iv_secret);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		grayMark = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.car_grey);
		greenMark = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.car_green);
		yellowMark = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.car_orange);
		// The manager's constructor registers itself as the map's marker-click and map-click
		// listener.
		mCusterManager = new CusterManager(mBaiduMap);
		mBaiduMap.setOnMapStatusChangeListener(this);

		// 初始化弹出界面
		initPOIDetailView();
		// Both popups start at (0,0) with a fixed upward offset of 81 and stay hidden;
		// onMarkerClick moves them to the clicked marker with updateViewLayout.
		LatLng pt = new LatLng(Double.valueOf("0"), Double.valueOf("0"));
		MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
				.width(MapViewLayoutParams.WRAP_CONTENT)
				.height(MapViewLayoutParams.WRAP_CONTENT).yOffset(-81)
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
				.position(pt).build();

		mMapView.addView(poiDetailView, mapViewLayoutParams);
		mMapView.addView(car_list_popup_view, mapViewLayoutParams);
		// getDefaultZoom checks the map's zoom range, so mBaiduMap must already be set here.
		float defaultZoom = getDefaultZoom();
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(defaultZoom).build());
		mBaiduMap.setMapStatus(u);
	}

	/**
	 * Stops location updates and drops pending handler messages before the marker bitmaps are
	 * recycled, so a queued refresh cannot draw with recycled images. Nulling the handler makes
	 * late network callbacks skip their update in user mode. The map view is destroyed last.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mLocClient = null;
		}
		getCarListHandler.removeCallbacksAndMessages(null);
		getCarListHandler = null;
		if (greenMark != null && !greenMark.isRecycled()) {
			greenMark.recycle();
			greenMark = null;
		}
		if (yellowMark != null && !yellowMark.isRecycled()) {
			yellowMark.recycle();
			yellowMark = null;
		}
		if (grayMark != null && !grayMark.isRecycled()) {
			grayMark.recycle();
			grayMark = null;
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mMapView = null;
		mBaiduMap = null;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Feeds location fixes to the map's location layer while person mode is active. Fixes that
	 * arrive in any other mode, or after the map view is gone, are ignored.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null
					|| curWorkMode != WORK_MODE_PERSON) {
				return;
			}
			// The heading is fixed at 100 and not taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Only the first fix moves the camera, centering it at the default zoom; after that
			// the FOLLOWING mode set in startWorkMode keeps the map on the user.
			if (isFirstLoc) {
				isFirstLoc = false;
				float defaultZoom = getDefaultZoom();
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(ll)
								.zoom(defaultZoom)
								.build());
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Fills the bubble for one car and rebinds every button listener, so each button acts on the
	 * car clicked last. Each screen launched from here receives the car id and the current user
	 * id, and most also get "map" as the source.
	 */
	void carStatusPopViewUpdate(final HAllCarInfo carInfo) {
		poiDetailView.findViewById(R.id.ib_exit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Hidden with INVISIBLE, as it is on map clicks and mode ends.
						poiDetailView.setVisibility(View.INVISIBLE);
					}
				});
		trackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CarTrackListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carInfo.getCarId());
				bundle.putString("carplate", carInfo.getPlateNumber());
				bundle.putString("userid", currentUserId);
				bundle.putString("from", "map");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		detectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						CarTroubleCheckActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carInfo.getCarId());
				bundle.putString("userid", currentUserId);
				bundle.putString("from", "map");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		conditionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						DriveStatisticalAnalysisActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carid", carInfo.getCarId());
				bundle.putString("userid", currentUserId);
				bundle.putString("carplate", carInfo.getPlateNumber());
				bundle.putString("from", "map");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		positionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent localIntent = new Intent(mContext,
						CarRealTimePositionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("init_type", "1");
				bundle.putString("lastLatitude", carInfo.getLastLatitude());
				bundle.putString("lastLongitude", carInfo.getLastLongitude());
				bundle.putString("user_id", currentUserId);
				bundle.putString("Direction", carInfo.getDirection());
				bundle.putString("TermStatus", carInfo.getTermStatus());
				bundle.putString("DeviceStatus", carInfo.getDeviceStatus());
				bundle.putString("carid", carInfo.getCarId());
				bundle.putString("LastRevcTime", carInfo.getLastRevcTime());
				bundle.putString("LastSpeed", carInfo.getLastSpeed());
				localIntent.putExtras(bundle);
				startActivity(localIntent);
			}
		});

		tv_pop_1.setText(carInfo.getPlateNumber());
		tv_pop_2.setText(mContext
				.getString(R.string.carOwnerColon) + carInfo.getDriverName());
		tv_pop_3.setText(carInfo.getDriverMobile());
		tv_pop_3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_pop_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dialer with the driver's number; the call itself is not placed.
				Intent localIntent = new Intent(Intent.ACTION_DIAL);
				localIntent.setData(Uri.parse("tel:"
						+ carInfo.getDriverMobile().toString()));
				startActivity(localIntent);
			}
		});

		// When the device status is "0", the running status is replaced by the "unknown" text.
		if ("0".equals(carInfo.getDeviceStatus())) {
			tv_pop_4.setText(Constants.getDeviceStatusByCode(carInfo
					.getDeviceStatus()) + ":" + mContext.getString(R.string.unknownStr));
		} else {
			tv_pop_4.setText(Constants.getDeviceStatusByCode(carInfo
					.getDeviceStatus())
					+ ":"
					+ Constants.getTermStatusByCode(carInfo.getTermStatus()));
		}
		tv_pop_5.setText(mContext
				.getString(R.string.speedColon) + carInfo.getLastSpeed() + "km/h");
		tv_pop_6.setText(carInfo.getAddress());

		// The logo is loaded only for a non-empty path, built from the server host plus the
		// relative path. Without one, carlogoIV keeps whatever image it showed last.
		if (carInfo.getBrandLogo() != null && !"".equals(carInfo.getBrandLogo())) {
			String brandUrl = ("http://203.0.113.10" + carInfo.getBrandLogo());

			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_car_logo)
					.showImageForEmptyUri(R.drawable.default_car_logo)
					.showImageOnFail(R.drawable.default_car_logo)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(brandUrl, carlogoIV,
					mDisplayImageOptions);
		}
	}

	// 当地图状态改变时，调用此接口
	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	// 当地图状态改变结束时，调用此方法
	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// z is the zoom change since the last finished move. In the car modes, any move hides the
		// list popup and re-clusters without fitting the camera, but the bubble is hidden only
		// when the zoom changed, because a pan keeps it at its car. Person mode ignores map moves.
		float z = arg0.zoom - zoom;
		zoom = arg0.zoom;
		switch (curWorkMode) {
		case WORK_MODE_USER_CARS:
		case WORK_MODE_FLEET_CARS:
			if (z != 0) {
				poiDetailView.setVisibility(View.INVISIBLE);
			}
			car_list_popup_view.setVisibility(View.GONE);
			UpdateCarOnMap(false);
			break;
		}
	}

	// 管理聚合后的车辆标注，并处理标注和地图的点击
	public class CusterManager extends OverlayManager implements
			BaiduMap.OnMapClickListener {
		/**
		 * Cluster marker options supplied by setData and returned to OverlayManager when it adds
		 * markers to the map.
		 */
		private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();

		/**
		 * The car shown by the last single-car click.
		 */
		HAllCarInfo carInfo;
		private BaiduMap mBaiduMap;

		/**
		 * Registers this manager as the only marker-click and map-click listener on the map,
		 * replacing any earlier ones.
		 */
		public CusterManager(BaiduMap baiduMap) {
			super(baiduMap);
			mBaiduMap = baiduMap;
			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapClickListener(this);
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return optionsList;
		}

		/**
		 * Markers without an extra bundle are left to default handling. Otherwise the map animates
		 * to the marker. A cluster with at most one member opens the single-car bubble, and a
		 * larger one opens the list popup.
		 */
		@Override
		public boolean onMarkerClick(final Marker marker) {
			Bundle bundle;
			if ((bundle = marker.getExtraInfo()) == null)
				return false;
			ArrayList<OverlayOptions> extra = new ArrayList<OverlayOptions>();
			extra = (ArrayList<OverlayOptions>) marker.getExtraInfo()
					.getSerializable("extern");
			MapStatus mapStatus = new MapStatus.Builder()
					.target(marker.getPosition()).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mapStatus);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			if (extra == null || extra.size() <= 1) {
				carInfo = (HAllCarInfo) marker.getExtraInfo().getSerializable(
						"carInfo");
				// When the marker bundle has no carInfo entry, the car is read from the member
				// list at the stored index, or at 0 when no index is stored.
				if (carInfo == null) {
					MarkerOptions options = (MarkerOptions) extra.get(bundle
							.getInt("index"));
					carInfo = (HAllCarInfo) options.getExtraInfo()
							.getSerializable("carInfo");
				}
				LatLng pt = marker.getPosition();
				MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
						.width(MapViewLayoutParams.WRAP_CONTENT)
						.height(MapViewLayoutParams.WRAP_CONTENT).yOffset(-81)// 指定控件相对经纬度点的Y坐标偏移
						.align(4, 0).position(pt)
						.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
						.build();
				// 更新pop内容
				carStatusPopViewUpdate(carInfo);

				mMapView.updateViewLayout(poiDetailView, mapViewLayoutParams);// 设置poi
				poiDetailView.setVisibility(View.VISIBLE);
			} else {
				List<HAllCarInfo> localList = new ArrayList<HAllCarInfo>();
				int num = 0;
				// num counts the rows taken; the loop stops once ten have been added. For example,
				// 15 members give 10 rows and num 11, so the "more" row is added. Exactly 10
				// members give 10 rows and num 10, and no "more" row, because the size is not
				// above 10.
				for (OverlayOptions options : extra) {
					if (num++ >= MAX_POP_LIST_SIZE)
						break;
					carInfo = (HAllCarInfo) ((MarkerOptions) options)
							.getExtraInfo().getSerializable("carInfo");
					localList.add(carInfo);
				}
				if (num >= MAX_POP_LIST_SIZE && extra.size() > MAX_POP_LIST_SIZE) {// 车辆超过最大显示个数时，增加"更多"项
					// The "more" row is a blank car whose plate holds the prompt text; the item
					// click recognises it by its position, not by its content.
					HAllCarInfo localHAllCarInfo = new HAllCarInfo();
					localHAllCarInfo.setPlateNumber(mContext
							.getString(R.string.zoomMapCheckmore));
					localList.add(localHAllCarInfo);
				}
				carListPopupAdapter.setData(localList);
				LatLng pt = marker.getPosition();
				MapViewLayoutParams mapViewLayoutParams = new MapViewLayoutParams.Builder()
						.width(MapViewLayoutParams.WRAP_CONTENT)
						.height(MapViewLayoutParams.WRAP_CONTENT).yOffset(-81)// 指定控件相对经纬度点的Y坐标偏移
						.align(4, 0).position(pt)
						.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
						.build();
				mMapView.updateViewLayout(car_list_popup_view,
						mapViewLayoutParams);// 设置poi
				car_list_popup_view.setVisibility(View.VISIBLE);
			}
			return true;
		}

		/**
		 * 设置覆盖物数据。
		 * 
		 * @param optionsList
		 *            要管理的覆盖物
		 */
		public void setData(List<OverlayOptions> optionsList) {
			// The list is kept by reference, and addToMap then draws whatever it holds.
			this.optionsList = optionsList;
		}

		/**
		 * Clicking empty map closes both popups.
		 */
		@Override
		public void onMapClick(LatLng latLng) {
			poiDetailView.setVisibility(View.INVISIBLE);
			car_list_popup_view.setVisibility(View.GONE);
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			return false;
		}

		@Override
		public boolean onPolylineClick(Polyline arg0) {
			return false;
		}
	}

	/**
	 * Returns 16.5 when it lies inside the map's zoom range, and the map's maximum zoom otherwise.
	 * Without a map it returns 16.5.
	 */
	private float getDefaultZoom() {
		float defaultZoom = 16.5f;
		if (mBaiduMap != null
				&& (defaultZoom > mBaiduMap.getMaxZoomLevel() || defaultZoom < mBaiduMap
						.getMinZoomLevel())) {
			defaultZoom = mBaiduMap.getMaxZoomLevel();
		}
		return defaultZoom;
	}

	/**
	 * Shows the toolbar icons for a mode. In user-car mode, the privacy icon replaces the fence
	 * only when a non-empty current user id equals ownerId. Fleet mode leaves the privacy icon as
	 * it was, and the undefined mode changes nothing.
	 */
	private void initWorkModeView(int workMode) {
		switch (workMode) {
		case WORK_MODE_USER_CARS:
			iv_carMode.setVisibility(View.GONE);
			iv_personMode.setVisibility(View.VISIBLE);
			// 如果是自己的车辆，则显示车辆的隐私状态，否则显示电子围栏
			if(currentUserId != null && ownerId != null  && !currentUserId.equals("") && currentUserId.equals(ownerId)){
				iv_secret.setVisibility(View.VISIBLE);
				iv_fence.setVisibility(View.GONE);
			}else{
				iv_fence.setVisibility(View.VISIBLE);
				iv_secret.setVisibility(View.GONE);
			}
			break;
		case WORK_MODE_FLEET_CARS:
			iv_carMode.setVisibility(View.GONE);
			iv_personMode.setVisibility(View.VISIBLE);
			iv_fence.setVisibility(View.VISIBLE);
			break;
		case WORK_MODE_PERSON:
			iv_carMode.setVisibility(View.VISIBLE);
			iv_personMode.setVisibility(View.GONE);
			iv_fence.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Starts a mode: the car modes send their network query, and person mode turns on the location
	 * layer. Person mode also creates a new LocationClient that requests GPS fixes in bd09ll
	 * coordinates every 1000 ms and follows the user.
	 */
	private void startWorkMode(int workMode) {
		switch (workMode) {
		case WORK_MODE_USER_CARS:
			showUserCarsPosition();
			break;
		case WORK_MODE_FLEET_CARS:
			showGroupPosition();
			break;
		case WORK_MODE_PERSON:
			mBaiduMap.setMyLocationEnabled(true);
			mLocClient = new LocationClient(mContext);
			mLocClient.registerLocationListener(myListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			mBaiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.FOLLOWING, true,
							null));
			mLocClient.setLocOption(option);
			mLocClient.start();
			break;
		}
	}

	/**
	 * Ends a mode. The map is always cleared first, which removes every marker and overlay, even
	 * for the undefined mode. The car modes hide the bubble, and person mode turns off the
	 * location layer and stops and releases the client.
	 */
	private void endWorkMode(int workMode) {
		mBaiduMap.clear();
		switch (workMode) {
		case WORK_MODE_USER_CARS:
			poiDetailView.setVisibility(View.INVISIBLE);
			break;
		case WORK_MODE_FLEET_CARS:
			poiDetailView.setVisibility(View.INVISIBLE);
			break;
		case WORK_MODE_PERSON:
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(false);// 关闭gps
			mBaiduMap.setMyLocationEnabled(false);
			if (mLocClient != null) {
				mLocClient.unRegisterLocationListener(myListener);
				mLocClient.stop();
				mLocClient = null;
			}
			break;
		}
	}

	/*
	 * 以下是工作模式转换时，调用的函数
	 */
	private void switchWorkModeTo(int workMode) {
		// The old mode must be ended before the new one starts, so the person-mode client is
		// stopped before markers are added and stale markers are gone before new ones arrive.
		// Switching to the current mode restarts it, and oldWorkMode then holds that same mode.
		oldWorkMode = curWorkMode;
		curWorkMode = workMode;

		endWorkMode(oldWorkMode);

		initWorkModeView(curWorkMode);

		startWorkMode(curWorkMode);
	}

}
