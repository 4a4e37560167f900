/*
 * Shows a Baidu map with the user's stored position, the places passed in the launch intent as a
 * tappable marker overlay, and a nearby keyword search. initActivity reads keyword, activityType
 * and the place list, then branches on activityType: a rescue item with a car id asks the
 * presenter for the car position, which showCarPositionOnMap centres on; other cases call
 * showLocationOnMap, posted to the map view for the rescue types. Both routes end in
 * serchPoiNearBy, which draws the overlay and starts the search answered in onGetPoiResult. A
 * marker tap fills the shared popup with distance, tappable phone numbers and navigation;
 * onDestroy stops location and search.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.service_module.dagger.component.DaggerServiceOnMapComponent;
import cn.melsavan.icfw.service_module.dagger.module.ServiceOnMapModule;
import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.presenter.ServiceOnMapPresenter;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.obnoria.tool.NetWorkUtils;

import icfw.melsavan.cn.maplib.Data.LocationData;
import icfw.melsavan.cn.maplib.baiduHelper.MapManager;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;
import icfw.melsavan.cn.maplib.navi.NaviHelper;
import icfw.melsavan.cn.maplib.overlayutil.PoiOverlay;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 周边服务页面<p>
 */

@Route(path = "/app/ServiceOnMapActivity")
public class ServiceOnMapActivity extends LmkjBaseActivity<ServiceOnMapPresenter> implements ServiceContract.ServiceOnMapView,
        MapManager.OnMapLoadCallBack, OnGetPoiSearchResultListener
{
    /**
     * Accepted values of the activityType extra; titleName and initActivity compare against them
     * with equals.
     */
    public static final String ONE_KEY_RESCUE_ITEM = "ONE_KEY_RESCUE_ITEM";
    public static final String ONE_KEY_RESCUE_LIST = "ONE_KEY_RESCUE_LIST";
    public static final String DISCOVERY_MORE = "DISCOVERY_MORE";
    MapManager                   mMapManager;
    private PopUpView            mPopUpView;
    /**
     * Places from the "LoactionData" extra; serchPoiNearBy draws them as markers, and MyPoiOverlay
     * looks up a tapped one by index.
     */
    ArrayList<LocationData>      serviceDataList;
    private PoiSearch            mPoiSearch = null;
    private LocationClient       mLocClient = null;
    /**
     * Registered with the LocationClient made in showUserPosition and unregistered from the stored
     * client in onDestroy.
     */
    public MyLocationListener    myListener = new MyLocationListener();
    private BaiduMap             mBaiduMap  = null;
    private MapView              mMapView;
    /**
     * Cleared on the first location fix, so the listener centres the map only once and ignores
     * later fixes.
     */
    private boolean              isFirstLocation = true;
    /**
     * Both are overwritten from the launch intent in initActivity; the intent must carry
     * activityType, because titleName and initActivity call equals on it.
     */
    private String               keyword         = "";
    private String               activityType    = "";
    /**
     * Read once from LocationDataHelper in initActivity and never updated, so popup distances and
     * navigation start from it.
     */
    private LatLng myLocation;//定位点坐标
    /**
     * Set by showUserPosition to the stored user position or by showCarPositionOnMap to the
     * converted car position, then handed to zoomToSpan when the overlay is drawn.
     */
    private LatLng             carPoint;
    /**
     * Read from the intent in both rescue cases; only the rescue item case uses it, for the
     * presenter request.
     */
    private String             currentCarId;

    /**
     * Only DISCOVERY_MORE gets the nearby-info title; both rescue types, and any other value, get
     * the rescue title.
     */
    @Override
    protected String titleName()
    {
        if (activityType.equals(DISCOVERY_MORE))
        {
            return getString(R.string.nearInfo);
        }
        else
        {
            return getString(R.string.oneKeyRescue);
        }
    }

    /**
     * @api {ACTIVITY} cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceOnMapActivity 周边服务页面
     * @apiGroup Service
     * @apiDescription 通过传递过来的参数展示服务所在地点
     * @apiParam {ArrayList<LocationData>} LoactionData 服务所在地点集合
     * @apiParamObject {LocationData} LoactionData 服务所在地点集合
     * @apiSampleRequest cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceOnMapActivity
     */
    @Override protected void initActivity(Bundle savedInstanceState)
    {
        // The same position is also given to MapManager through intent extras, latitude under "y"
        // and longitude under "x".
        myLocation = new LatLng(LocationDataHelper.getLatitude(this), LocationDataHelper.getLontitude(this));
        Intent intent = new Intent().putExtra("y", myLocation.latitude)
                .putExtra("x", myLocation.longitude);
        mMapView = findViewById(R.id.bmapView);
        mMapManager = new MapManager(intent, mMapView);
        mMapManager.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);//取消俯视
        mMapManager.getBaiduMap().getUiSettings().setRotateGesturesEnabled(false);//取消旋转
        mMapManager.setLoadMapFinishListener(this);
        // Same map as mMapManager's; overlays, the info window and the location layer all go
        // through this reference.
        mBaiduMap = mMapView.getMap();
        Intent launchIntent = getIntent();
        keyword = launchIntent.getStringExtra("keyword");
        activityType = launchIntent.getStringExtra("activityType");
        serviceDataList = (ArrayList<LocationData>) getIntent().getSerializableExtra("LoactionData");
        mPopUpView = new PopUpView(this);


        // The search and its listener are set up before any branch below can reach serchPoiNearBy.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        if (activityType.equals(ONE_KEY_RESCUE_ITEM))
        {
            currentCarId = launchIntent.getStringExtra("carId");
            // With a car id the map waits for the presenter; without one it falls back to the
            // stored user position like the list case.
            if (!TextUtils.isEmpty(currentCarId))
            {
                //获取车辆的当前位置，调用showCarPositionOnMap显示位置和搜索周边服务
                mPresenter.getCarPosition("0", currentCarId);
            }
            else
            {
                //显示车辆的当前位置和搜索周边服务
                mMapView.post(new Runnable()
                {
                    @Override public void run()
                    {
                        //在地图上显示当前车辆的位置
                        showLocationOnMap();
                    }
                });
            }
        }
        else if (activityType.equals(ONE_KEY_RESCUE_LIST))
        {
            //在地图上显示当前车辆的位置
            currentCarId = launchIntent.getStringExtra("carId");
            // Posting queues showLocationOnMap on the UI thread to run after initActivity returns,
            // unlike DISCOVERY_MORE, which draws at once.
            mMapView.post(new Runnable()
            {
                @Override public void run()
                {
                    //在地图上显示当前车辆的位置
                    showLocationOnMap();
                }
            });
        }
        else if (activityType.equals(DISCOVERY_MORE))
        {
            //在地图上显示当前车辆的位置
            showLocationOnMap();
        }
    }

    /**
     * 在地图上显示用户当前位置
     * 只显示用户当前位置（没有其他hover的提示）
     */
    @Override public void showLocationOnMap()
    {
        //无网络情况
        if (!NetWorkUtils.isNetworkAvailable(this))
        {
            // Without a network nothing is drawn at all: no user position, no place markers and no
            // search.
            return;
        }

        if (mMapView == null)
        {
            return;
        }

        // showUserPosition runs first because it sets carPoint, which the overlay step hands to
        // zoomToSpan.
        showUserPosition();
        serchPoiNearBy();
    }

    /**
     * 在地图上显示最近的车的位置
     *
     * @param carLongitude 车的经度
     * @param carLatitude  车的维度
     */
    @Override public void showCarPositionOnMap(String carLongitude, String carLatitude)
    {
        double latitude  = 0;
        double longitude = 0;
        LatLng point;
        //定位数字转换
        if (TextUtils.isEmpty(carLongitude) || TextUtils.isEmpty(carLatitude) || carLongitude.equals("0")
                || carLatitude.equals("0"))
        {
            // Empty or "0" car coordinates fall back to the stored user position; for example
            // ("0", "31.2") ignores both values, since one zero is enough. These fallback values
            // also pass through gpsToBaidu below.
            latitude = Double.valueOf(LocationDataHelper.getLatitude(this));
            longitude = Double.valueOf(LocationDataHelper.getLontitude(this));
        }
        else
        {
            // Double.valueOf throws NumberFormatException if a coordinate is not numeric text.
            latitude = Double.valueOf(carLatitude);
            longitude = Double.valueOf(carLongitude);
        }
        point = BaiduMapTool.gpsToBaidu(new LatLng(latitude, longitude));
        // Stored before serchPoiNearBy so the overlay's zoomToSpan gets this car position.
        carPoint = point;
        mMapManager.showMap(mMapManager.getDefaultZoom(), point);

        //搜索周边的位置
        serchPoiNearBy();
    }

    //poi的关键字搜索
    private void serchPoiNearBy()
    {
        // The places this screen was handed go on the map whatever the search finds.
        addPoiOverlayDataOnMap(serviceDataList);
        // The search centre is always the stored user position, even when a car position was just
        // shown.
        double latitude = LocationDataHelper.getLatitude(this);
        double longitude = LocationDataHelper.getLontitude(this);
        //设置周边搜索的参数
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        // A stored latitude or longitude of exactly 0 skips the search; the overlay above is still
        // drawn.
        if (latitude != 0 && longitude != 0)
        {
            // The keyword is the launch intent's "keyword" extra; results come back later through
            // onGetPoiResult.
            poiNearbySearchOption.location(new LatLng(latitude, longitude));//定位坐标
            poiNearbySearchOption.keyword(keyword);//搜索关键词
            poiNearbySearchOption.radius(10000);//搜索半径
            poiNearbySearchOption.pageCapacity(20);//每页容量
            poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);//PoI查询结果排序方式，默认为综合排序

            //发起检索请求
            mPoiSearch.searchNearby(poiNearbySearchOption);
        }
    }

    /**
     * Results that are found, or that carry other error codes, are not drawn; the map keeps only
     * the intent's places.
     */
    @Override
    public void onGetPoiResult(PoiResult result)
    {
        // A null or not-found result shows a toast; the places handed in are already on the map.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
        {
            String alert = getString(R.string.no_result_alert);
            Toast.makeText(this, alert, Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * Each call builds a new overlay and makes it the map's marker click listener, so taps go to
     * the latest overlay.
     */
    private void addPoiOverlayDataOnMap(List<LocationData> locationDataList)
    {
        PoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(poiOverlay);
        poiOverlay.setData(locationDataList);
        poiOverlay.addToMap();

        // carPoint must be set before this call; showUserPosition and showCarPositionOnMap both do
        // so before reaching here.
        poiOverlay.zoomToSpan(carPoint);
    }

    /**
     * Detail and indoor results are not used; these empty bodies only satisfy
     * OnGetPoiSearchResultListener.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result)
    {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result)
    {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result)
    {

    }

    @Override
    public int initView(Bundle savedInstanceState)
    {
        return R.layout.service_info_on_map_activity;
    }

    /**
     * Builds the Dagger component with a module holding this view and injects mPresenter, which
     * initActivity needs for getCarPosition.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent)
    {
        DaggerServiceOnMapComponent.builder()
                .appComponent(appComponent)
                .serviceOnMapModule(new ServiceOnMapModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int backButtonVisibility()
    {
        return View.VISIBLE;
    }

    /**
     * 点击定位点显示气泡弹窗
     */
    private class MyPoiOverlay extends PoiOverlay
    {
        /**
         * Overlay that opens the popup for a tapped marker.
         */
        public MyPoiOverlay(BaiduMap baiduMap)
        {
            super(baiduMap);
        }

        /**
         * Looks up the tapped place by index in the overlay's own list, skips null entries, and
         * returns true in every case so the tap counts as handled.
         */
        @Override

        public boolean onPoiClick(int i)
        {
            super.onPoiClick(i);
            LocationData locationData = getLocationDataList().get(i);
            if (locationData != null)
            {
                showPoiPopupDialog(locationData);
            }
            return true;
        }

    }

    /**
     * Fills the single shared PopUpView and shows it as an info window at the place. Distance
     * example: 1234.567 m rounds to 1234.57, is over 1000, and shows as "1.23" plus the kilometre
     * string; exactly 1000 stays in metres.
     */
    private void showPoiPopupDialog(LocationData locationData)
    {
        // Kept if the distance step throws; the exception is printed and the popup still opens.
        String distance = "0" + getString(R.string.meter);
        try
        {
            double metres = DistanceUtil.getDistance(myLocation,
                    new LatLng(locationData.getLatitude(), locationData.getLongitude()));
            BigDecimal bd = new BigDecimal(metres);
            // Rounds half up to two places before formatting with at most two fraction digits; the
            // default-locale NumberFormat may also add grouping separators.
            metres = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);// 最多两位小数点
            if (metres > 1000)
            {
                distance = nf.format(metres / 1000) + getString(R.string.kilometre);
            }
            else
            {
                distance = nf.format(metres) + getString(R.string.meter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mPopUpView.setAddress(locationData.getAddress());
        mPopUpView.setDistance(distance);
        // The navigation button reads this position, so it always targets the last place opened.
        mPopUpView.setLatLng(new LatLng(locationData.getLatitude(), locationData.getLongitude()));
        mPopUpView.setPhone(locationData.getTelephone());
        mPopUpView.setTitle(locationData.getName());

        InfoWindow infoWindow = new InfoWindow(mPopUpView.getView(),
                new LatLng(locationData.getLatitude(), locationData.getLongitude()), -80);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * 当前用户位置
     */
    private void showUserPosition()
    {

        // The stored position becomes both the location layer's data and carPoint, before any live
        // fix arrives.
        Double lat = LocationDataHelper.getLatitude(this);
        Double lng = LocationDataHelper.getLontitude(this);
        MyLocationData locData = new MyLocationData.Builder().latitude(lat).longitude(lng).build();
        //设置终点
        carPoint = new LatLng(lat, lng);
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);

        // FOLLOWING mode with direction shown and no custom marker icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration
                (MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        mLocClient.setLocOption(option);
        // Fixes keep arriving at myListener every second until onDestroy stops the client, though
        // only the first one changes the map.
        mLocClient.start();
    }

    public class MyLocationListener implements BDLocationListener
    {
        /**
         * Ignores null fixes; acts only on the first real one and drops every later fix.
         */
        @Override public void onReceiveLocation(BDLocation location)
        {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
            {
                return;
            }

            if (isFirstLocation)
            {
                isFirstLocation = false;

                // The live fix replaces the stored position in the location layer, adding accuracy
                // radius and heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude()).longitude(location.getLongitude())
                        .direction(location.getDirection())
                        .build();
                mBaiduMap.setMyLocationData(locData);

                //设置定位座标
                LatLng             ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Centres on the fix at zoom 18; a failure in setMapStatus is printed and ignored,
                // leaving the location data already set.
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(ll).zoom(18).build());
                try
                {
                    mBaiduMap.setMapStatus(msu);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Load callback registered with MapManager in initActivity; nothing here waits on it.
     */
    @Override
    public void onMapLoaded()
    {
    }

    @Override
    protected void onDestroy()
    {
        // The listener is removed before the client stops, and the search is destroyed, all before
        // the base class tears down.
        if (mLocClient != null)
        {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mPoiSearch != null)
        {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * 地图上的弹窗视图
     */
    private class PopUpView
    {
        /**
         * Holds the popup's views plus the target position for navigation; one instance is reused
         * for every marker.
         */
        ImageView        img;
        LinearLayout     phoneLinearLayout;
        LatLng           latLng;
        Context          mContext;
        View             popView;
        TextView         title;
        TextView         phone;
        TextView         address;
        TextView         distance;
        TextView         tv_navigation;

        public void setLatLng(LatLng latLng)
        {
            this.latLng = latLng;
        }

        /**
         * Inflates the layout once, without a parent; the close icon hides the info window, and
         * the navigation button does nothing until setLatLng has been called.
         */
        public PopUpView(final Context mContext)
        {
            this.mContext = mContext;
            popView = LayoutInflater.from(mContext).inflate(R.layout.car_nearby_service, null);
            title = popView.findViewById(R.id.map_bubbleTitle);
            address = popView.findViewById(R.id.POI_ADDRESS);
            phone = popView.findViewById(R.id.POI_PHONE);
            distance = popView.findViewById(R.id.POI_DISTANCE);
            phoneLinearLayout = popView.findViewById(R.id.ddd);
            tv_navigation = popView.findViewById(R.id.tv_navigation);

            img = popView.findViewById(R.id.ib_exit);
            img.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    mBaiduMap.hideInfoWindow();

                }
            });

            tv_navigation.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    if (latLng != null)
                    {
                        naviToTarget(latLng);
                    }
                }
            });
        }

        /**
         * 设置标题
         */
        public void setTitle(String titleTxt)
        {
            // Only a non-null empty title hides the view; null keeps it visible with no text.
            // setAddress and setDistance follow the same rule.
            if (titleTxt != null && titleTxt.isEmpty())
            {
                title.setVisibility(View.GONE);
            }
            else
            {
                title.setVisibility(View.VISIBLE);
                title.setText(titleTxt);
            }
        }

        /**
         * 地址
         */
        public void setAddress(String addressText)
        {
            if (addressText != null && addressText.isEmpty())
            {
                address.setVisibility(View.GONE);
            }
            else
            {
                address.setVisibility(View.VISIBLE);
                address.setText(addressText);
            }
        }

        /**
         * 电话
         */
        public void setPhone(String phoneNumber)
        {
            // Unlike the other setters, null also hides the phone row.
            if (phoneNumber == null || phoneNumber.isEmpty())
            {
                phoneLinearLayout.setVisibility(View.GONE);
            }
            else
            {
                phoneLinearLayout.setVisibility(View.VISIBLE);
                // Each comma-separated number gets its own dial span. For "110,120" the spans
                // cover 0–3 and 4–7; start skips one character per comma, and spaces next to
                // commas stay inside the numbers.
                String[]                 numbers = phoneNumber.split(",");
                SpannableStringBuilder builder = new SpannableStringBuilder(phoneNumber);
                builder.clearSpans();

                int start = 0;
                int end;
                for (int i = 0; i < numbers.length; i++)
                {
                    end = start + numbers[i].length();
                    builder.setSpan(new MyClickText(mContext, numbers[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end + 1;
                }

                phone.setText(builder);
                // LinkMovementMethod makes the TextView pass taps to the clickable spans.
                phone.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        /**
         * 距离
         */
        public void setDistance(String distanceNumber)
        {
            if (distanceNumber != null && distanceNumber.isEmpty())
            {
                distance.setVisibility(View.GONE);
            }
            else
            {
                distance.setVisibility(View.VISIBLE);
                distance.setText(distanceNumber);
            }
        }

        public View getView()
        {
            return popView;
        }
    }

    //导航
    private void naviToTarget(LatLng end)
    {
        // The route starts at myLocation, the location stored when the activity was created, not the
        // latest fix.
        NaviHelper.routerNavi(this, myLocation, end);
    }

    /**
     * Span for one phone number, drawn in the link colour without underline.
     */
    class MyClickText extends ClickableSpan
    {
        private Context context;
        private String  clickString;

        public MyClickText(Context context, String clickString)
        {
            this.context = context;
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget)
        {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // it starts through the outer activity, so the context field is not used here.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri    data   = Uri.parse("tel:" + clickString);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
