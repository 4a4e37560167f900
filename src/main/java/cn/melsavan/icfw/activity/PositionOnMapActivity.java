/*
 * Shows a map with a marker at the coordinates passed in the launching intent as lat and lng,
 * which default to 0.0 when absent. MapManager first builds the map from the latitude and
 * longitude stored in the app's data preferences, handed over as the extras y and x. When the map
 * reports it has loaded, onMapLoaded places the marker and recenters on the intent's point at the
 * default zoom. The lifecycle methods forward resume, pause and destroy to MapManager, so
 * mMapManager must be set in onCreate before they run.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

public class PositionOnMapActivity extends BaseActivity implements MapManager.OnMapLoadCallBack {
    public static final String TAG = "PositionOnMapActivity";
    private MapManager mMapManager;
    double lng;
    double lat;
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_find);

        Intent intent = getIntent();
        lng = intent.getDoubleExtra("lng", 0.0);
        lat = intent.getDoubleExtra("lat", 0.0);

        initView();
    }

    public void initView() {
        setLeftBack();
        setTitle("活动地址");

        LatLng pt = new LatLng(
                ProjectionApplication.getInstance().getDataPreferences().getLatitude(),
                ProjectionApplication.getInstance().getDataPreferences().getLontitude());

        Intent intent = new Intent()
                .putExtra("y", pt.latitude)
                .putExtra("x", pt.longitude);

        View mapView = findViewById(R.id.bmapView);
        // 地图显示到屏幕
        mMapManager = new MapManager(intent, mapView);
        mMapManager.setLoadMapFinishListener(this);
    }


    @Override
    protected void onResume() {
        mMapManager.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapManager.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapManager.onPause();
        super.onPause();
    }

    /**
     * Takes longitude first, but LatLng takes latitude first, so the arguments are swapped when
     * the point is built.
     */
    public void showPosition(double lng, double lat) {
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark1.png");
        mMapManager.addMarker(bd, point);
        mMapManager.showMap(mMapManager.getDefaultZoom(), point);
    }

    @Override
    public void onMapLoaded() {
        showPosition(lng, lat);
    }

}
