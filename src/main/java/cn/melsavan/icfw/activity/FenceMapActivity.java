/*
 * Shows a vehicle geofence on a Baidu map and lets the user set a new circular or rectangular one,
 * returning its coordinates as strings in the result intent. The intent extras pick the fence
 * shape (fence_type), whether a stored fence is shown first (init_type 0) or editing starts at
 * once with live location, and whether editing is allowed. In view mode, displayFence draws the
 * stored fence and records its centre or corners. editControl then clears the map and shows a
 * fixed overlay view. The save methods turn that overlay's screen bounds into map coordinates.
 * editStatus and rightViewName hold the view/edit state shared by the right button, the back
 * button and the back key.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.request.FenceInfo;
import cn.melsavan.icfw.ui.CircleFence;
import cn.melsavan.icfw.ui.RectangleFence;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class FenceMapActivity extends BaseActivity {
    /**
     * Fence radius from saveCircleFrance, as returned by DistanceUtil and truncated to int.
     */
    private int distance;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LatLng latLng1,latLng2,latLng3;
    TextView tv_right1;
    /**
     * Current label of the right button; its click handler compares this text with the save string
     * to choose save or edit, so it must change together with tv_right1's text.
     */
    private String rightViewName = "";

    // 定位相关
    LocationClient mLocClient;

    MyLocationListenner myListener = new MyLocationListenner();
    LatLng pt;
    /**
     * Lets only the first location fix move the camera; later fixes only update pt.
     */
    private boolean isFirstLoc = true;

    private CircleFence mcircleFence ;
    private RectangleFence mRectangle ;
    /**
     * 0 for circle, 1 for rectangle, as read from the fence_type extra.
     */
    private int fence_type = 0;
    /**
     * 0 shows the stored fence from the "fence" extra; any other value opens straight into editing
     * with location tracking.
     */
    private int init_type = 0;
    /**
     * Loaded only when init_type is 0; displayFence reads its fields.
     */
    private FenceInfo mFenceData;
    private boolean beditAble = true;
    //the fence is circle
    LatLng centerLatLng ;
    private int editStatus = 0; //(0 表示不可编辑， 1表示可编辑)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fence_map);

        //判断围栏类型，0 表示圆形，1 表示矩形
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // When extras exist, fence_type and init_type must both be present as decimal strings,
            // or parseInt throws.
            fence_type = Integer.parseInt(bundle.getString("fence_type"));
            init_type = Integer.parseInt(bundle.getString("init_type"));
            // Editing is allowed unless the caller passes editAble false.
            beditAble = bundle.getBoolean("editAble",true);
        }

        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right1.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.carFence));

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In view mode, back closes with result code 502. In edit mode it instead drops
                // the overlays, redraws the stored fence and returns the button to its Edit label.
                if (editStatus == 0){
                    setResult(502);
                    finish();
                } else {
                    mRectangle.setVisibility(View.GONE);
                    mcircleFence.setVisibility(View.GONE);
                    displayFence();
                    editStatus = 0;
                    rightViewName = mContext.getString(R.string.editStr);
                    tv_right1.setText(rightViewName);
                }
            }
        });
        if (beditAble == true){
            // A stored fence starts in view mode, so the button offers Edit; otherwise the screen
            // is already editing, so it offers Save.
            if (init_type == 0){
                rightViewName = mContext.getString(R.string.editStr);
            } else {
                rightViewName = mContext.getString(R.string.saveStr);
            }
            tv_right1.setText(rightViewName);
            tv_right1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightViewName.equals(mContext.getString(R.string.saveStr))){
                        saveControl();
                    } else {
                        editControl();
                    }
                }
            });
        }

        if (init_type == 0){
            Intent  intent = getIntent();
            mFenceData = (FenceInfo)intent.getSerializableExtra("fence");
        }

        mRectangle = (RectangleFence)findViewById(R.id.rectangle);
        mcircleFence=(CircleFence)findViewById(R.id.cricle);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showScaleControl(true);
        mBaiduMap = mMapView.getMap();
        // Drawing the stored fence waits until the map reports it has loaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (init_type == 0){
                    displayFence();
                }
            }
        });

        // View mode hides both overlays. Edit mode starts bd09ll location updates every 1000 ms,
        // with the map following the user, and shows only the overlay matching fence_type.
        if(init_type == 0){
            mRectangle.setVisibility(View.GONE);
            mcircleFence.setVisibility(View.GONE);
        } else {
            mBaiduMap.setMyLocationEnabled(true);
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);

            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
            mLocClient.setLocOption(option);
            mLocClient.start();

            if (fence_type == 0){
                mRectangle.setVisibility(View.GONE);
                mcircleFence.setVisibility(View.VISIBLE);
            } else {
                mRectangle.setVisibility(View.VISIBLE);
                mcircleFence.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Draws the stored fence and centres the map on it without changing zoom. It returns without
     * drawing when any needed string is empty. It also records mSouthwest/mNortheast or mllCircle
     * for editControl to recentre on. Rect corner 4 is read as the southwest corner and corner 2
     * as the northeast.
     */
    private void displayFence(){
        if (fence_type == 1) {
            //rectangle
            if (TextUtils.isEmpty(mFenceData.getRectLat4()) || TextUtils.isEmpty(mFenceData.getRectLng4())
                    || TextUtils.isEmpty(mFenceData.getRectLat2()) || TextUtils.isEmpty(mFenceData.getRectLng2()))
                return;
            Double southwest_lat = Double.parseDouble(mFenceData.getRectLat4());
            Double southwest_lon = Double.parseDouble(mFenceData.getRectLng4());
            Double Northeast_lat = Double.parseDouble(mFenceData.getRectLat2());
            Double Northeast_lon = Double.parseDouble(mFenceData.getRectLng2());

            BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_newmessage);
            LatLng ptCenter = new LatLng(southwest_lat, southwest_lon);
            LatLng ptCenter2 = new LatLng(Northeast_lat, Northeast_lon);

            mSouthwest = ptCenter;
            mNortheast = ptCenter2;

            // The two stored corners give all four, added as SE, SW, NW, NE so the polygon follows
            // the perimeter without its edges crossing.
            LatLng pt1 = new LatLng(southwest_lat, Northeast_lon);
            LatLng pt2 = new LatLng(Northeast_lat, Northeast_lon);
            LatLng pt3 = new LatLng(southwest_lat, southwest_lon);
            LatLng pt4 = new LatLng(Northeast_lat, southwest_lon);

            List<LatLng> pts = new ArrayList<LatLng>();
            pts.add(pt1);
            pts.add(pt3);
            pts.add(pt4);
            pts.add(pt2);
            OverlayOptions ooPolygon = new PolygonOptions().points(pts)
                    .stroke(new Stroke(5, 0xFFC00000))
                    .fillColor(0x80C00000);
            mBaiduMap.addOverlay(ooPolygon);

            // Centre of the two corners: SW (30.00, 120.00) and NE (30.02, 120.02) give (30.01,
            // 120.01).
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLngBounds.Builder().include(ptCenter2).include(ptCenter).build().getCenter());
            mBaiduMap.setMapStatus(u);
        } else if (fence_type == 0) {
            //the fence is circle
            if (TextUtils.isEmpty(mFenceData.getCircleLat()) || TextUtils.isEmpty(mFenceData.getCircleLng()) || TextUtils.isEmpty(mFenceData.getRadius()))
                return;
            Double c_lat = Double.parseDouble(mFenceData.getCircleLat());
            Double c_lon = Double.parseDouble(mFenceData.getCircleLng());
            LatLng llCircle = new LatLng(c_lat, c_lon);
            mllCircle = llCircle;
            // The radius string is parsed as a double and truncated, so "500.7" becomes 500.
            int radius = Double.valueOf(Double.parseDouble(mFenceData.getRadius())).intValue();
            OverlayOptions ooCircle = new CircleOptions().center(llCircle)
                    .stroke(new Stroke(5, 0xFFC00000))
                    .fillColor(0x80C00000).radius(radius);
            mBaiduMap.addOverlay(ooCircle);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llCircle);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Uses the map's current centre as the fence centre. The radius is the ground distance from
     * there to the circle view's left edge at its vertical midpoint, e.g. left 100, top 400,
     * bottom 800 gives screen point (100, 600). It returns them with fence_type "0".
     */
    private void saveCircleFrance() {
        centerLatLng = mBaiduMap.getMapStatus().target;
        LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new Point(mcircleFence.getLeft(), mcircleFence.getTop()+(mcircleFence.getBottom()-mcircleFence.getTop())/2));
        distance = (int) DistanceUtil.getDistance(centerLatLng, latLng);
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("c_lat",String.valueOf(centerLatLng.latitude));
        bd.putString("c_lon",String.valueOf(centerLatLng.longitude));
        bd.putString("radius",String.valueOf(distance));
        bd.putString("fence_type","0");
        intent.putExtras(bd);
        setResult(Common.FENCE_MAP_ACTIVITY, intent);
        finish();
    }

    private void saveRectangle(){


        // Each corner of the rectangle view's bounds is projected from screen position to map
        // coordinates. They are returned as nw/ne/se/sw pairs with fence_type "1".
        LatLng nw = mBaiduMap.getProjection().fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getTop()));
        LatLng ne = mBaiduMap.getProjection().fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getTop()));
        LatLng se = mBaiduMap.getProjection().fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getBottom()));
        LatLng sw = mBaiduMap.getProjection().fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getBottom()));

        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("nw_lat",String.valueOf(nw.latitude));
        bd.putString("nw_lon",String.valueOf(nw.longitude));
        bd.putString("ne_lat",String.valueOf(ne.latitude));
        bd.putString("ne_lon",String.valueOf(ne.longitude));
        bd.putString("se_lat",String.valueOf(se.latitude));
        bd.putString("se_lon",String.valueOf(se.longitude));
        bd.putString("sw_lat",String.valueOf(sw.latitude));
        bd.putString("sw_lon",String.valueOf(sw.longitude));
        bd.putString("fence_type","1");
        intent.putExtras(bd);
        setResult(Common.FENCE_MAP_ACTIVITY, intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(false);
            mLocClient.setLocOption(option);
            mLocClient.stop();
        }
        // The map view is destroyed before the superclass teardown.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Sends a circle (fence_type 0) or a rectangle (any other value) to the matching save method;
     * both finish the activity.
     */
    public void saveControl(){
        if (fence_type == 0){
            saveCircleFrance();
        } else {
            saveRectangle();
        }
    }



    /**
     * Enters edit mode by relabelling the button as Save and removing every overlay, including the
     * drawn fence. If displayFence recorded a stored fence, the map is recentred on it. The
     * overlay for fence_type is then shown; location tracking is not started here.
     */
    public void editControl(){


        rightViewName = mContext.getString(R.string.saveStr);
        tv_right1.setText(rightViewName);
        mBaiduMap.clear();
        editStatus = 1;
        if (fence_type == 0) {
            if (mllCircle != null) {
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mllCircle);
                mBaiduMap.setMapStatus(u);
            }
            mRectangle.setVisibility(View.GONE);
            mcircleFence.setVisibility(View.VISIBLE);
        } else {
            if (mNortheast != null && mSouthwest != null) {
                LatLngBounds rectanglebounds = new LatLngBounds.Builder().include(mNortheast).include(mSouthwest).build(); // 将两个角点加入到Bounds中
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(rectanglebounds.getCenter());
                mBaiduMap.setMapStatus(u);
            }
            mRectangle.setVisibility(View.VISIBLE);
            mcircleFence.setVisibility(View.GONE);
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same view/edit handling as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (editStatus == 0){
                setResult(502);
                finish();
            } else {
                mRectangle.setVisibility(View.GONE);
                mcircleFence.setVisibility(View.GONE);
                displayFence();
                editStatus = 0;
                rightViewName = mContext.getString(R.string.editStr);
                tv_right1.setText(rightViewName);
            }
        }
        return false;
    }

    /**
     * Set by displayFence and read by editControl; they stay null until a stored fence has been
     * drawn.
     */
    LatLng mNortheast,mSouthwest;
    LatLng mllCircle;

    /**
     * Returns 16.5 unless that lies outside the map's zoom range, in which case it returns the
     * maximum level. For example, if the maximum is 15, it returns 15.
     */
    private float getDefaultZoom() {
        float zoom = 16.5F;
        if (mBaiduMap != null) {
            if (mBaiduMap.getMaxZoomLevel() < zoom
                    || mBaiduMap.getMinZoomLevel() > zoom) {
                zoom = mBaiduMap.getMaxZoomLevel();
            }
        }
        return zoom;
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location==null||mMapView==null){
                return;
            }
            if (location == null || mMapView == null)
                return;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            pt = ll;
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(pt).zoom(getDefaultZoom()).build());
                mBaiduMap.animateMapStatus(u);
            }
        }
    }
}
