/*
 * Shows one car's latest position on a map as a marker, a trail line and a popup with speed,
 * update time and status, and refreshes it every three seconds. The starting position comes from
 * intent extras when init_type is "1". Once the map reports it has loaded, switchWorkMode clears
 * it, locationCarPosition draws the car and the view zooms to it. A Timer posts a message every
 * three seconds to MyHandler, which calls showCarPosition on the main thread; that method queries
 * the car state, replaces carInfo and calls locationCarPosition again. The timer is cancelled in
 * onPause and re-created in onResume or startWorkMode, and the map and bitmaps are released in
 * onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Constants;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.request.QueryCarStateRequest;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时位置也
 */
public class CarRealTimePositionActivity extends BaseActivity {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private ProgressBar progressBar;
    /**
     * Null whenever no refresh is scheduled; onResume and startWorkMode create a timer only while
     * it is null, and onPause and onDestroy cancel it and reset it to null, so the two starters do
     * not stack timers.
     */
    private Timer timer = null;
    private String userid;
    private ImageView iv_carMode;// 车辆模式
    private ImageView iv_personMode;
    private ImageView iv_fence;// 电子围栏
    /**
     * The three marker bitmaps are decoded in onCreate and recycled in onDestroy;
     * locationCarPosition picks gray, yellow or green from the device and terminal status.
     */
    private Bitmap greenMark;//跑点
    private Bitmap yellowMark;
    private Bitmap grayMark;
    /**
     * Only mode 2 does anything in startWorkMode and builds the popup in initWorkModeView;
     * onMapLoaded passes this value as both the new mode and the old mode.
     */
    private int mWorkMode = 2;////设置为车辆模式
    /**
     * Starts empty and is filled from intent extras in onCreate, then replaced whole by each
     * successful state query; its latitude and longitude strings decide whether anything is drawn.
     */
    private HAllCarInfo carInfo = new HAllCarInfo();
    private String carid;
    /**
     * Every converted position is appended and the list is never cleared, so the polyline traces
     * every point received since the activity was created.
     */
    private List<LatLng> geoPointList = new ArrayList<LatLng>();
    /**
     * Kept so the previous marker and trail can be removed when new ones are added.
     */
    private Marker mMarker = null;
    private Polyline mPolyline = null;
    private View poiDetailView;
    /**
     * The car's latest position after conversion to map coordinates; the popup and the first zoom
     * both target it.
     */
    protected LatLng pt;
    /**
     * Created during construction on the main thread, so messages sent from the Timer threads are
     * handled there and the map work runs on the UI thread.
     */
    MyHandler timerHandler = new MyHandler(this);

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity reachable; every message triggers one position query, whatever its what
     * value.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CarRealTimePositionActivity> mActivity;

        public MyHandler(CarRealTimePositionActivity activity) {
            mActivity = new WeakReference<CarRealTimePositionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            mActivity.get().showCarPosition();
        }
    }

    /**
     * 初始化车辆信息详情信息
     */
    private void initPOIDetailView() {
        // The popup is built once; later calls do nothing while it is on the map. Without both
        // coordinates nothing is added to the map.
        if (mMapView != null && (poiDetailView == null || poiDetailView.getParent() == null)) {
            poiDetailView = super.getLayoutInflater().inflate(R.layout.vehicle_track_popup,
                    null);
            if (!TextUtils.isEmpty(carInfo.getLastLatitude())
                    && !TextUtils.isEmpty(carInfo.getLastLongitude())) {
                // The coordinate strings are parsed as doubles and converted from GPS coordinates
                // into the map's coordinate system before the popup is placed at that point.
                pt = new LatLng(Double.valueOf(carInfo.getLastLatitude()),
                        Double.valueOf(carInfo.getLastLongitude()));
                pt = BaiduMapTool.gpsToBaidu(pt);
                MapViewLayoutParams mapViewLayoutParams2 = new MapViewLayoutParams.Builder()
                        .width(-2).height(-2).yOffset(-81)
                        .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                        .position(pt).build();

                mMapView.addView(poiDetailView, mapViewLayoutParams2);

                TextView t1 = (TextView) poiDetailView.findViewById(R.id.speed_tv);
                TextView t2 = (TextView) poiDetailView.findViewById(R.id.lastUpdateTime_tv);
                TextView t3 = (TextView) poiDetailView.findViewById(R.id.state_tv);
                t1.setText(mContext.getString(R.string.speedColon)
                        + carInfo.getLastSpeed() + "km/h");
                t2.setText(carInfo.getLastRevcTime());
                // Device status "0" pairs the device-status label with an unknown state; any other
                // status appends the text for the terminal status code.
                if ("0".equals(carInfo.getDeviceStatus())) {
                    t3.setText(Constants.getDeviceStatusByCode(carInfo.getDeviceStatus())+
                            ":" + mContext.getString(R.string.unknownStr));
                } else {
                    t3.setText(Constants.getDeviceStatusByCode(carInfo.getDeviceStatus())
                            + ":" + Constants.getTermStatusByCode(carInfo.getTermStatus()));
                }
                poiDetailView.setVisibility(View.VISIBLE);

            }

        }
    }

    /***
     * 更新数据
     */
    private void POIDetailUpdateView() {
        // Only called from locationCarPosition after pt has been set from non-empty coordinates,
        // so the initPOIDetailView call below does attach the popup when it is missing.
        if (mMapView == null) {
            return;
        }

        if (poiDetailView == null || poiDetailView.getParent() == null) {
            initPOIDetailView();
        }

        // Unlike the first placement, this layout also sets an alignment; updateViewLayout then
        // moves the existing popup to the new pt instead of adding a second one.
        MapViewLayoutParams mapViewLayoutParams2 = new MapViewLayoutParams.Builder()
                .width(-2).height(-2).yOffset(-81).align(4, 0)
                .position(pt)
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build();

        TextView tv_1 = (TextView) poiDetailView.findViewById(R.id.speed_tv);
        TextView tv_2 = (TextView) poiDetailView.findViewById(R.id.lastUpdateTime_tv);
        TextView tv_3 = (TextView) poiDetailView.findViewById(R.id.state_tv);

        tv_1.setText(mContext.getString(R.string.speedColon)
                + carInfo.getLastSpeed() + "km/h");
        tv_2.setText(carInfo.getLastRevcTime());
        if ("0".equals(carInfo.getDeviceStatus())) {
            tv_3.setText(Constants.getDeviceStatusByCode(carInfo.getDeviceStatus())
                    + ":" + mContext.getString(R.string.unknownStr));
        } else {
            tv_3.setText(Constants.getDeviceStatusByCode(carInfo.getDeviceStatus())
                    + ":" + Constants.getTermStatusByCode(carInfo.getTermStatus()));
        }
        mMapView.updateViewLayout(poiDetailView, mapViewLayoutParams2);

    }

    /**
     * 根据工作模式显示相对应的图标
     *
     * @param workMode
     */
    private void initWorkModeView(int workMode) {
        // Modes 0 and 1 only toggle the three icons; mode 2 hides all three and builds the
        // position popup.
        switch (workMode) {
            case 0:// 电子围栏模式
                iv_carMode.setVisibility(View.GONE);
                iv_personMode.setVisibility(View.VISIBLE);
                iv_fence.setVisibility(View.VISIBLE);
                break;
            case 1:// 人员模式
                iv_carMode.setVisibility(View.VISIBLE);
                iv_personMode.setVisibility(View.GONE);
                iv_fence.setVisibility(View.GONE);
                break;
            case 2:// 车辆模式
                iv_carMode.setVisibility(View.GONE);
                iv_personMode.setVisibility(View.GONE);
                iv_fence.setVisibility(View.GONE);
                // Runs once from onCreate before the map has loaded and again from switchWorkMode;
                // while the popup is still attached, the second call adds nothing.
                initPOIDetailView();
                break;
            default:
                break;
        }

    }

    /**
     * 根据工作模式启动相应的服务
     *
     * @param workMode
     */
    private void startWorkMode(int workMode) {
        switch (workMode) {
            case 2:// 车辆锚点
                // locationCarPosition sets pt first, and the zoom below targets pt, so this order
                // matters.
                locationCarPosition();
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder()
                                .target(pt)
                                .zoom(mBaiduMap.getMaxZoomLevel() - 7)
                                .build());
                mBaiduMap.animateMapStatus(u);
                progressBar.setVisibility(View.GONE);
                // Starts the refresh only if onResume has not already done so; the first tick
                // comes after 3 s, then one every 3 s.
                if (timer == null) {
                    Log.d(getClass().toString(), "startWorkMode  this.timer ==null");
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // MyHandler does not read what, so this message is handled like the
                            // one sent by the onResume timer.
                            Message msg = new Message();
                            msg.what = 1;
                            timerHandler.sendMessage(msg);
                        }
                    }, 3 * 1000, 3 * 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据工作模式结束相应的业务
     *
     * @param workMode
     */
    private void endWorkMode(int workMode) {
        switch (workMode) {
            default:
                break;
        }
    }

    /**
     * 工作模式切换
     *
     * @param workMode
     */
    private void switchWorkMode(int curWorkMode, int oldWorkMode) {
        // The map is cleared before the old mode ends and the new mode starts; called from
        // onMapLoaded with mode 2 as both arguments, this redraws the car and starts the timer if
        // none is running.
        mBaiduMap.clear();
        endWorkMode(oldWorkMode);
        initWorkModeView(curWorkMode);
        startWorkMode(curWorkMode);
    }

    /***
     * 定位车辆位置
     */
    private void locationCarPosition() {
        // With no connectivity, the progress bar is hidden and nothing is drawn; after onDestroy,
        // mMapView is null and the method returns as well.
        if (!AbWifiUtil.isConnectivity(mContext)) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        if (mMapView == null) {
            return;
        }
        //开始获取位置锚点
        if (!TextUtils.isEmpty(carInfo.getLastLatitude())
                && !TextUtils.isEmpty(carInfo.getLastLongitude())) {
            LatLng ll = new LatLng(Double.valueOf(carInfo.getLastLatitude()),
                    Double.valueOf(carInfo.getLastLongitude()));
            pt = ll;
            pt = BaiduMapTool.gpsToBaidu(pt);
            // Appended on every call, even when the car has not moved, so repeated points build up
            // in the trail.
            geoPointList.add(pt);

            // The point goes to screen pixels, moves down by half the green icon's height, then
            // converts back; a 40-pixel-high icon, for example, shifts the marker position 20
            // pixels down.
            Point currentPoint = mBaiduMap.getProjection().toScreenLocation(pt);
            currentPoint.y += (int) (greenMark.getHeight() * 0.5);
            LatLng pt2 = mBaiduMap.getProjection().fromScreenLocation(currentPoint);
            Bitmap bitmap;
            // Device status "0" uses the unrotated gray icon; otherwise terminal status "2" picks
            // yellow and any other status picks green, each rotated by the car's direction.
            if (carInfo.getDeviceStatus().equals("0")) {//判断是否上线
                bitmap = this.grayMark;
            } else {
                //判断是否熄火
                if (carInfo.getTermStatus().equals("2")) {
                    bitmap = ImageUtil.rotationBitmap(this.yellowMark, carInfo.getDirection());
                } else {
                    bitmap = ImageUtil.rotationBitmap(this.greenMark, carInfo.getDirection());
                }
            }

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

            MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(pt2);

            // Removing the old marker first leaves only one car marker on the map.
            if (mMarker != null) {
                mMarker.remove();
            }
            mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

            // A polyline needs at least two points, so the trail first appears with the second
            // position received.
            if (geoPointList != null && geoPointList.size() >= 2) {
                Polyline temPolyline = null;

                // The new line is added before the old one is removed, so the trail stays visible
                // between refreshes.
                if (mPolyline != null) {
                    temPolyline = mPolyline;
                }

                OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAAFF0000)
                        .points(geoPointList);
                mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                if (temPolyline != null) {
                    temPolyline.remove();
                }
            }

            // Each refresh recentres on the shifted marker point without changing the zoom.
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(pt2).build());
            mBaiduMap.animateMapStatus(u);
            POIDetailUpdateView();
        }
    }

    /**
     * 设置监听器
     */
    private void setlisterner() {
        iv_carMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        iv_personMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        iv_fence.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_position);
        //绑定控件
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.realtime_positioning));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出当前界面
                finish();
            }
        });
        //触发分享事件
        iv_right1.setVisibility(View.VISIBLE);
        iv_right1.setImageResource(R.drawable.message_type_share);
        iv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入位置分享界面
                Intent intent = new Intent(mContext, ShareMemListActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("Latitude", carInfo.getLastLatitude());
                intent.putExtra("LastLong", carInfo.getLastLongitude());
                intent.putExtra("address", carInfo.getAddress());
                startActivity(intent);
            }
        });



        // userid and carid are read once here and sent with every state query.
        userid = pApplication.getAccountData().getUserId();
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            if (localBundle.getString("carid") != null) {
                carid = localBundle.getString("carid");
            }
            //传递对象的方式
            if (localBundle.getString("init_type") != null && "1".equals(localBundle.getString("init_type"))) {
                carInfo.setLastLatitude(localBundle.getString("lastLatitude"));
                carInfo.setLastLongitude(localBundle.getString("lastLongitude"));
                carInfo.setDirection(localBundle.getString("Direction"));
                carInfo.setTermStatus(localBundle.getString("TermStatus"));
                carInfo.setLastRevcTime(localBundle.getString("LastRevcTime"));
                carInfo.setLastSpeed(localBundle.getString("LastSpeed"));
                carInfo.setDeviceStatus(localBundle.getString("DeviceStatus"));
            }
        }

        iv_fence = (ImageView) findViewById(R.id.iv_fence);
        iv_carMode = (ImageView) findViewById(R.id.iv_car_mode);
        iv_personMode = (ImageView) findViewById(R.id.iv_person_mode);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Drawing, zooming and the timer start in startWorkMode all wait until the map reports it
        // has loaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.d(getClass().toString(), "onMapLoaded");
                switchWorkMode(mWorkMode, mWorkMode);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iv_fence.setVisibility(View.GONE);//隐藏电子围栏

        grayMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car3);
        greenMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car2);
        yellowMark = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car5);

        // Called before the map has loaded; for mode 2 it tries to place the popup, and the same
        // call runs again after load through switchWorkMode.
        initWorkModeView(mWorkMode);//初始化界面
        setlisterner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        // Setting mMapView to null makes showCarPosition and locationCarPosition skip their work
        // if a tick or a response arrives after destruction.
        mMapView.onDestroy();
        mMapView = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing queued messages and nulling the handler stops pending ticks; the task created
        // in onResume checks the handler for null before sending.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        if (greenMark != null && !greenMark.isRecycled()) {
            greenMark.recycle();
        }
        if (yellowMark != null && !yellowMark.isRecycled()) {
            yellowMark.recycle();
        }
        if (grayMark != null && !grayMark.isRecycled()) {
            grayMark.recycle();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(getClass().toString(), "onPause");
        // Stops polling while the screen is hidden; onResume builds a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        this.mMapView.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(getClass().toString(), "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.d(getClass().toString(), "onResume");
        if (mMapView != null) {
            mMapView.onResume();
        }

        // Polling restarts on every resume, with the first query 3 s later and then one every 3 s.
        if (timer == null) {
            Log.d(getClass().toString(), "onResume   this.timer == null");
            this.timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (timerHandler != null) {
                        Message msg = new Message();
                        timerHandler.sendMessage(msg);
                    }
                }
            }, 3 * 1000, 3 * 1000);
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void showCarPosition() {
        Log.d(getClass().toString(), "showCarPosition");
        // Skipped without connectivity or after the map is destroyed, and the user sees nothing in
        // that case.
        if (AbWifiUtil.isConnectivity(mContext) && mMapView != null) {
            QueryCarStateRequest queryCarStateRequest = new QueryCarStateRequest();
            queryCarStateRequest.setUserId(userid);
            queryCarStateRequest.setCarId(carid);

            String requestStr = ProjectionApplication.getGson().toJson(queryCarStateRequest);

            HttpParams params = new HttpParams();
            params.put("req",requestStr);
            params.put("token", "YOUR_API_TOKEN");
            // Unlike the car-list screen, this request shows no dialog; the pre-start and finish
            // hooks only call the superclass.
            RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                        return;
                    }

                    QueryCarStateResponse response = ProjectionApplication.getGson()
                            .fromJson(content, QueryCarStateResponse.class);

                    // On code "100", a new HAllCarInfo replaces carInfo whole, so fields not
                    // copied here, such as the address read by the share button, are not carried
                    // over. The response speed fills both the last speed and the engine speed.
                    if (response.getResultCode().equals("100")) {//请求成功
                        HAllCarInfo info = new HAllCarInfo();
                        info.setPlateNumber(response.getPlateNumber());
                        info.setLastSpeed(response.getSpeed());
                        info.setLastRevcTime(response.getHappenDate());
                        info.setLastLatitude(response.getLatitude());
                        info.setLastLongitude(response.getLongitude());
                        info.setDriverMobile(response.getDriverTEL());
                        info.setDriverName(response.getDriverName());
                        info.setEngineSpeed(response.getSpeed());
                        info.setDirection(response.getDirection());
                        info.setTermStatus(response.getRunningStatus());
                        info.setDeviceStatus(response.getDeviceStatus());
                        carInfo = info;

                        locationCarPosition();

                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    }


                }
            });


        }
    }
}
