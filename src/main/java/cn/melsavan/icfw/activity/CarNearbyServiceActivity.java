/*
 * Shows a Baidu map centred on the user's default car, or on a stored device location, and adds
 * numbered markers for the service points passed in the launching intent. onCreate registers the
 * map callbacks. Once the map has loaded, it either queries the car's state over HTTP
 * (showCarPosition, then locationCarPosition) or uses the saved latitude and longitude and starts
 * location updates. Each branch then calls showSerivcesDataMarker, which adds the markers through
 * CarPosInfo and zooms around carPoint. carPoint is shared state: whichever branch runs sets it,
 * and it is later used for zooming and for POI distances. Tapping a marker or POI fills PopUpView
 * and shows it as an info window.
 */
package cn.melsavan.icfw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.LocationData;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CarNearbyServiceActivity extends BaseActivity implements OnGetPoiSearchResultListener {
    private MapView mMapView = null;
    private PoiSearch mPoiSearch = null;
    private BaiduMap mBaiduMap = null;

    private String keyword = "";
    /**
     * Set either from the car-state response (converted to Baidu coordinates) or from the stored
     * preference location; used as the zoom anchor and as the origin for POI distances.
     */
    private LatLng carPoint;
    /**
     * Holds the icon of the single car marker so onDestroy can recycle it; stays null when no car
     * marker was drawn.
     */
    private BitmapDescriptor bitmapDescriptor;
    private Bitmap grayMark,greenMark,redMark;

    private boolean isFirstLoc = true; // 是否首次定位
    private LocationClient mLocClient;
    private PopUpView mPopUpView;
    private ProgressBar progressBar;
    CarPosInfo carposInfo;
    /**
     * Order matters: the position of an entry in this list is the "info" index stored on its
     * marker by CarPosInfo.addToMap, and the click listener reads the list back by that index.
     */
    ArrayList<LocationData> serviceDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_position);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext.getString(R.string.main_navigation_message));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Both extras are optional; a missing "LoactionData" leaves serviceDataList null, and
        // showSerivcesDataMarker then adds no service markers.
        keyword = getIntent().getStringExtra("keyword");
        serviceDataList = (ArrayList<LocationData>) getIntent().getSerializableExtra("LoactionData");

        mPopUpView = new PopUpView(mContext);

        if(keyword!=null&&!keyword.isEmpty())
        {
            tv_title.setText(mContext.getString(R.string.nearInfo));
        }
        else
        {
            // Without a keyword from the caller, it falls back to the car-repair string and the
            // generic nearby-service title.
            keyword = mContext.getString(R.string.carRepair);
            tv_title.setText(R.string.nearbyService);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);


        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();


        carposInfo = new CarPosInfo(mBaiduMap);
        // Starts from an empty option list so that only service-point markers go through
        // CarPosInfo and get click indexes.
        carposInfo.getOverlayOptions().clear();

        // 地图加载完成后显示车辆或当前位置及服务点
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                final String userIdString=pApplication.getAccountData().getUserId();
                final String carIdString=pApplication.getAccountData().getDefaultCarId();

                // Both ids must be present to ask the server for the car; otherwise the device's
                // saved position stands in as carPoint.
                if(!TextUtils.isEmpty(carIdString)&&!TextUtils.isEmpty(userIdString))
                {
                    showCarPosition(pApplication.getAccountData().getUserId(),pApplication.getAccountData().getDefaultCarId());
                }
                else
                {

                    double lat,lon;
                    lat=pApplication.getDataPreferences().getLatitude();
                    lon=pApplication.getDataPreferences().getLontitude();

                    MyLocationData locData = new MyLocationData.Builder()
                            .latitude(lat).longitude(lon).build();

                    carPoint=new LatLng(lat,lon);
                    mBaiduMap.setMyLocationData(locData);
                    mBaiduMap.setMyLocationEnabled(true);


                    // Created only in this branch, which is why onDestroy checks it for null
                    // before stopping it.
                    mLocClient=new LocationClient(mContext);
                    // 设置定位参数
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true); // 打开gps
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    // Requests a location fix every 1000 ms in Baidu's bd09ll coordinates;
                    // FOLLOWING mode keeps the map centred on the reported position.
                    option.setScanSpan(1000);
                    mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
                    mLocClient.setLocOption(option);
                    mLocClient.start();
                    showSerivcesDataMarker();
                }
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null) {
                    return false;
                }
                // The car marker is added directly with addOverlay and has no extra info, so
                // tapping it does nothing here; only markers created by CarPosInfo carry an "info"
                // index.
                if(marker.getExtraInfo()==null)
                    return false;
                Bundle bundle = marker.getExtraInfo();
                int index = bundle.getInt("info");
                if(-1 != index) {
                    mPopUpView.setAddress(serviceDataList.get(index).getAddress());
                    mPopUpView.setDistance(serviceDataList.get(index).getDistance());
                    mPopUpView.setPhone(serviceDataList.get(index).getTelephone());
                    mPopUpView.setTitle(serviceDataList.get(index).getName());
                    LatLng point = serviceDataList.get(index).getLatLng();
                    // The -80 pixel offset places the window above the marker icon instead of on
                    // top of it.
                    InfoWindow mInfoWindow = new InfoWindow(mPopUpView.getView(), point, -80);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return false;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });

        // Decoded once and reused as the base image; locationCarPosition rotates a copy per car
        // direction.
        grayMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car3);
        greenMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car2);
        redMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car1);

        mPoiSearch = PoiSearch.newInstance();
        // Search results come back through onGetPoiResult and onGetPoiDetailResult on this
        // activity.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }



    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁检索
        mPoiSearch.destroy();
        // The location client exists only when the map used the stored position rather than a
        // server-reported car.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
        mMapView.onDestroy();

        // Icons and base bitmaps are released after the MapView is destroyed, so the map no longer
        // draws them.
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
        }
        if (grayMark != null && !grayMark.isRecycled()) {
            grayMark.recycle();
        }
        if (greenMark != null && !greenMark.isRecycled()) {
            greenMark.recycle();
        }
        if (redMark != null && !redMark.isRecycled()) {
            redMark.recycle();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
     *
     * @param result
     */
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Any error code shows the no-result toast and no info window.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(CarNearbyServiceActivity.this, mContext.getString(R.string.no_result_alert), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Default shown if the distance calculation throws, for example before carPoint has
            // been set.
            String distanceText="0"+mContext.getString(R.string.meter);
            try {
                double dis = DistanceUtil.getDistance(carPoint, result.getLocation());
                BigDecimal b = new BigDecimal(dis);
                // Rounds to two decimals and switches to kilometres above 1000 m: 1234.567 becomes
                // 1234.57 and shows as "1.23" plus the kilometre string; 850.126 shows as "850.13"
                // plus the metre string.
                dis = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(2);
                if (dis > 1000) {
                    distanceText = nf.format(dis / 1000) + mContext.getString(R.string.kilometre);
                } else {
                    distanceText = nf.format(dis) + mContext.getString(R.string.meter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPopUpView.setAddress(result.getAddress());
            mPopUpView.setDistance(distanceText);
            mPopUpView.setPhone(result.getTelephone());
            mPopUpView.setTitle(result.getName());

            InfoWindow mInfoWindow = new InfoWindow(mPopUpView.getView(), result.getLocation(), -80);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }

    }

    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND shows the no-result toast; other non-success errors
        // are dropped silently.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(CarNearbyServiceActivity.this, mContext.getString(R.string.no_result_alert), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            MyPoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
            // Replaces the marker listener set in onCreate, so from here on marker taps go to the
            // POI overlay rather than the service-point handler.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    private void showCarPosition(String userId, String carId) {
        // Offline, it skips the request and only draws the service markers around the current
        // carPoint.
        if (!AbWifiUtil.isConnectivity(mContext)) {
            showSerivcesDataMarker();
            return;
        }
        if (mMapView == null)
            return;
        QueryCarStateRequest queryCarStateRequest = new QueryCarStateRequest();

        queryCarStateRequest.setUserId(userId);
        queryCarStateRequest.setCarId(carId);
        String json = ProjectionApplication.getGson().toJson(queryCarStateRequest);
        HttpParams params = new HttpParams();
        params.put("req", json);
        // The request body is the Gson-serialised QueryCarStateRequest sent as the "req" form
        // field.
        params.put("token", "YOUR_TOKEN");

        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The callback can arrive after the user has left; isDestroyed guards against
                // touching a torn-down map.
                if (!isDestroyed())
                    showSerivcesDataMarker();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (isDestroyed())
                    return;
                // An HTML page in the body means the server answered with an error page instead of
                // JSON, so it warns and falls back to the service markers.
                if(t.contains("<!DOCTYPE html"))
                {
                    ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                    showSerivcesDataMarker();
                }
                else
                {
                    QueryCarStateResponse queryCarStateResponse = ProjectionApplication.getGson().fromJson(t, QueryCarStateResponse.class);
                    // Result code "100" is the success case; any other code is shown through
                    // ErrorPrompt before falling back.
                    if (queryCarStateResponse.getResultCode().equals("100")) {
                        HAllCarInfo hAllCarInfo = new HAllCarInfo();
                        hAllCarInfo.setPlateNumber(queryCarStateResponse.getPlateNumber());
                        hAllCarInfo.setLastSpeed(queryCarStateResponse.getSpeed());
                        hAllCarInfo.setLastRevcTime(queryCarStateResponse.getHappenDate());
                        hAllCarInfo.setLastLatitude(queryCarStateResponse.getLatitude());
                        hAllCarInfo.setLastLongitude(queryCarStateResponse.getLongitude());
                        hAllCarInfo.setDriverMobile(queryCarStateResponse.getDriverTEL());
                        hAllCarInfo.setDriverName(queryCarStateResponse.getDriverName());
                        // The response speed fills both the last-speed and engine-speed fields.
                        hAllCarInfo.setEngineSpeed(queryCarStateResponse.getSpeed());
                        hAllCarInfo.setDirection(queryCarStateResponse.getDirection());
                        hAllCarInfo.setTermStatus(queryCarStateResponse.getRunningStatus());
                        // true asks locationCarPosition to convert the reported GPS coordinates to
                        // Baidu coordinates.
                        locationCarPosition(hAllCarInfo, true);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, queryCarStateResponse.getResultCode());
                        showSerivcesDataMarker();
                    }
                }
            }
        });


    }

    private void locationCarPosition(HAllCarInfo hAllCarInfo, boolean isChange) {
        if (!AbWifiUtil.isConnectivity(mContext))
            return;
        if (mMapView == null)
            return;

        // The latitude and longitude arrive as strings and are parsed here; a non-numeric value
        // throws NumberFormatException.
        carPoint = new LatLng(Double.valueOf(hAllCarInfo.getLastLatitude()), Double.valueOf(hAllCarInfo.getLastLongitude()));
        if (isChange)
            carPoint = BaiduMapTool.gpsToBaidu(carPoint);

        BitmapDrawable bd = null;
        // Status "0" and "1" both draw the green icon rotated by the reported direction, and "2"
        // draws the gray one. Any other status is rewritten to "2" and drawn gray with rotation
        // "0".
        if (hAllCarInfo.getTermStatus().equals("0")) {
            bd = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(greenMark, hAllCarInfo.getDirection()));
        } else if (hAllCarInfo.getTermStatus().equals("1")) {
            bd = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(greenMark, hAllCarInfo.getDirection()));
        } else if (hAllCarInfo.getTermStatus().equals("2")) {
            bd = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(grayMark, hAllCarInfo.getDirection()));
        } else {

            hAllCarInfo.setTermStatus("2");
            bd = new BitmapDrawable(getResources(), ImageUtil.rotationBitmap(grayMark, "0"));
        }
        // Service markers are drawn only once the car icon has been added, so the zoom includes
        // the car position.
        if (!bd.getBitmap().isRecycled()) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
            MarkerOptions mMarkerOptions = new MarkerOptions().icon(bitmapDescriptor).position(carPoint);



            mBaiduMap.addOverlay(mMarkerOptions);
            showSerivcesDataMarker();
        }

    }

    private void showSerivcesDataMarker() {
        if(serviceDataList!=null)
        {
            // Incremented before use, so the first service point gets icon "Icon_mark1.png", the
            // second "Icon_mark2.png", and so on, matching the list order.
            int dataListItemIndex=0;
            for (LocationData servicesData : serviceDataList)
            {
                dataListItemIndex++;
                LatLng point=new LatLng(servicesData.getLatitude(), servicesData.getLongitude()); //获取Mark的位置信息
                BitmapDescriptor bitmap;

                //按序号选取图标
                bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark"+dataListItemIndex+".png");


                //构建Marker图标
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                carposInfo.getOverlayOptions().add(option);
            }
        }
        // Service markers are added only through CarPosInfo, so each one gets its list index as
        // extra info.
        carposInfo.addToMap();
        // Zooms around the service markers while also taking carPoint into account.
        carposInfo.zoomToSpan(carPoint);
    }

    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // The tapped index points into the current PoiResult; the detail request by uid is
            // answered in onGetPoiDetailResult, which opens the info window.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            if (poi != null) {
                mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
            }
            // Returning true marks the click as handled by this overlay.
            return true;
        }
    }

    /**
     * One inflated bubble view is reused for every info window; each setter updates one row and
     * hides it when given an empty string.
     */
    private class PopUpView {
        Context mContext;
        View popView;
        TextView title, address, phone, distance;
        ImageView img;

        public PopUpView(Context mContext) {
            this.mContext = mContext;
            popView = LayoutInflater.from(mContext).inflate(R.layout.car_nearby_service, null);
            title = (TextView) popView.findViewById(R.id.map_bubbleTitle);
            address = (TextView) popView.findViewById(R.id.POI_ADDRESS);
            phone = (TextView) popView.findViewById(R.id.POI_PHONE);
            distance = (TextView) popView.findViewById(R.id.POI_DISTANCE);
            img = (ImageView) popView.findViewById(R.id.ib_exit);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.hideInfoWindow();
                }
            });
        }

        public void setTitle(String text) {
            // Only a non-null empty string hides the row; null takes the visible branch and clears
            // the text.
            if(text!=null&&text.isEmpty())
            {
                title.setVisibility(View.GONE);
            }
            else
            {
                title.setVisibility(View.VISIBLE);
                title.setText(text);
            }
        }

        public void setAddress(String text) {

            if(text!=null&&text.isEmpty())
            {
                address.setVisibility(View.GONE);
            }
            else
            {
                address.setVisibility(View.VISIBLE);
                address.setText(text);
            }

        }

        public void setPhone(String text) {
            if(text==null||text.isEmpty())
            {
                phone.setVisibility(View.GONE);
            }
            else
            {
                phone.setVisibility(View.VISIBLE);

                // Each comma-separated number gets its own dial span: for "123,456" the spans
                // cover 0–3 and 4–7, and the +1 skips the comma.
                String[] split = text.split(",");
                SpannableStringBuilder style = new SpannableStringBuilder(
                        text);
                // Removes any spans carried over from a previous text before new ones are set.
                style.clearSpans();
                int start = 0;
                for (int i = 0; i < split.length; i++) {
                    int end = start + split[i].length();
                    // 1 创建自己规则的clickablespan
                    style.setSpan(new MyClickText(mContext, split[i]), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end + 1;
                }
                // 2 设置文本
                phone.setText(style);
                // 3 开始响应点击事件
                phone.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        public void setDistance(String text) {
            if(text!=null&&text.isEmpty())
            {
                distance.setVisibility(View.GONE);
            }
            else
            {
                distance.setVisibility(View.VISIBLE);
                distance.setText(text);
            }

        }

        public View getView() {
            return popView;
        }
    }

    // 地图电话设置
    class MyClickText extends ClickableSpan {
        private String clickString;
        private Context context;

        public MyClickText(Context context, String clickString) {
            this.context = context;
            this.clickString = clickString;
        }

        @Override
        public void onClick(View v) {

            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            dialIntent.setData(Uri.parse("tel:" + clickString));
            startActivity(dialIntent);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the theme link colour but drops the underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Holds the service-point marker options and adds them to the map as markers tagged with their
     * index. Its own onMarkerClick is not the listener registered in onCreate.
     */
    class CarPosInfo extends OverlayManager {

        public boolean mVisible = true;
        List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
        public CarPosInfo(BaiduMap baiduMap) {

            super(baiduMap);
        }

        @Override
        public boolean onMarkerClick(final Marker marker) {
            // Consumes the click and does nothing else.
            return true;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            return optionsList;
        }

        public void setData(List<OverlayOptions> optionsList) {
            this.optionsList = optionsList;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        @Override
        public void addToMap() {
            if (mBaiduMap == null) {
                return;
            }
            // Clears this manager's earlier overlays before adding, so a repeat call redraws what
            // the option list now holds.
            removeFromMap();
            List<OverlayOptions> options = getOverlayOptions();

            if (options != null) {
                mOverlayOptionList.addAll( getOverlayOptions());
            }
            int mIndex=0;
            for (OverlayOptions option : mOverlayOptionList) {
                // The cast assumes every option is a MarkerOptions, which holds for what
                // showSerivcesDataMarker adds.
                Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                Bundle bundle = new Bundle();
                // The index follows insertion order and so matches the position in serviceDataList
                // that the click listener reads.
                bundle.putInt("info", mIndex);
                marker.setExtraInfo(bundle);
                mOverlayList.add(marker);
                mIndex++;
            }
        }

    }

}
