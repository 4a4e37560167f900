/*
 * Shows a Baidu map that places the user's default car and searches for nearby points of interest
 * matching a keyword, then shows details of a tapped point in a pop-up window. Once the map has
 * loaded, the car state is requested over HTTP while a nearby search starts from the location
 * stored in preferences, and both replies arrive asynchronously through callbacks. A search reply
 * becomes a clickable overlay. Tapping one of its markers starts a detail search, and that reply
 * fills the single reusable PopUpView and opens it as an info window. The car point, the stored
 * user point, the marker bitmaps and the location client are shared fields that onDestroy
 * releases.
 */
package cn.melsavan.icfw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.request.QueryCarStateRequest;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Acts as its own POI search listener, so both list replies and detail replies come back into
 * onGetPoiResult and onGetPoiDetailResult of this activity.
 */
public class NearbyServiceActivity extends BaseActivity implements
        OnGetPoiSearchResultListener {

    private MapView mMapView = null;
    private PoiSearch mPoiSearch = null;
    private BaiduMap mBaiduMap = null;

    /**
     * Created once in onCreate and reused for every detail reply; each reply overwrites its fields
     * before it is shown again.
     */
    private PopUpView mPopUpView;
    private ProgressBar progressBar;
    /**
     * Car position in map coordinates, set either from the car-state reply or, for result code
     * 137, from the stored device location; it is null until one of those replies has been
     * handled.
     */
    private LatLng carPoint;
    /**
     * Marker bitmaps are decoded once in onCreate and recycled in onDestroy.
     */
    private Bitmap grayMark;
    private Bitmap greenMark;
    private Bitmap redMark;
    /**
     * Icon of the most recently added car marker; only this one reference is kept and recycled in
     * onDestroy.
     */
    private BitmapDescriptor bitmapDescriptor;
    private String keyword = "";
    /**
     * User position read from preferences; it is the start point for the distance shown in the
     * detail pop-up.
     */
    private LatLng pt;
    private LocationClient mLocClient;
    /**
     * Raised in onDestroy so that a car-state reply arriving later returns before touching the
     * map.
     */
    private boolean destroyed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_position);
        mContext = this;

        keyword = getIntent().getStringExtra("keyword");
        mPopUpView = new PopUpView(mContext);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
        iv_right1.setVisibility(View.GONE);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyServiceActivity.this.finish();
            }
        });
        // A missing or empty keyword falls back to the car repair string with the nearby-service
        // title; a supplied keyword is kept and the nearby-info title is used.
        if (keyword == null || keyword.isEmpty()) {
            keyword = mContext.getString(R.string.carRepair);
            tv_title.setText(R.string.nearbyService);
        } else {
            tv_title.setText(mContext.getString(R.string.nearInfo));
        }
        // 初始化加载进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // 获得百度地图实例
        mBaiduMap = mMapView.getMap();
        // 地图加载完成监听
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Searching and the car request start only after the map has loaded, via
                // locationPosition.
                locationPosition();
            }
        });
        // 地图点击监听事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on the map or on a map POI closes the pop-up info window.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });

        grayMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car3);
        greenMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car2);
        redMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car1);

        // 第一步，创建周边搜索模块检索实例
        mPoiSearch = PoiSearch.newInstance();
        // 第二步，创建poi检索结果监听者，Poi检索结果类型：POI搜索单POI结果
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    protected void onResume() {
        // The MapView is forwarded the activity's lifecycle calls, as the Baidu SDK expects, here
        // and in onPause and onDestroy.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 第六步，释放poi检索模块
        destroyed = true;
        if (mLocClient != null)
            mLocClient.stop();
        mPoiSearch.destroy();
        mMapView.onDestroy();
        if (bitmapDescriptor != null)
            bitmapDescriptor.recycle();
        if (grayMark != null && !grayMark.isRecycled())
            grayMark.recycle();
        if (greenMark != null && !greenMark.isRecycled())
            greenMark.recycle();
        if (redMark != null && !redMark.isRecycled())
            redMark.recycle();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获得周边检索结果
     *
     * @param result
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND shows a long toast; any other code except NO_ERROR
        // leaves the map unchanged.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(mContext, mContext.getString(R.string.no_result_alert),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Each successful reply adds a new overlay and makes it the marker click listener,
            // replacing the previous one; carPoint is passed along to zoomToSpan with the results.
            PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan(carPoint);
        }
    }

    /**
     * 获得POI检索详情结果
     *
     * @param result
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, mContext.getString(R.string.no_result_alert),
                    Toast.LENGTH_SHORT).show();
        } else {
            // This 0-meter text stays if any step of the calculation below throws.
            String distanceText = "0" + mContext.getString(R.string.meter);
            try {
                double d = DistanceUtil.getDistance(pt,
                        result.getLocation());// 获取经纬度间的距离
                BigDecimal b = new BigDecimal(d);
                // 设置四舍五入
                d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // NumberFormat follows the device's default locale, so decimal and grouping
                // symbols vary between devices.
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(2);
                if (d > 1000) {
                    d = d / 1000;
                    distanceText = format.format(d)
                            + mContext.getString(R.string.kilometre);
                } else {
                    distanceText = format.format(d)
                            + mContext.getString(R.string.meter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mPopUpView.setAddress(result.getAddress());
            mPopUpView.setDistance(distanceText);
            mPopUpView.setPhone(result.getTelephone());
            mPopUpView.setTitle(result.getName());

            // The pop-up view is anchored at the POI's location with a vertical offset of -80.
            InfoWindow mInfoWindow = new InfoWindow(mPopUpView.getView(),
                    result.getLocation(), -80);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * Overlay whose marker taps request a detail search for the tapped POI.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // The index is the position in the POI list given to setData, so the detail request
            // uses that POI's uid.
            PoiInfo info = getPoiResult().getAllPoi().get(index);
            if (info != null) {
                // 返回POI详细信息
                mPoiSearch
                        .searchPoiDetail((new PoiDetailSearchOption()).poiUid(info.uid));
            }
            // Returning true marks the marker click as handled.
            return true;
        }
    }

    /**
     * 地图定位POI
     */
    private void locationPosition() {
        // Without connectivity or a map view, nothing is requested or searched.
        if (!AbWifiUtil.isConnectivity(mContext) || mMapView == null)
            return;

        // The car request is sent before the stored-location check, so the car can still appear
        // when no stored position exists.
        showCarPosition(pApplication.getAccountData().getUserId(), pApplication.getAccountData().getDefaultCarId());

        double locLatitude = ProjectionApplication.getInstance()
                .getDataPreferences().getLatitude();
        double locLongitude = ProjectionApplication.getInstance()
                .getDataPreferences().getLontitude();

        // A zero latitude or longitude counts as no stored position, and the nearby search is
        // skipped.
        if (locLatitude == 0 || locLongitude == 0)
            return;

        pt = new LatLng(locLatitude, locLongitude);
        serchPoiNearBy(keyword, pt);

    }

    /**
     * 查找周边兴趣点
     */
    private void serchPoiNearBy(String keyword, LatLng latLng) {
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(new LatLng(latLng.latitude, latLng.longitude));
        option.keyword(keyword);
        // The radius is in meters, so the search covers 100 km and asks for one page of at most 30
        // POIs, ordered nearest first.
        option.radius(100000);
        option.pageCapacity(30);
        option.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(option);
    }

    /**
     * 获取车辆位置信息
     */
    private void showCarPosition(String userId, final String carId) {
        if (!AbWifiUtil.isConnectivity(mContext) || mMapView == null)
            return;

        QueryCarStateRequest queryCarStateRequest = new QueryCarStateRequest();
        queryCarStateRequest.setUserId(userId);
        queryCarStateRequest.setCarId(carId);
        // The request object is serialized with the app's Gson and sent as the req form field
        // alongside a token field.
        String requestStr = ProjectionApplication.getGson().toJson(
                queryCarStateRequest);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        if (destroyed)
                            return;
                        QueryCarStateResponse queryCarStateResponse;
                        // An HTML page in place of JSON is reported as a service error and is not
                        // parsed.
                        if (result.contains("<!DOCTYPE html")) {
                            ToastUtil
                                    .showToast(mContext, mContext.getString(R.string.Common_service_error));
                        } else {
                            queryCarStateResponse = ProjectionApplication
                                    .getGson()
                                    .fromJson(result,
                                            QueryCarStateResponse.class);
                            // Code 100 carries a car position, which is drawn as a marker after
                            // GPS-to-Baidu conversion. Code 137 uses the stored device position as
                            // the car point and turns on the live my-location layer. Any other
                            // code goes to ErrorPrompt.
                            if (queryCarStateResponse.getResultCode().equals(
                                    "100")) {
                                HAllCarInfo car = new HAllCarInfo();
                                car.setPlateNumber(queryCarStateResponse.getPlateNumber());
                                car.setLastSpeed(queryCarStateResponse.getSpeed());
                                car.setLastRevcTime(queryCarStateResponse.getHappenDate());
                                car.setLastLatitude(queryCarStateResponse.getLatitude());
                                car.setLastLongitude(queryCarStateResponse.getLongitude());
                                car.setDriverMobile(queryCarStateResponse.getDriverTEL());
                                car.setDriverName(queryCarStateResponse.getDriverName());
                                car.setEngineSpeed(queryCarStateResponse.getSpeed());
                                car.setDirection(queryCarStateResponse.getDirection());
                                car.setTermStatus(queryCarStateResponse.getRunningStatus());

                                locationCarPosition(car, true);
                            } else if (queryCarStateResponse.getResultCode()
                                    .equals("137")) {

                                Double locLatitude = pApplication.getDataPreferences().getLatitude();
                                Double locLongitude = pApplication.getDataPreferences().getLontitude();

                                // 构造定位数据
                                MyLocationData locData = new MyLocationData.Builder()
                                        .latitude(locLatitude).longitude(locLongitude).build();

                                // carPoint takes the stored location here, so a POI reply handled
                                // after this zooms with the device position.
                                carPoint = new LatLng(locLatitude, locLongitude);
                                // 设置定位数据
                                mBaiduMap.setMyLocationData(locData);

                                // 开启定位图层
                                mBaiduMap.setMyLocationEnabled(true);

                                // Any earlier client is stopped before a new one is made, so
                                // repeated 137 replies do not leave several clients running.
                                if (mLocClient != null)
                                    mLocClient.stop();
                                mLocClient = new LocationClient(mContext);
                                LocationClientOption option = new LocationClientOption();
                                option.setOpenGps(true); // 打开gps
                                option.setCoorType("bd09ll"); // 设置坐标类型
                                // A scan span of 1000 ms requests a fix every second, and
                                // FOLLOWING mode keeps the map following the my-location point.
                                option.setScanSpan(1000);
                                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                        MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
                                mLocClient.setLocOption(option);
                                mLocClient.start();
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext,
                                        queryCarStateResponse.getResultCode());
                            }
                        }
                    }
                });

    }

    /**
     * 定位车辆位置
     *
     * @param car          车辆信息
     * @param needChanged  是否需要将GPS坐标转换为百度坐标
     */
    private void locationCarPosition(HAllCarInfo car, boolean needChanged) {
        if (!AbWifiUtil.isConnectivity(mContext) || mMapView == null)
            return;

        carPoint = new LatLng(Double.valueOf(car.getLastLatitude()),
                Double.valueOf(car.getLastLongitude()));
        MarkerOptions markerOptions;
        // When needChanged is true, the raw GPS coordinates are converted into Baidu's coordinate
        // system through BaiduMapTool before the marker is placed.
        if (needChanged)
            carPoint = BaiduMapTool.gpsToBaidu(carPoint);
        final BitmapDrawable drawable;
        // Status 0 and 1 both use the green mark rotated to the car's direction, and 2 uses the
        // gray mark. Any other status is rewritten to 2 on the car object and drawn gray with
        // direction "0".
        if (car.getTermStatus().equals("0")) {// 行驶
            drawable = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(greenMark, car.getDirection()));
        } else if (car.getTermStatus().equals("1")) {// 怠速
            drawable = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(greenMark, car.getDirection()));
        } else if (car.getTermStatus().equals("2")) {// 停车
            drawable = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(grayMark, car.getDirection()));
        } else {//默认为停车
            car.setTermStatus("2");
            drawable = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(grayMark, "0"));
        }
        // Each call overwrites the field, so only the newest marker icon stays referenced.
        bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(drawable.getBitmap());

        markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(carPoint);
        mBaiduMap.addOverlay(markerOptions);

    }

    // 弹出窗口
    private class PopUpView {
        Context mContext;
        View popView;

        TextView title;
        TextView address;
        TextView phone;
        TextView distance;
        LinearLayout phoneLinearLayout;
        ImageView img;

        /**
         * The layout is inflated once without a parent, and its exit image closes the info window
         * that displays this view.
         */
        public PopUpView(Context mContext) {
            this.mContext = mContext;
            popView = LayoutInflater.from(mContext).inflate(
                    R.layout.car_nearby_service, null);
            title = (TextView) popView.findViewById(R.id.map_bubbleTitle);
            address = (TextView) popView.findViewById(R.id.POI_ADDRESS);
            phone = (TextView) popView.findViewById(R.id.POI_PHONE);
            distance = (TextView) popView.findViewById(R.id.POI_DISTANCE);
            phoneLinearLayout = (LinearLayout) popView.findViewById(R.id.ddd);
            img = (ImageView) popView.findViewById(R.id.ib_exit);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.hideInfoWindow();
                }
            });
        }

        public void setTitle(String text) {
            // An empty string hides the title; otherwise the title is made visible with the given
            // text. setAddress and setDistance follow the same rule.
            if (text != null && text.isEmpty())
                title.setVisibility(View.GONE);
            else {
                title.setVisibility(View.VISIBLE);
                title.setText(text);
            }
        }

        public void setAddress(String text) {
            if (text != null && text.isEmpty())
                address.setVisibility(View.GONE);
            else {
                address.setVisibility(View.VISIBLE);
                address.setText(text);
            }
        }

        public void setPhone(String text) {
            // A null or empty phone string hides the whole phone row.
            if (text != null && !text.isEmpty()) {
                phoneLinearLayout.setVisibility(View.VISIBLE);
                // 每个以逗号分隔的号码单独设置为可点击拨号
                String[] str = text.split(",");
                // Any spans already on the builder are removed before the per-number spans are
                // added.
                SpannableStringBuilder s = new SpannableStringBuilder(text);
                s.clearSpans();
                int beginIndex = 0;
                for (int i = 0; i < str.length; i++) {
                    int endIndex = beginIndex + str[i].length();
                    s.setSpan(new MyClickText(mContext, str[i]), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    beginIndex = endIndex + 1;
                }
                phone.setText(s);
                // LinkMovementMethod lets the ClickableSpans in this text view receive taps.
                phone.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                phoneLinearLayout.setVisibility(View.GONE);
            }
        }

        public void setDistance(String text) {
            if (text != null && text.isEmpty())
                distance.setVisibility(View.GONE);
            else {
                distance.setVisibility(View.VISIBLE);
                distance.setText(text);
            }
        }

        public View getView() {
            return popView;
        }
    }

    /**
     * 自定义电话点击类
     */
    class MyClickText extends ClickableSpan {

        private Context context;
        private String clickString;

        /**
         * Each span holds one number taken from the comma-separated phone text.
         */
        public MyClickText(Context mContext, String clickString) {
            this.context = mContext;
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the number in the paint's link color, without an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View arg0) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // and startActivity runs on the enclosing activity.
            Intent localIntent = new Intent("android.intent.action.DIAL");
            localIntent.setData(Uri.parse("tel:" + clickString));
            startActivity(localIntent);
        }
    }
}
