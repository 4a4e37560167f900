/*
 * Wraps one MapView and its BaiduMap so callers can control the camera, overlays, marker
 * clustering, location tracking, district search and navigation through one object. The
 * constructor builds a starting MapStatus from intent extras and registers this object as the
 * map's load, status-change and click listener. That status is applied only in onMapLoaded, after
 * which the optional load callback fires. Status events reach the ClusterManager first, if a
 * cluster setter created one, and then the caller's listener. startLocaltion feeds fixes to the
 * inner MyLocationListener, which caches them through LocationDataHelper and recenters the map;
 * onDestory nulls the map and view, so later calls that dereference them fail.
 */
package icfw.melsavan.cn.maplib.baiduHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;
import icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering.ClusterManager;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.util.ArrayList;
import java.util.List;

public class MapManager implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener {

    /**
     * Both are set in the constructor and nulled by onDestory; the overlay and marker methods
     * re-fetch mBaiduMap from mMapView when it is null, which only works while the view still
     * exists.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Holds every view passed to addAppendView, duplicates included, so hideAppendInfo can hide
     * them; removeAppendView takes one entry out, while updateAppendView never touches the list.
     */
    List<View> appendViewList = new ArrayList<View>();

    /**
     * Each listener is optional; when one is null, the matching event is handled only inside this
     * class.
     */
    OnMapLoadCallBack loadMapFinishListener;
    OnMapStatusChangeListener mapStatusChangeListener;
    OnMapClickListener mapClickListener;
    /**
     * The client and its option are created on the first startLocaltion and reused afterwards;
     * myListener is a single instance so the unregister in stopLocaltion matches the registration.
     */
    LocationClient mLocClient;
    LocationClientOption option;
    MyLocationListener myListener = new MyLocationListener();

    public void setLoadMapFinishListener(OnMapLoadCallBack listener) {
        this.loadMapFinishListener = listener;
    }

    public void setMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mapStatusChangeListener = listener;
    }

    /**
     * Besides storing the listener, this registers this object with the map again, so mBaiduMap
     * must still be non-null (before onDestory).
     */
    public void setMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
        mBaiduMap.setOnMapClickListener(this);
    }

    /**
     * Created lazily by whichever cluster method runs first; on creation it also becomes the map's
     * marker click listener, so marker taps go to the cluster code.
     */
    private ClusterManager<MapClusterItem> mClusterManager = null;
    /**
     * Set to true once by onMapLoaded and never reset.
     */
    private boolean isMapLoaded = false;
    /**
     * With isLocOnlyOnce true, only the first fix after each startLocaltion moves the camera
     * (isFirstLoc marks it); with false, every fix recenters the map.
     */
    boolean isLocOnlyOnce = false;//定位一次
    boolean isFirstLoc = false;//是否是第一次定位

    /**
     * 初始化定位位置
     * @param intent
     */
    public MapManager(Intent intent, View mapview) {
        // mBaiduMap is still null here, so getDefaultZoom returns 16.5 rather than a value checked
        // against the map's zoom range.
        LatLng target = getDefaultPos();
        float zoom = getDefaultZoom();
        if (intent != null) {
            // Extra "y" is read as latitude and "x" as longitude; a missing extra yields the same
            // coordinates as getDefaultPos.
            double latitude = intent.getDoubleExtra("y", 43.812936);
            double longitude = intent.getDoubleExtra("x", 125.226453);
            // A zero in either coordinate keeps the default target; for example x=0 with y=30
            // still shows the default position.
            if (longitude != 0 && latitude != 0)
                target = new LatLng(latitude, longitude);
            // A missing "level" extra again falls back to 16.5, because the map is not attached
            // yet.
            zoom = intent.getFloatExtra("level", getDefaultZoom());
        }
        // The status is only stored in ms here; onMapLoaded applies it once the map reports it has
        // loaded.
        ms = new MapStatus.Builder().target(target).zoom(zoom).build();
        // The passed view must be a MapView, otherwise this cast throws ClassCastException.
        this.mMapView = (MapView) mapview;
        mBaiduMap = mMapView.getMap();
        // Routing load, status and click events through this object is how the ClusterManager and
        // the caller's listeners receive them.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapClickListener(this);
    }

    /**
     * Returns a new LatLng on each call, with the same coordinates the constructor falls back to.
     */
    public static LatLng getDefaultPos() {
        return new LatLng(43.812936, 125.226453);
    }

    public boolean isMapLoaded() {
        return isMapLoaded;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * 暂停地图
     */
    public void onPause() {
        // The null check makes this a no-op after onDestory.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Like onPause, this does nothing once onDestory has nulled the view.
     */
    public void onResume () {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 销毁地图
     */
    public void onDestory() {
        // Clears all overlays before dropping the map reference, then destroys the view, then
        // stops location and district search.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap = null;
        }

        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }

        // mBaiduMap is already null at this point, so stopLocaltion skips disabling the location
        // layer and only unregisters and stops the client.
        stopLocaltion();
        stopDistract();
    }

    /**
     * Replaces the whole item set: old items are cleared, the new ones added and markers
     * reclustered; nothing happens after onDestory because mBaiduMap is null.
     */
    public void setClusterManagerItems(List<MapClusterItem> items) {
        if (this.mBaiduMap != null) {
            if (mClusterManager == null) {
                mClusterManager = new ClusterManager<>(mMapView.getContext(), mBaiduMap);
                this.mBaiduMap.setOnMarkerClickListener(mClusterManager);
            }
            mClusterManager.clearItems();
            mClusterManager.addItems(items);
            mClusterManager.cluster();
        }
    }

    public void setIsLocOnlyOnce (boolean isOnlyOnce) {
        this.isLocOnlyOnce = isOnlyOnce;
    }

    /**
     * Unlike the item setters, this creates the manager without checking mBaiduMap, so it must be
     * called before onDestory; the three listeners are handed to the manager as given.
     */
    public void setClusterManagerListener(ClusterManager.OnClusterClickListener<MapClusterItem> clusterClickListener
            , ClusterManager.OnClusterItemClickListener<MapClusterItem> clusterItemClickListener, ClusterManager.OnClusterNumChangeListener clusterNumChangeListener) {
        if (mClusterManager == null) {
            mClusterManager = new ClusterManager<>(mMapView.getContext(), mBaiduMap);
            this.mBaiduMap.setOnMarkerClickListener(mClusterManager);
        }
        mClusterManager.setOnClusterClickListener(clusterClickListener);
        mClusterManager.setOnClusterItemClickListener(clusterItemClickListener);
        mClusterManager.setOnClusterNumChangeListener(clusterNumChangeListener);
    }

    /**
     * Same as setClusterManagerItems with a one-element set: any earlier items are cleared, so
     * only this item remains clustered.
     */
    public void setClusterManagerItem(MapClusterItem item) {
        if (this.mBaiduMap != null) {
            if (mClusterManager == null) {
                mClusterManager = new ClusterManager<MapClusterItem>(mMapView.getContext(), mBaiduMap);
                this.mBaiduMap.setOnMarkerClickListener(mClusterManager);
            }
            mClusterManager.clearItems();
            mClusterManager.addItem(item);
            mClusterManager.cluster();
        }
    }

    /**
     * 给mapview添加子view
     *
     * @param targetView
     * @param pos
     * @param yOffset
     */
    public void addAppendView(View targetView, LatLng pos, int yOffset) {
        // Builds wrap-content params in map layout mode, so the view is pinned to the geographic
        // pos and shifted by yOffset pixels, following the map as it pans.
        MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                .width(MapViewLayoutParams.WRAP_CONTENT).height(MapViewLayoutParams.WRAP_CONTENT).yOffset(yOffset).align(4,
                        0).position(pos).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build();
        // The view is recorded even when the MapView is gone, and adding the same view twice
        // records it twice.
        appendViewList.add(targetView);
        if (this.mMapView != null) {
            mMapView.addView(targetView, params);
        }
    }

    /**
     * Repositions a view already attached with addAppendView, using the same param shape; it does
     * not add the view to appendViewList.
     */
    public void updateAppendView(View targetView, LatLng pos, int yOffset) {
        MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                .width(MapViewLayoutParams.WRAP_CONTENT).height(MapViewLayoutParams.WRAP_CONTENT).yOffset(yOffset).align(4,
                        0).position(pos).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build();
        if (this.mMapView != null) {
            mMapView.updateViewLayout(targetView, params);
        }
    }

    /**
     * A null view is ignored; List.remove(Object) drops only the first matching entry, so a view
     * added twice stays listed once.
     */
    public void removeAppendView(View targetView) {
        if (targetView != null) {
            if (this.mMapView != null) {
                mMapView.removeView(targetView);
            }
            if (appendViewList != null) {
                appendViewList.remove(targetView);
            }
        }
    }

    /**
     * 将地图缩放到能显示全部点的范围
     *
     * @param item
     */
    public void zoomToSpan(MapClusterItem item) {
        // Wraps the single item in a list, so the camera fits a bounds built from that one point.
        List<MapClusterItem> list = new ArrayList<MapClusterItem>();
        list.add(item);
        zoomToSpan(list);
    }

    /**
     * Does nothing after onDestory; otherwise the bounds include every item position and the map
     * jumps, without animation, to fit them; list must not be null.
     */
    public void zoomToSpan(List<MapClusterItem> list) {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MapClusterItem item : list) {
            builder.include(item.getPosition());
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Last requested camera state, written by the constructor and showMap and applied again each
     * time onMapLoaded runs.
     */
    MapStatus ms;

    /**
     * 地图安装pos 显示地图
     *
     * @param zoom
     * @param pos
     */
    public void showMap(float zoom, LatLng pos) {
        // Storing into ms as well means a call made before the map loads is re-applied in
        // onMapLoaded instead of being overwritten by the constructor's status.
        ms = new MapStatus.Builder().target(pos).zoom(zoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 获取默认的Zoom，超出地图缩放范围时取最大Zoom
     *
     * @return
     */
    public float getDefaultZoom() {
        // Example: with a zoom range of 4 to 21 the result is 16.5; with a maximum of 15 the
        // result is 15; a minimum above 16.5 also returns the maximum.
        if (mBaiduMap != null) {
            if (mBaiduMap.getMaxZoomLevel() < 16.5f || mBaiduMap.getMinZoomLevel() > 16.5f) {
                return mBaiduMap.getMaxZoomLevel();
            }
            return 16.5f;
        }
        return 16.5f;
    }

    /**
     * 最大的zoom 的值
     *
     * @return
     */
    public float getMaxZoom() {
        // Falls back to 16.5 when no map is attached.
        return mBaiduMap == null ? 16.5f : mBaiduMap.getMaxZoomLevel();
    }

    /**
     * 获取当前Zoom
     *
     * @return
     */
    public float getCurrentZoom() {
        // Returns 0 when no map is attached, for example after onDestory.
        return mBaiduMap == null ? 0 : mBaiduMap.getMapStatus().zoom;
    }

    @Override
    public void onMapLoaded() {
        // The order means the load callback already sees the map at the status held in ms.
        isMapLoaded = true;
        if (ms != null)
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        if (loadMapFinishListener != null)
            loadMapFinishListener.onMapLoaded();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A caller's listener fully replaces the default behaviour of hiding appended views and
        // the info window.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        } else {
            hideAppendInfo();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        if (mapClickListener != null) {
            mapClickListener.onMapPoiClick(mapPoi);
        } else {
            hideAppendInfo();
        }
        // Always returns false; the boolean returned by the caller's onMapPoiClick is ignored.
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // The cluster manager is updated before the caller's listener, so reclustering starts
        // before the caller reacts.
        if (mClusterManager != null) {
            mClusterManager.onMapStatusChangeStart(mapStatus);
        }
        if (mapStatusChangeListener != null)
            mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        if (mClusterManager != null) {
            mClusterManager.onMapStatusChangeStart(mapStatus);
        }
        if (mapStatusChangeListener != null)
            mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
    }

    /**
     * Forwards each intermediate status during a gesture or animation, cluster manager first.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (mClusterManager != null) {
            mClusterManager.onMapStatusChange(mapStatus);
        }
        if (mapStatusChangeListener != null)
            mapStatusChangeListener.onMapStatusChange(mapStatus);
    }

    /**
     * Forwards the final status, letting the cluster manager recluster for the settled camera.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mClusterManager != null) {
            mClusterManager.onMapStatusChangeFinish(mapStatus);
        }
        if (mapStatusChangeListener != null)
            mapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
    }

    public View getZoomController() {
        // Returns the MapView's child at index 2, or null when it has fewer than three children
        // (ViewGroup.getChildAt); fails after onDestory.
        return mMapView.getChildAt(2);
    }

    /**
     * 隐藏附加的内容
     */
    public void hideAppendInfo() {
        // Only currently shown views are set to GONE; they stay attached and listed, so
        // removeAppendView is needed to detach them.
        for (View v : appendViewList) {
            if (v.isShown()) {
                v.setVisibility(View.GONE);
            }
        }
        // Needs a live map; calling this after onDestory throws.
        mBaiduMap.hideInfoWindow();
    }

    /**
     * 设置悬浮窗口
     */
    public void showInfoWindow(View bottomView, LatLng startPos, int y) {
        // Hiding first keeps at most one info window open; y is the vertical offset of the window
        // from startPos.
        mBaiduMap.hideInfoWindow();
        mBaiduMap.showInfoWindow(new InfoWindow(bottomView, startPos, y));
    }

    /**
     * 开始导航
     *
     * @param city
     * @param startPos
     * @param endPos
     */
    public void startNavi(String city, LatLng startPos, LatLng endPos) throws BaiduMapAppNotSupportNaviException {
        // If the map app's package is installed, driving directions open there through a URI
        // intent; otherwise web navigation is used, and only BaiduMapAppNotSupportNaviException
        // escapes, while other failures are printed and swallowed.
        Context context = mMapView.getContext();
        if (isAvilible(mMapView.getContext().getApplicationContext(), "com.baidu.BaiduMap")) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?region=" + city
                        + "&origin=" + startPos.latitude + "," + startPos.longitude
                        + "&destination=" + endPos.latitude + "," + endPos.longitude
                        + "&mode=driving"));
                mMapView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                NaviParaOption para = new NaviParaOption().startPoint(startPos).endPoint(endPos);
                BaiduMapNavigation.openWebBaiduMapNavi(para, context);
            } catch (BaiduMapAppNotSupportNaviException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the package names of all installed packages returned by the PackageManager and
     * checks whether packageName is among them; a null list yields false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 设置交通情况是否是显示
     *
     * @param enabled
     */
    public void setTrafficEnabled(boolean enabled) {
        // The setter is only called when the requested state differs from the current one.
        if (enabled != mBaiduMap.isTrafficEnabled()) {
            mBaiduMap.setTrafficEnabled(enabled);
        }
    }

    /**
     * 获取交通情况是否是显示
     */
    public boolean isTrafficEnabled() {
        // Needs a live map; throws after onDestory.
        return mBaiduMap.isTrafficEnabled();
    }

    /**
     * 清楚百度地图上的全部的图样
     */
    public void clearMap() {
        // Removes every overlay on the map, including markers and shapes returned by the add
        // methods below; does nothing after onDestory.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    /*****
     * 定位结果回调
     *
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * For each fix, either uses the reported coordinates or falls back to cached ones, pushes
         * them to the location layer and may move the camera.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // After onDestory the view is null, so late fixes are dropped before any map or
                // context access.
                return;
            }
            // Fallbacks for an invalid fix with nothing cached; direction 360 and radius 40 are
            // kept whenever the fix is invalid.
            double lat = 43.81293487548828;
            double lng = 125.22645568847656;
            float direction = 360;
            float radius = 40;
            // A coordinate equal to Double.MIN_VALUE is treated as no fix.
            if (Double.MIN_VALUE != location.getLatitude() && Double.MIN_VALUE != location.getLongitude()) {
                // A valid fix overwrites the cached address parts and coordinates, which the else
                // branch reads back later.
                LocationDataHelper.setCurrentProvince(mMapView.getContext(), location.getProvince());
                LocationDataHelper.setCurrentCity(mMapView.getContext(), location.getCity());
                LocationDataHelper.setCurrentDistrict(mMapView.getContext(), location.getDistrict());
                LocationDataHelper.setCurrentStreet(mMapView.getContext(), location.getStreet());
                LocationDataHelper.setLatitude(mMapView.getContext(), location.getLatitude());
                LocationDataHelper.setLontitude(mMapView.getContext(), location.getLongitude());
                lat = location.getLatitude();
                lng = location.getLongitude();
                direction = location.getDirection();
                radius = location.getRadius();
            } else {
                // Cached values are parsed with Double.valueOf; a cached 0 is replaced by the
                // fixed fallback, which is then written back so the cache holds it next time.
                double latitude = Double.valueOf(LocationDataHelper.getLatitude(mMapView.getContext()));
                double lontitude = Double.valueOf(LocationDataHelper.getLontitude(mMapView.getContext()));
                lat = latitude != 0 ? latitude : lat;
                lng = lontitude != 0 ? lontitude : lng;
                LocationDataHelper.setLatitude(mMapView.getContext(), lat);
                LocationDataHelper.setLontitude(mMapView.getContext(), lng);
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(lat)
                    .longitude(lng)
                    .accuracy(radius)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(direction).build();
            mBaiduMap.setMyLocationData(locData);
            // Example with isLocOnlyOnce true: the first fix after startLocaltion sees isFirstLoc
            // true and recenters, then clears it, so later fixes only move the location dot; the
            // current zoom is kept.
            if (isFirstLoc || !isLocOnlyOnce) {
                isFirstLoc = false;
                LatLng ll = new LatLng(lat, lng);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(getCurrentZoom());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * 开始定位地图
     */
    public void startLocaltion() {
        // Reset on every start so only-once mode recenters once per start, not once per object.
        isFirstLoc = true;
        if (mLocClient == null) {
            mLocClient = new LocationClient(mMapView.getContext());
        }
        // myListener is assigned at construction, so this check always passes.
        if (myListener != null) {
            mLocClient.registerLocationListener(myListener);
        }
        // Built only once: bd09ll coordinates, address lookup (needed for the province and city
        // writes), device direction, high accuracy mode and a 3000 ms fix interval.
        if (option == null) {
            option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(3000);
        }
        // GPS is switched on at each start because stopLocaltion switches it off through the
        // client's option.
        option.setOpenGps(true);
        // 打开gps
        if (mBaiduMap != null) {
            //显示当前位置
            mBaiduMap.setMyLocationEnabled(true);
            //设置图标
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            //设置地图的角度
            MapStatus.Builder builder = new MapStatus.Builder();
            // Animates the camera to an overlook of 0 (no tilt) as tracking begins.
            builder.overlook(0);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        if (mLocClient != null) {
            // The option is applied before start, so the first request already uses the interval
            // and coordinate type set above.
            mLocClient.setLocOption(option);
            mLocClient.start();
        }
    }

    /**
     * Turns off GPS, unregisters the listener, hides the location layer if a map exists and stops
     * the client; the client and option are kept for the next start, and it is a no-op before any
     * start.
     */
    public void stopLocaltion() {
        if (mLocClient != null) {
            mLocClient.getLocOption().setOpenGps(false);
            mLocClient.unRegisterLocationListener(myListener);
            if (mBaiduMap != null) {
                mBaiduMap.setMyLocationEnabled(false);
            }
            mLocClient.stop();
        }

    }


    /**
     * 地图回调
     */
    public interface OnMapLoadCallBack {
        /**
         * Called after onMapLoaded has applied the stored camera state.
         */
        void onMapLoaded();
    }

    /**
     * Receives status events after the cluster manager; both start overloads in MapManager call
     * onMapStatusChangeStart.
     */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        /**
         * The returned boolean is not used by MapManager.onMapPoiClick.
         */
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    /**
     * 距离换算单位：米
     */
    public int getZoomByDistance(int distance) {// 根据比例尺
        // Returns 21 minus the index of the first entry strictly greater than distance; for
        // example 300 matches 500 at index 3 and gives 18, 50 matches 100 at index 1 and gives 20,
        // and anything at or above the last entry gives 5.
        int ZoomLevel[] = new int[]{50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        int zoomLevelCount = ZoomLevel.length;
        for (int i = 0; i < zoomLevelCount; i++) {
            int size = ZoomLevel[i] - distance;
            if (size > 0) {
                return 18 - i + 3;
            }
        }
        return 18 - zoomLevelCount + 3;
    }


    /**
     * Adds a filled circle of radius r around latLng; like every add method below, a null
     * mBaiduMap is re-fetched from the view, so this works only while mMapView exists.
     */
    public Circle addOverlay(LatLng latLng, int r, Stroke stroke, int color) {
        CircleOptions ooCircle = new CircleOptions()
                .center(latLng)
                .stroke(stroke)
                .fillColor(color)
                .radius(r);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Circle) mBaiduMap.addOverlay(ooCircle);
    }

    /**
     * Adds a filled polygon through latLngs with the given outline and fill color.
     */
    public Polygon addOverlay(List<LatLng> latLngs, Stroke stroke, int color) {
        PolygonOptions ooPolygon = new PolygonOptions()
                .points(latLngs)
                .stroke(stroke)
                .fillColor(color);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Polygon) mBaiduMap.addOverlay(ooPolygon);
    }

    /**
     * Adds a line through latLngs in order, with the given width and color.
     */
    public Polyline addOverlay(List<LatLng> latLngs, int width, int color) {
        PolylineOptions ooPolyline = new PolylineOptions().points(latLngs).color(color).width(width);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Polyline) mBaiduMap.addOverlay(ooPolyline);
    }

    /**
     * Loads the icon from a drawable resource id and places a marker at latLng.
     */
    public Marker addMarker(int icon, LatLng latLng) {
//根据地图坐标点和普通图标初始化marker
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icon);
        OverlayOptions option = new MarkerOptions().icon(bitmap).position(latLng);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Marker) mBaiduMap.addOverlay(option);
    }


    public Marker addMarker(BitmapDescriptor bitmapDescriptor, LatLng latLng) {
//根据地图坐标点和普通图标初始化marker
        OverlayOptions option = new MarkerOptions().icon(bitmapDescriptor).position(latLng);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * The anchor is a fraction of the icon size; for example 0.5, 1.0 puts the bottom center of
     * the icon on latLng.
     */
    public Marker addMarker(BitmapDescriptor bitmapDescriptor, LatLng latLng, float xAnchor, float yAnchor) {
//根据地图坐标点和普通图标初始化marker
        OverlayOptions option = new MarkerOptions().icon(bitmapDescriptor).position(latLng).anchor(xAnchor, yAnchor);
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * Builds one marker per point sharing the same icon and adds them in a single addOverlays
     * call, returning the created overlays.
     */
    public List<Overlay> addMarkers(BitmapDescriptor bitmapDescriptor, List<LatLng> latLngs) {
        //添加多个标注
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        for (LatLng latLng : latLngs) {
            OverlayOptions marker = new MarkerOptions().icon(bitmapDescriptor).position(latLng);
            options.add(marker);
        }
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return mBaiduMap.addOverlays(options);
    }

    public List<Overlay> addMarkers(BitmapDescriptor bitmapDescriptor, List<LatLng> latLngs, float xAnchor, float yAnchor) {
        //添加多个标注
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        for (LatLng latLng : latLngs) {
            OverlayOptions marker = new MarkerOptions().icon(bitmapDescriptor).position(latLng).anchor(xAnchor, yAnchor);
            options.add(marker);
        }
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        return mBaiduMap.addOverlays(options);
    }

    /**
     * Fits the camera to the given raw points, like zoomToSpan, but re-fetches the map from the
     * view instead of returning early when it is null.
     */
    public void addLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());

        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Created on the first search, reused afterwards and destroyed by stopDistract.
     */
    private DistrictSearch mDistrictSearch;

    /***
     * 发起行政区检索
     *
     * @param city
     * @param district
     * @param listener
     */
    public void startDistractSearch(final String city, final String district, OnGetDistricSearchResultListener listener) {
        //发起检索请求
        if (mDistrictSearch == null) {
            //创建DistrictSearch实例
            mDistrictSearch = DistrictSearch.newInstance();
        }
        //注册事件监听
        mDistrictSearch.setOnDistrictSearchListener(listener);

        // A null or empty city or district is left unset; substring over the full length yields
        // the same text.
        DistrictSearchOption districtSearchOption = new DistrictSearchOption();
        if (!TextUtils.isEmpty(city)) {
            districtSearchOption = districtSearchOption.cityName(city.substring(0, city.length()));
        }
        if (!TextUtils.isEmpty(district)) {
            districtSearchOption = districtSearchOption.districtName(district.substring(0, district.length()));
        }
        // The result arrives through the listener registered above, which replaces any listener
        // from an earlier search.
        mDistrictSearch.searchDistrict(districtSearchOption);
    }

    /**
     * Destroys and nulls the search object so the next search creates a new instance.
     */
    public void stopDistract() {
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
            mDistrictSearch = null;
        }
    }

    /**
     * Returns null after onDestory.
     */
    public MapView getMapView() {
        return mMapView;
    }
}
