/*
 * Shows vehicles or the user's own live location on a Baidu map, depending on the work mode chosen
 * at launch, and adds nearby place search, navigation, fence and privacy screens, and a car check
 * request. onCreate reads the launch extras, builds the views and registers listeners. When the
 * map finishes loading, switchWorkModeTo ends the old mode, sets which buttons are visible and
 * starts the new mode. In the two car modes a POST response fills carInfoList, and a handler
 * message turns that list into markers. pinMarkers wraps the markers in a MarkerClusterUtils, and
 * UpdateCarOnMap hands the resulting clusters to CusterManager; each finished pan or zoom clusters
 * them again.
 */
package cn.melsavan.icfw.activity;



import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.AddressListAdapter;
import cn.melsavan.icfw.adapter.CarListPopupAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.request.QueryFleetCarStateListRequest;
import cn.melsavan.icfw.domain.request.QueryUserCarStateListRequest;
import cn.melsavan.icfw.domain.request.StartCarCheckRequest;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;
import cn.melsavan.icfw.domain.response.QueryUserCarStateListResponse;
import cn.melsavan.icfw.domain.response.StartCarCheckResponse;
import cn.melsavan.icfw.map.utils.MarkerCluster;
import cn.melsavan.icfw.map.utils.MarkerClusterUtils;
import cn.melsavan.icfw.map.utils.MarkerOptionsExtern;
import cn.melsavan.icfw.ui.CarInfoPopWindow;
import cn.melsavan.icfw.ui.TitlePopup;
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
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CarTeamPositionOnMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,
		View.OnClickListener, OnGetPoiSearchResultListener {
	/**
	 * Values stored in curWorkMode and oldWorkMode; the launch extra "category" is read directly
	 * as one of these, and the switch statements handle only 0, 1 and 2.
	 */
	public static final int WORK_MODE_UNDEFINE = -1;
	public static final int WORK_MODE_PERSON = 0;
	public static final int WORK_MODE_USER_CARS = 1;
	public static final int WORK_MODE_FLEET_CARS = 2;
	/**
	 * The what code of the message sent to getCarListHandler after a car list response has been
	 * parsed into carInfoList.
	 */
	private final static int GET_CAR_LIST = 0x108;

	/**
	 * Caps how many cars a cluster popup lists, and is also the list position of the extra "zoom
	 * in for more" row that onItemClick checks for.
	 */
	private static int MAX_POP_LIST_SIZE = 10;

	/**
	 * Filled by both network callbacks and read by the handler, the navigation list click and
	 * marker building; each successful response clears it before refilling it.
	 */
	private List<HAllCarInfo> carInfoList = new ArrayList<HAllCarInfo>();
	// 覆盖物集群
	private ArrayList<MarkerCluster> mMarkerClusterList;

	// 覆盖物聚合工具类
	private MarkerClusterUtils mMarkerClusterUtils = null;

	private MapView mMapView = null; // 百度地图view
	private BaiduMap mBaiduMap = null; // 百度地图对象

	boolean isFirstLoc = true; // 是否首次定位
	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;// 定位SDK客户端

	/**
	 * Holds a CarInfoPopWindow; it is attached to the map view once in initView and moved onto a
	 * clicked single-car marker with updateViewLayout.
	 */
	View poiDetailView = null;
	/**
	 * Decoded once in initView and recycled in onDestroy; the handler draws rotated copies of the
	 * green and yellow marks, and uses the gray one as it is.
	 */
	private Bitmap greenMark;

	private Bitmap grayMark;
	private Bitmap yellowMark;

	/**
	 * The ids start empty rather than null, so the TextUtils and equals checks work even when no
	 * extras arrive; groupId has no default and stays null outside fleet mode.
	 */
	private String currentUserId = "";
	private String currentCarId = "";
	private String ownerId = "";
	private String groupId;
	TitlePopup popupUp;

	private ImageView iv_fence;
	private ImageView iv_carMode;
	private ImageView iv_navi;
	private ImageView iv_personMode;
	private ImageView iv_secret;
	private StartCarCheckResponse mStartCarCheckResponse;
	private ProgressDialog mProgDialog;
	private CommonTextAlertDialog commonTextAlertDialog;
	/**
	 * The zoom level when a map gesture starts; onMapStatusChangeFinish compares it with the end
	 * level to decide whether the detail popup must hide.
	 */
	private float zoom;
	private CusterManager mCusterManager;
	/**
	 * oldWorkMode is what the car-mode button returns to after person mode, so it must be set
	 * before curWorkMode changes.
	 */
	int curWorkMode;
	int oldWorkMode;
	private ProgressBar progressBar;
	TextView tv_title;
	LinearLayout naviLayout = null;
	private String titleString = "";
	private View car_list_popup_view;
	private ListView car_popup_list;
	private CarListPopupAdapter  carListPopupAdapter;
	private PoiSearch mPoiSearch = null;
	private List<PoiInfo> listAddress;
	
	private AddressListAdapter adapter;
	/**
	 * When this is "carFriends", initPOIDetailView calls setIsShow(false) on the detail popup.
	 */
	private String from = "";
	

	/**
	 * Created when the activity is constructed, so messages run on the thread that built the
	 * activity, not the network thread. Each GET_CAR_LIST rebuilds every car marker from
	 * carInfoList and then clusters them with fit on, which zooms the map to show them all.
	 */
	private Handler getCarListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_CAR_LIST) {
				
				Log.e("handleMessage", "handleMessage 1");
				
				ArrayList<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

				if (carInfoList != null && !carInfoList.isEmpty()) {

					// Counts only markers actually created, so a bundle's "index" matches the
					// car's position among the markers, not in carInfoList, if a descriptor comes
					// back null.
					int n = 0;
					
					Log.e("handleMessage", "handleMessage 2");
					
					for (HAllCarInfo carInfo : carInfoList) {
						
						// 坐标换算
						LatLng ll = new LatLng(Double.valueOf(carInfo.getLastLatitude()), Double.valueOf(carInfo
								.getLastLongitude()));

						// Server coordinates are GPS values and must be converted before they are
						// placed on the Baidu map; the popup list click does the same conversion.
						ll = BaiduMapTool.gpsToBaidu(ll);
						
						Bitmap bitmap =null;
						
						// deviceStatus decides the colour first; termStatus is only looked at for
						// cars whose deviceStatus is not "0".
						if (carInfo.getDeviceStatus().equals("0")) {
							//不在线车
							bitmap = grayMark;
						} else{
							//在线车
							if (carInfo.getTermStatus().equals("2")) {
								bitmap = ImageUtil.rotationBitmap(yellowMark, carInfo.getDirection());// 静止状态车为橘黄色
							} else {
								bitmap = ImageUtil.rotationBitmap(greenMark, carInfo.getDirection());// 其他状态车为绿色
							}
						}

						BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
						if (bitmapDescriptor != null) {

							Bundle bundle = new Bundle();
							bundle.putInt("index", n++);
							bundle.putSerializable("carInfo", carInfo);

							// 标记覆盖物使用的图片id
							overlayOptions.add(new MarkerOptions().position(ll).icon(bitmapDescriptor)
									.extraInfo(bundle));
						}
					}
				}
				// 标注点至地图
				pinMarkers(overlayOptions);

				// pinMarkers has just replaced mMarkerClusterUtils, so this clustering runs on the
				// new set and fits the view to it.
				UpdateCarOnMap(true);

				progressBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Groups the current marker set with mMarkerClusterUtils and redraws every cluster through
	 * CusterManager. With fit true, resetMarks gets false and the map zooms to span the result.
	 * With fit false (after a user pan or zoom), resetMarks gets true and the view stays where it
	 * is. Nothing happens before pinMarkers has run once.
	 */
	void UpdateCarOnMap(Boolean fit) {
		ArrayList<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
		if (mMarkerClusterUtils != null) {

			if (fit) {
				mMarkerClusterList = mMarkerClusterUtils.resetMarks(false);
			} else {
				mMarkerClusterList = mMarkerClusterUtils.resetMarks(true);
			}

			if (mMarkerClusterList != null) {
				// 聚合覆盖物
				for (MarkerCluster obj : mMarkerClusterList) {
					ArrayList<MarkerOptions> markerOptionsArrayList = obj.getIncludeMarkers();

					int size = markerOptionsArrayList.size();
					// A one-member cluster keeps its original car icon; only groups of two or more
					// get a centroid position and a count bubble.
					if (size != 1) {
						// 将覆盖物所在的圆的圆心坐标作为聚合图标的坐标
						double lat = 0.00;
						double lng = 0.00;
						// The cluster is placed at the mean of its members' coordinates. For
						// example, members at (30, 120) and (32, 122) put the bubble at (31, 121).
						for (MarkerOptions op : markerOptionsArrayList) {
							lat = lat + op.getPosition().latitude;
							lng = lng + op.getPosition().longitude;
						}
						MarkerOptions options = obj.getOptions();
						// 聚合点的文字描述
						options.position(new LatLng(lat / size, lng / size));
						options.title(mContext.getString(R.string.aggregationPoint));

						View drawableBitple = LayoutInflater.from(this).inflate(R.layout.drawable_mark, null);
						TextView drawText = (TextView) drawableBitple.findViewById(R.id.drawble_mark);
						drawText.setPadding(3, 3, 3, 3);
						// The bubble text is capped: 42 members show "42", while 100 or more show
						// "99+".
						if (size >= 100) {
							drawText.setText("99+");
						} else {
							drawText.setText(size + "");
						}

						Bitmap bitmap = MarkerCluster.getViewBitmap(drawableBitple);

						options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}

					// Every cluster marker carries its member MarkerOptions under "extern";
					// onMarkerClick reads that list to choose between the list popup and the
					// single-car popup.
					Bundle bundle = new Bundle();
					bundle.putSerializable("extern", markerOptionsArrayList);

					obj.getOptions().extraInfo(bundle);
					overlayOptions.add(obj.getOptions());
				}

				// Old cluster markers are removed before the new options are set, because
				// removeFromMap works on what was added last and the options are replaced just
				// below.
				mCusterManager.removeFromMap();
				mCusterManager.setData(overlayOptions);
				mCusterManager.addToMap();
				if (fit) {
					mCusterManager.zoomToSpan();
				}
			}
		}

	}
	/**
	 * Wraps each built MarkerOptions in a MarkerOptionsExtern and replaces mMarkerClusterUtils
	 * with a new instance over that list. Every item must be a MarkerOptions, or the cast fails. A
	 * null list leaves the previous cluster utility in place.
	 */
	private void pinMarkers(ArrayList<OverlayOptions> markers) {
		// 点聚合处理
		ArrayList<MarkerOptionsExtern> markerOptionsList = new ArrayList<MarkerOptionsExtern>();

		if (markers != null) {
			for (int i = 0; i < markers.size(); i++) {
				markerOptionsList.add(new MarkerOptionsExtern((MarkerOptions) markers.get(i), null));
			}
			mMarkerClusterUtils = new MarkerClusterUtils(this, mBaiduMap, markerOptionsList);
		}

	}
	/**
	 * Fetches the user's cars and rebuilds carInfoList. When currentCarId is set, it keeps only
	 * the first car with that id that has usable coordinates. Without a network connection, it
	 * just hides the progress bar and sends no request.
	 */
	private void showUserCarsPosition() {

		if (!AbWifiUtil.isConnectivity(mContext))
			progressBar.setVisibility(View.GONE);
		else {

			if (mMapView == null)
				return;

			progressBar.setVisibility(View.VISIBLE);

			QueryUserCarStateListRequest queryCarStateRequest = new QueryUserCarStateListRequest();
			queryCarStateRequest.setUserId(currentUserId);

			String requestStr = ProjectionApplication.getGson().toJson(queryCarStateRequest);
			Log.d("showMyCarsPosition", "requestStr=" + requestStr);
			HttpParams params = new HttpParams();
			params.put("req", requestStr);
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
				public void onSuccess( String content) {
					super.onSuccess(content);

					// The list is cleared on every success, so an error or HTML response leaves
					// the map's next redraw with no cars.
					carInfoList.clear();

					// An HTML page in the body is treated as a server failure and is not parsed as
					// JSON.
					if (content.contains("<!DOCTYPE html")) {
						ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					} else {
						QueryUserCarStateListResponse response = ProjectionApplication.getGson().fromJson(
								content, QueryUserCarStateListResponse.class);

						// Only result code "100" leads to parsing the car list; any other code
						// goes to ErrorPrompt with that code.
						if (response.getResultCode().equals("100")) {

							carInfoList.clear();

							for (CarStateData carStateData : response.getCars()) {

								// With a car id set, other cars are skipped. A second matching car
								// ends the loop once one car has been added, but it can still fill
								// the slot if the earlier match had unusable coordinates.
								if (!TextUtils.isEmpty(currentCarId)) {
									if (currentCarId.equals(carStateData.getCarId())) {
										// 只显示当前这一辆车，已加入则结束
										if (carInfoList.size() != 0) {
											break;
										}
									} else {
										continue;
									}
								}

								HAllCarInfo mHAllCarInfo = new HAllCarInfo();
								mHAllCarInfo.setPlateNumber(carStateData.getPlateNumber());
								mHAllCarInfo.setLastSpeed(carStateData.getSpeed());
								mHAllCarInfo.setLastRevcTime(carStateData.getHappenDate());
								mHAllCarInfo.setCarId(carStateData.getCarId());
								mHAllCarInfo.setLastLatitude(carStateData.getLatitude());
								mHAllCarInfo.setLastLongitude(carStateData.getLongitude());
								mHAllCarInfo.setDriverMobile(carStateData.getDriverTEL());

								mHAllCarInfo.setDriverName(carStateData.getDriverName());
								mHAllCarInfo.setEngineSpeed("1500");
								mHAllCarInfo.setDirection(carStateData.getDirection());
								mHAllCarInfo.setTermStatus(carStateData.getRunningStatus());
								mHAllCarInfo.setDeviceStatus(carStateData.getDeviceStatus());
								mHAllCarInfo.setAddress(carStateData.getAddress());
								mHAllCarInfo.setBrandLogo(carStateData.getBrandLogo());
								// A car is kept only if both coordinates are non-empty and
								// strictly positive, so a "0" latitude or longitude drops it. A
								// non-numeric string makes Double.parseDouble throw.
								if (!TextUtils.isEmpty(carStateData.getLongitude())
										&& !TextUtils.isEmpty(carStateData.getLatitude())) {
									double lng = Double.parseDouble(carStateData.getLongitude());
									double lat = Double.parseDouble(carStateData.getLatitude());
									if (lng > 0 && lat > 0) {
										carInfoList.add(mHAllCarInfo);
									}
								}
							}

							// The handler is set to null in onDestroy, so a response that arrives
							// after the activity is gone sends nothing.
							if (getCarListHandler != null) {
								Message message = new Message();
								message.what = GET_CAR_LIST;
								getCarListHandler.sendMessage(message);
							}

							return;
						}

						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
					}

				}
			});
		}
	}

	/**
	 * Fleet version of the car query: it posts the fleet id, keeps the first entry for each car
	 * id, and applies the same coordinate filter. Unlike the user query, a missing connection
	 * returns without touching the progress bar.
	 */
	private void showGroupPosition() {

		if (!AbWifiUtil.isConnectivity(mContext)) {
			return;
		}

		QueryFleetCarStateListRequest queryFleetCarStateListRequest = new QueryFleetCarStateListRequest();
		queryFleetCarStateListRequest.setFleetId(groupId);

		String requestStr = ProjectionApplication.getGson().toJson(queryFleetCarStateListRequest);
		Log.d("showGroupPosition", "requestStr=" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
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
			public void onSuccess( String content) {
				super.onSuccess(content);

				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					QueryFleetCarStateListResponse response = ProjectionApplication.getGson().fromJson(
							content, QueryFleetCarStateListResponse.class);

					if (response.getResultCode().equals("100")) {

						carInfoList.clear();

						for (CarStateData carStateData : response.getCars()) {

							// Duplicate car ids are found with a linear scan of the cars already
							// kept, so the first occurrence wins. With n cars this costs O(n²)
							// comparisons.
							if (carInfoList != null && carInfoList.size() > 0) {
								boolean flag = false;
								for (HAllCarInfo mHAllCarInfo : carInfoList) {
									if (mHAllCarInfo.getCarId().equals(carStateData.getCarId())) {
										flag = true;
										break;
									}
								}
								if (flag) {
									continue;
								}
							}

							HAllCarInfo mHAllCarInfo = new HAllCarInfo();
							mHAllCarInfo.setUserId(carStateData.getUserId());
							mHAllCarInfo.setPlateNumber(carStateData.getPlateNumber());
							mHAllCarInfo.setLastSpeed(carStateData.getSpeed());
							mHAllCarInfo.setLastRevcTime(carStateData.getHappenDate());
							mHAllCarInfo.setCarId(carStateData.getCarId());
							mHAllCarInfo.setLastLatitude(carStateData.getLatitude());
							mHAllCarInfo.setLastLongitude(carStateData.getLongitude());

							mHAllCarInfo.setDriverMobile(carStateData.getDriverTEL());
							mHAllCarInfo.setDriverName(carStateData.getDriverName());
							mHAllCarInfo.setEngineSpeed("1500");
							mHAllCarInfo.setDirection(carStateData.getDirection());
							mHAllCarInfo.setTermStatus(carStateData.getRunningStatus());
							mHAllCarInfo.setDeviceStatus(carStateData.getDeviceStatus());
							mHAllCarInfo.setAddress(carStateData.getAddress());
							mHAllCarInfo.setBrandLogo(carStateData.getBrandLogo());
							if (!TextUtils.isEmpty(carStateData.getLatitude())
									&& !TextUtils.isEmpty(carStateData.getLongitude())) {
								double lng = Double.parseDouble(carStateData.getLongitude());
								double lat = Double.parseDouble(carStateData.getLatitude());
								Log.d(getClass().toString(), "lng = " + lng);
								Log.d(getClass().toString(), "lat = " + lat);

								if (lng > 0 && lat > 0) {
									carInfoList.add(mHAllCarInfo);
								}
							}
						}
						if (getCarListHandler != null) {
							Message message = new Message();
							message.what = GET_CAR_LIST;
							getCarListHandler.sendMessage(message);
						}
						return;
					} else {
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
						return;
					}
				}
			}
		});
	}

	/**
	 * Builds the two map-anchored popups, the single-car detail window and the cluster car list,
	 * both hidden until a marker is clicked. It must run before initView adds them to the map view
	 * and before CusterManager shows them.
	 */
	private void initPOIDetailView() {
		poiDetailView = new CarInfoPopWindow(mContext);
		((CarInfoPopWindow) poiDetailView).setCurrentUserId(currentUserId);
		
		if(from!=null&&from.equals("carFriends")){
			((CarInfoPopWindow) poiDetailView).setIsShow(false);
		}
		
		poiDetailView.setVisibility(View.GONE);
		
		// The list popup's adapter is filled per click by onMarkerClick through
		// carListPopupAdapter.setData.
		car_list_popup_view = super.getLayoutInflater().inflate(R.layout.car_list_popup_view, null);
		car_list_popup_view.setVisibility(View.GONE);
		
		car_popup_list = (ListView) car_list_popup_view.findViewById(R.id.car_popup_list);
		carListPopupAdapter = new CarListPopupAdapter(this);
		
		car_popup_list.setAdapter(carListPopupAdapter);
		car_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// onMarkerClick appends the extra row only when a cluster has more than
				// MAX_POP_LIST_SIZE cars, so with a limit of 10 it sits at position 10, and
				// tapping it zooms in one level instead of reading a car.
				if (position == MAX_POP_LIST_SIZE) {
					// 最后一项为"放大查看更多"
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
					mBaiduMap.setMapStatus(mapStatusUpdate);
				} else {
					// A car row centres the map on that car at the map's maximum zoom, converting
					// its GPS coordinates first, and closes the popup.
					HAllCarInfo carListItemClickInfo = (HAllCarInfo) (parent.getItemAtPosition(position));
					LatLng ll = new LatLng(Double.valueOf(carListItemClickInfo.getLastLatitude()),
							Double.valueOf(carListItemClickInfo.getLastLongitude()));
					ll = BaiduMapTool.gpsToBaidu(ll);
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
							.target(ll).zoom(mBaiduMap.getMaxZoomLevel()).build());
					mBaiduMap.animateMapStatus(mapStatusUpdate);
					
					car_list_popup_view.setVisibility(View.GONE);
				}
			}
		});
		
	}

	/**
	 * The mode buttons all go to onClick. The first mode starts only in onMapLoaded, because
	 * startWorkMode needs a ready map to show location and place markers.
	 */
	private void setListener() {
		iv_fence.setOnClickListener(this);
		iv_carMode.setOnClickListener(this);
		iv_navi.setOnClickListener(this);
		iv_personMode.setOnClickListener(this);
		iv_secret.setOnClickListener(this);

		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				switchWorkModeTo(curWorkMode);
			}
		});
	}

	/**
	 * Finds the views, decodes the three car marks, creates CusterManager (which registers itself
	 * as the map's marker and click listener), and adds both popups to the map view. It must run
	 * after setContentView and before setListener, which uses the image views found here.
	 */
	private void initView() {

		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// The dialog is created hidden and is shown or hidden around startCheck requests.
		mProgDialog.hide();

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText(titleString);
		
		
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CarTeamPositionOnMapActivity.this.finish();

			}

		});
		/** 搜索框清除按钮 **/
		deleteText = (ImageView) findViewById(R.id.deleteText);
		deleteText.setOnClickListener(this);

		editGeoCodeKey = (EditText) findViewById(R.id.geocodekey);
		geocode = (Button) findViewById(R.id.geocode);
		geocode.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		iv_fence = (ImageView) findViewById(R.id.iv_fence);
		iv_carMode = (ImageView) findViewById(R.id.iv_car_mode);
		iv_personMode = (ImageView) findViewById(R.id.iv_person_mode);

		iv_secret = (ImageView) findViewById(R.id.iv_secret);

		iv_navi = (ImageView) findViewById(R.id.iv_navi);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		grayMark = BitmapFactory.decodeResource(getResources(), R.drawable.car_grey);
		greenMark = BitmapFactory.decodeResource(getResources(), R.drawable.car_green);
		yellowMark = BitmapFactory.decodeResource(getResources(), R.drawable.car_orange);

		mCusterManager = new CusterManager(mBaiduMap);

		mBaiduMap.setOnMapStatusChangeListener(this);
		listView = (ListView) findViewById(R.id.listView);
		
		// A tap on a search result opens Baidu navigation from a car position to the chosen place,
		// then hides the result list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 以最后一辆车的位置为起点，无车时用保存的位置
				LatLng pt1 = null;
				// The loop overwrites pt1 each time, so the start point is the last car in the
				// list, using its raw stored coordinates.
				if (carInfoList != null && !carInfoList.isEmpty()) {
					for (HAllCarInfo carInfo : carInfoList) {
						pt1 = new LatLng(Double.valueOf(carInfo.getLastLatitude()), Double.valueOf(carInfo
								.getLastLongitude()));
					}
				}
				if (pt1 == null) {
					pt1 = new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(),
							ProjectionApplication.getInstance().getDataPreferences().getLontitude());
				}
				// listAddress is the same list the adapter shows, so position maps directly to the
				// tapped place.
				LatLng pt2 = listAddress.get(position).location;
				NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);
				BaiduMapNavigation.openBaiduMapNavi(para, mContext);
				
				listView.setVisibility(View.GONE);
				
			}

		});

		initPOIDetailView();

		// Both popups start anchored at (0, 0) with the same offset; onMarkerClick moves them onto
		// the clicked marker.
		LatLng pt = new LatLng(Double.valueOf(0), Double.valueOf(0));
		MapViewLayoutParams lp = new MapViewLayoutParams.Builder().width(LayoutParams.WRAP_CONTENT)
				.height(LayoutParams.WRAP_CONTENT).yOffset(-81)
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(pt).build();

		mMapView.addView(poiDetailView, lp);
		
		//全部手机和车列表处理
		mMapView.addView(car_list_popup_view, lp);

		// Applied now, so the map opens at a valid zoom before any markers or location data
		// arrive.
		float defaultZoom = getDefaultZoom();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(defaultZoom).build());
		mBaiduMap.setMapStatus(u);

		editGeoCodeKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while the search box has text.
				if (s.toString().length() != 0) {
					deleteText.setVisibility(View.VISIBLE);
				} else {
					deleteText.setVisibility(View.GONE);
				}
			}

		});

	}

	/**
	 * Reads the launch mode and its ids from the intent extras, then builds the views and
	 * listeners. With no extras, curWorkMode keeps its default 0, which is WORK_MODE_PERSON, and
	 * the ids stay empty. The mode itself starts later, in onMapLoaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_position);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		//地图搜索对象
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		naviLayout = (LinearLayout) findViewById(R.id.naviLayout);

		if (bundle != null) {

			curWorkMode = bundle.getInt("category");

			switch (curWorkMode) {
			case WORK_MODE_PERSON:
				// Person mode ignores the extras and takes the ids from the signed-in account.
				currentCarId = pApplication.getAccountData().getDefaultCarId();
				currentUserId = pApplication.getAccountData().getUserId();
				//设置标题
				titleString = mContext.getString(R.string.mineLocation);
				break;
			case WORK_MODE_USER_CARS:
				titleString = mContext.getString(R.string.carLocation);
				//得到车的ID
				currentCarId = bundle.getString("carid");
				//得到用户的ID
				currentUserId = bundle.getString("userid");
				//得到车主的ID
				ownerId = bundle.getString("ownerid");
				//得到来自哪里，主要用来区分车友
				from = bundle.getString("from");
				break;
			case WORK_MODE_FLEET_CARS:
				titleString = mContext.getString(R.string.carLocation);
				//车队的ID
				groupId = bundle.getString("group_id");
				//用户ID
				currentUserId = bundle.getString("userid");
				//得到来自哪里，主要用来区分车友
				from =bundle.getString("from");
				break;

			default:
				break;
			}
		}

		initView();

		setListener();

	}

	@Override
	protected void onDestroy() {
		mPoiSearch.destroy();
		super.onDestroy();
		getCarListHandler.removeCallbacksAndMessages(null);
		getCarListHandler = null;
		// Each bitmap is nulled after recycle so the guard skips it if this code runs again.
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
		// 退出时关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// The listener is unregistered before stop, and the client is set to null so endWorkMode's
		// check skips it.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mLocClient = null;
		}

		// mMapView set to null is the signal MyLocationListenner checks to drop location updates
		// that arrive late.
		mMapView.onDestroy();
		mMapView = null;
		mBaiduMap = null;

		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		if (commonTextAlertDialog != null) {
			commonTextAlertDialog.dismiss();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	/**
	 * After any pan or zoom in a car mode, the list popup closes and the markers are clustered
	 * again without refitting. The detail popup hides only if the zoom level changed, so a pure
	 * pan keeps it open.
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {

		// The difference is between the level saved in onMapStatusChangeStart and the final level;
		// for example 15.0 to 16.0 gives 1.0 and hides the detail popup.
		float zoomChange = mapStatus.zoom - zoom;
		switch (curWorkMode) {
		case WORK_MODE_USER_CARS:
		case WORK_MODE_FLEET_CARS:
			if (zoomChange != 0) {
				poiDetailView.setVisibility(View.INVISIBLE);
			}
			car_list_popup_view.setVisibility(View.GONE);
			UpdateCarOnMap(false);
			break;

		
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		zoom = mapStatus.zoom;
	}

	/**
	 * Sets which map buttons show for a mode and clears the navigation toggle; it changes
	 * visibility only and does no loading.
	 */
	private void initWorkModeView(int workMode) {
		switch (workMode) {
		case WORK_MODE_PERSON:
			iv_carMode.setVisibility(View.VISIBLE);
			iv_navi.setSelected(false);
			iv_navi.setVisibility(View.GONE);
			naviLayout.setVisibility(View.GONE);
			iv_personMode.setVisibility(View.GONE);
			iv_fence.setVisibility(View.GONE);
			break;
		case WORK_MODE_USER_CARS:
			iv_carMode.setVisibility(View.GONE);
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			
			
			
			// Navigation, fence and person-mode buttons appear only when the viewer's id is
			// non-empty and equals the owner id; iv_secret is set to GONE in every branch.
			if (currentUserId != null && ownerId != null && !currentUserId.equals("")
					&& currentUserId.equals(ownerId)) {
				iv_navi.setVisibility(View.VISIBLE);
				iv_secret.setVisibility(View.GONE);
				iv_fence.setVisibility(View.VISIBLE);
				iv_personMode.setVisibility(View.VISIBLE);
			} else if (currentCarId != null) {
				iv_secret.setVisibility(View.GONE);
				iv_fence.setVisibility(View.GONE);
			} else {
				iv_fence.setVisibility(View.GONE);
				iv_secret.setVisibility(View.GONE);
			}
			break;
		case WORK_MODE_FLEET_CARS:
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			iv_carMode.setVisibility(View.GONE);
			iv_personMode.setVisibility(View.VISIBLE);
			iv_fence.setVisibility(View.VISIBLE);
			iv_navi.setVisibility(View.GONE);
			break;
		
		}
	}

	/**
	 * Starts the data source for a mode: live location for person mode, or a one-off car query for
	 * the car modes.
	 */
	private void startWorkMode(int workMode) {
		switch (workMode) {
		case WORK_MODE_PERSON:

			// 开启定位图层
			mBaiduMap.setMyLocationEnabled(true);

			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Asks for a location fix every 1000 ms in bd09ll, the coordinate type the Baidu map
			// uses, so no conversion is needed in the listener.
			option.setScanSpan(1000);
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.FOLLOWING,true,  
	                null));
			mLocClient.setLocOption(option);
			mLocClient.start();

			break;
		case WORK_MODE_USER_CARS:
			showUserCarsPosition();

			break;
		case WORK_MODE_FLEET_CARS:
			showGroupPosition();
			break;
		
		}
	}

	/**
	 * Tears down a mode. It first clears every overlay from the map, including car markers, then
	 * stops location in person mode or hides the detail popup in the car modes. Any markers shown
	 * later must be redrawn from scratch.
	 */
	private void endWorkMode(int workMode) {
		mBaiduMap.clear();
		switch (workMode) {
		case WORK_MODE_PERSON:
			// 关闭定位图层
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(false);// 关闭gps
			mBaiduMap.setMyLocationEnabled(false);
			if (mLocClient != null) {
				mLocClient.unRegisterLocationListener(myListener);
				mLocClient.stop();
				mLocClient = null;
			}
			break;
		case WORK_MODE_USER_CARS:
			poiDetailView.setVisibility(View.INVISIBLE);
			break;
		case WORK_MODE_FLEET_CARS:

			poiDetailView.setVisibility(View.INVISIBLE);

			break;
		
		}
	}
	//清除按钮
	ImageView deleteText;
	//地址搜索框
	EditText editGeoCodeKey;
	//搜索按钮
	Button geocode;
	private ListView listView;
	/**
	 * The order matters: the old mode is saved and ended before the new one's buttons are set and
	 * its loading starts. On the first call from onMapLoaded, both modes are the same.
	 */
	private void switchWorkModeTo(int newMode) {
		oldWorkMode = curWorkMode;
		curWorkMode = newMode;
		endWorkMode(oldWorkMode);
		initWorkModeView(curWorkMode);
		startWorkMode(curWorkMode);
	}

	/**
	 * Receives location fixes while person mode is running; its registration is added and removed
	 * together with mLocClient.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// A fix that arrives after switching away from person mode is dropped.
			if (curWorkMode == WORK_MODE_PERSON) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				// Only the first fix moves the camera; later fixes update the location dot and
				// leave the camera to the following mode.
				if (isFirstLoc) {
					isFirstLoc = false;
					float defaultZoom = getDefaultZoom();
					MapStatusUpdate u = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().target(ll).zoom(defaultZoom).build());
					mBaiduMap.animateMapStatus(u);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Returns 16.5 unless that level falls outside the map's supported range, in which case it
	 * returns the maximum level. For example, a map with range 3 to 15 gives 15. With no map yet,
	 * it returns 16.5.
	 */
	private float getDefaultZoom() {
		float defaultZoom = 16.50f;
		if (mBaiduMap != null
				&& (mBaiduMap.getMaxZoomLevel() < defaultZoom || mBaiduMap
						.getMinZoomLevel() > defaultZoom)) {
			defaultZoom = mBaiduMap.getMaxZoomLevel();
		}
		return defaultZoom;
	}

	/**
	 * 地图覆盖物-自定义点集合
	 * 
	 */
	public class CusterManager extends OverlayManager implements BaiduMap.OnMapClickListener {

		private BaiduMap mBaiduMap;
		private List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
		HAllCarInfo carInfo;

		/**
		 * Registering here replaces any marker or map click listeners set earlier on this map, so
		 * creating a second manager would take over those clicks.
		 */
		public CusterManager(BaiduMap baiduMap) {
			super(baiduMap);
			mBaiduMap = baiduMap;
			// 设置覆盖物点击事件监听
			mBaiduMap.setOnMarkerClickListener(this);
			// 设置地图空白处点击事件监听
			mBaiduMap.setOnMapClickListener(this);
		}

		/**
		 * OverlayManager's addToMap and zoomToSpan read their markers from this list, so setData
		 * must run before them.
		 */
		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return optionsList;
		}

		// 标记点击响应事件
		@SuppressWarnings("unchecked")
		@Override
		public boolean onMarkerClick(final Marker marker) {

			Bundle bundle = marker.getExtraInfo();

			if (bundle == null) {
				return false;
			}

			ArrayList<OverlayOptions> parentOverlayOptionsList = new ArrayList<OverlayOptions>();
			parentOverlayOptionsList = (ArrayList<OverlayOptions>) marker.getExtraInfo().getSerializable(
					"extern");

			// 设置当前地图view的中心点为选中覆盖物坐标
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(
					marker.getPosition()).build());
			mBaiduMap.animateMapStatus(mapStatusUpdate);

			if (parentOverlayOptionsList != null && parentOverlayOptionsList.size() > 1) {

				// 是点集合
				ArrayList<HAllCarInfo> carInfos = new ArrayList<HAllCarInfo>();

				int num = 0;
				for (OverlayOptions overlayOptions : parentOverlayOptionsList) {

					// The post-increment lets through exactly MAX_POP_LIST_SIZE cars. With 12
					// members, cars 1 to 10 are added, and the 11th check sees 10, breaks, and
					// leaves num at 11.
					if (num++ >= MAX_POP_LIST_SIZE) {
						break;
					}
					MarkerOptions markerOptions = (MarkerOptions) overlayOptions;
					carInfo = (HAllCarInfo) markerOptions.getExtraInfo().getSerializable("carInfo");

					carInfos.add(carInfo);
				}

				// Adds the "zoom to check more" row only when members exceed the limit. With
				// exactly 10 members, num ends at 10 but the size test fails, so no row is added.
				if (num >= MAX_POP_LIST_SIZE && parentOverlayOptionsList.size() > MAX_POP_LIST_SIZE) {
					HAllCarInfo mHAllCarInfo = new HAllCarInfo();
					mHAllCarInfo.setPlateNumber(mContext.getString(R.string.zoomMapCheckmore));
					carInfos.add(mHAllCarInfo);
				}

				carListPopupAdapter.setData(carInfos);

				LatLng pt = marker.getPosition();
				MapViewLayoutParams lp = new MapViewLayoutParams.Builder().width(LayoutParams.WRAP_CONTENT)
						.height(LayoutParams.WRAP_CONTENT).yOffset(-81).align(4, 0)
						.position(pt).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build();
				
				// The list popup is moved onto the clicked cluster with the same offset used in
				// initView.
				mMapView.updateViewLayout(car_list_popup_view, lp);
				car_list_popup_view.setVisibility(View.VISIBLE);

			} else {
				// 是单个点
				carInfo = (HAllCarInfo) marker.getExtraInfo().getSerializable("carInfo");

				// A cluster's bundle holds "extern" but no "carInfo". Bundle.getInt returns 0 for
				// a missing "index", so this falls back to the first member, which is the only one
				// in a one-member cluster.
				if (carInfo == null) {
					MarkerOptions markerOptions = (MarkerOptions) parentOverlayOptionsList.get(bundle
							.getInt("index"));
					carInfo = (HAllCarInfo) markerOptions.getExtraInfo().getSerializable("carInfo");
				}

				LatLng pt = marker.getPosition();
				MapViewLayoutParams lp = new MapViewLayoutParams.Builder().width(LayoutParams.WRAP_CONTENT)
						.height(LayoutParams.WRAP_CONTENT).yOffset(-81).align(4, 0)
						.position(pt).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build();
				((CarInfoPopWindow) poiDetailView).updateInfo(carInfo);
				mMapView.updateViewLayout(poiDetailView, lp);
				poiDetailView.setVisibility(View.VISIBLE);

			}
			return true;
		}

		/**
		 * Stores the given list itself, not a copy, so later changes to the caller's list change
		 * what addToMap draws.
		 */
		public void setData(List<OverlayOptions> optionsList) {
			this.optionsList = optionsList;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			return false;
		}

		/**
		 * A tap on empty map closes both popups.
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
	}

	/**
	 * Handles the map buttons, search and clear. Except for search and clear, each branch first
	 * turns off the navigation panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_navi:
			// Tapping the navigation button while selected closes the panel. Otherwise it opens
			// the panel and hides any search results.
			if(v.isSelected()){
				v.setSelected(false);
				naviLayout.setVisibility(View.GONE);
				break;
			}
			v.setSelected(true);
			listView.setVisibility(View.GONE);
			naviLayout.setVisibility(View.VISIBLE);
			
			
			break;
		
		//搜索框删除按钮
		case R.id.deleteText:

			editGeoCodeKey.setText("");

			break;
		case R.id.geocode:
			
			// The search button doubles as cancel: onGetPoiResult changes its text to the cancel
			// string, and tapping it then hides the results instead of searching again.
			if(geocode.getText().toString().equals(mContext.getString(R.string.cancelBtn))){
				
				
				geocode.setText(mContext.getString(R.string.searchStr));
				
				listView.setVisibility(View.GONE);
				
				break;
				
			}
			
			
			
			// The search centres on the location saved in the app's preferences, not on the map's
			// current centre, and requests the first page of up to 30 results within radius 50000.
			// Results arrive in onGetPoiResult.
			PoiNearbySearchOption searchOption = new PoiNearbySearchOption(); 
			LatLng pt1 =   new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(),
					ProjectionApplication.getInstance().getDataPreferences().getLontitude());
			
			
			
			searchOption.location(pt1); 
			searchOption.keyword(editGeoCodeKey.getText().toString()); 
			searchOption.radius(50000); 
			searchOption.pageCapacity(30);
			searchOption.pageNum(0);
			searchOption.sortType(PoiSortType.comprehensive);
				
			mPoiSearch.searchNearby(searchOption);
			
			
			
			break;
		case R.id.iv_car_mode:
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			// Returns to the mode that was active before the last switch, which is the car mode
			// when coming back from person mode.
			switchWorkModeTo(oldWorkMode);
			break;
		case R.id.iv_person_mode:
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			switchWorkModeTo(WORK_MODE_PERSON);
			break;
		case R.id.iv_fence:
			
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			
			// Fleet mode passes its fleet id and category_type 1; every other mode passes
			// category_type 0 and no fleet id.
			Intent intent = new Intent(mContext,
					FenceListActivity.class);
			intent.putExtra("from", 306);
			if (curWorkMode == WORK_MODE_FLEET_CARS) {
				intent.putExtra("fleetId", groupId);
				intent.putExtra("category_type", 1);
			} else {
				intent.putExtra("category_type", 0);
			}
			startActivity(intent);
			break;

		case R.id.iv_secret:
			iv_navi.setSelected(false);
			naviLayout.setVisibility(View.GONE);
			
			startActivity(new Intent(mContext, PrivacyActivity.class).putExtra("carId", currentCarId));
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the check screen for a car with the given result code. It also overwrites
	 * currentUserId with the account's user id, which later startCheck requests then send.
	 */
	void showDetect(String carId, String stateCode) {
		Intent intent = new Intent(mContext, CarTroubleCheckActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("carid", carId);

		currentUserId = pApplication.getAccountData().getUserId();

		bundle.putString("userid", currentUserId);
		bundle.putString("from", "map");
		bundle.putString("stateCode", stateCode);

		intent.putExtras(bundle);

		mContext.startActivity(intent);

	}

	/**
	 * Posts a check request for a car with the given type string and routes the response by its
	 * result code. The progress dialog is shown on start and hidden on finish.
	 */
	public void startCheck(final String carId, String typeString) {
		StartCarCheckRequest mStartCarCheckRequest = new StartCarCheckRequest();
		mStartCarCheckRequest.setCarId(carId);
		mStartCarCheckRequest.setUserId(currentUserId);
		mStartCarCheckRequest.setType(typeString);
		String requestStr = ProjectionApplication.getGson().toJson(mStartCarCheckRequest);
		Log.e("CarCheck", "requestStr=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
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
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d("CarChecks", "onFailure = "+strMsg);
				
			}
			
			@Override
			public void onSuccess( String content) {
				super.onSuccess(content);

				Log.e("CarCheck", "content=" + content);
				
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					mStartCarCheckResponse = ProjectionApplication.getGson().fromJson(content,
							StartCarCheckResponse.class);
					Log.e("ASD", mStartCarCheckResponse.getResultCode());
					// "281" asks the user whether to continue, "202" shows the second dialog,
					// "100" opens the check screen directly, and any other code goes to
					// ErrorPrompt.
					if ("281".equals(mStartCarCheckResponse.getResultCode())) {
						ShowCheckDialog(carId);
					} else if ("202".equals(mStartCarCheckResponse.getResultCode())) {
						ShowACCCheckDialog(carId);
					} else if ("100".equals(mStartCarCheckResponse.getResultCode())) {
						showDetect(carId, mStartCarCheckResponse.getResultCode());
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mStartCarCheckResponse.getResultCode());
					}
				}
			}
		});
	}

	/**
	 * Builds a dialog whose OK button opens the check screen. It is built only while the activity
	 * is not finishing.
	 */
	void ShowACCCheckDialog(final String carId) {
		if (!isFinishing()) {
			commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);
			commonTextAlertDialog.setTitle(R.string.visitor_title);

			commonTextAlertDialog.setMessage(R.string.car_acc_on);

			commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonTextAlertDialog.dismiss();
					// The code is read from mStartCarCheckResponse when OK is tapped, so it
					// reflects the latest check response, not necessarily the one that opened this
					// dialog.
					showDetect(carId, mStartCarCheckResponse.getResultCode());
				}

			});
		}

	}

	/**
	 * Builds the continue-or-abort dialog. Continuing calls startCheck again for the same car with
	 * type "1", and its response is routed through the same result-code checks.
	 */
	void ShowCheckDialog(final String carId) {
		if (!isFinishing()) {
			commonTextAlertDialog = new CommonTextAlertDialog(mContext, commonTextAlertDialog);

			commonTextAlertDialog.setTitle(R.string.visitor_title);

			commonTextAlertDialog.setMessage(R.string.selectCheckMessage);

			commonTextAlertDialog.setNegativeButton(getString(R.string.abortCheck), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					commonTextAlertDialog.dismiss();
				}

			});
			commonTextAlertDialog.setPositiveButton(getString(R.string.continueCheck), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startCheck(carId, "1");
					commonTextAlertDialog.dismiss();
				}

			});

		}

	}
	
	/**
	 * Reports a place detail lookup result in a toast: the name and address, or a not-found
	 * message on any error.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result){
	    //获取Place详情页检索结果
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
					.show();
		}
		
		
		
	}

	/**
	 * Shows nearby search results in the list under the search box. A null result or
	 * RESULT_NOT_FOUND shows a toast, and any other error code changes nothing.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		
		
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(CarTeamPositionOnMapActivity.this, "未找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			
			listView.setVisibility(View.VISIBLE);
			
			// The first result list becomes the adapter's backing list. Later results are copied
			// into that same list in place, because replacing the reference would leave the
			// adapter showing the old list.
			if(adapter == null){
				listAddress = result.getAllPoi();
				adapter = new AddressListAdapter(mContext,listAddress);
				
				listView.setAdapter(adapter);
			}else{
				if(listAddress == null){
					listAddress = result.getAllPoi();
				}else{
					listAddress.clear();
					listAddress.addAll(result.getAllPoi());
				}
				
				adapter.notifyDataSetChanged();
			}
			
			
			
			
			
			// Switches the search button into cancel mode, which the next tap in onClick checks
			// for.
			geocode.setText(mContext.getString(R.string.cancelBtn));
			
			
			
			

		
		} 

		
	}
}
