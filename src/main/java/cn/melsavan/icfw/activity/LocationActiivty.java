package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

/**
 * Shows one place on the map: a marker at the "latitude"/"longitude" extras, the "Name" extra as
 * the title, and the "Address" and "Telephone" extras in a label above the marker.
 */
public class LocationActiivty extends BaseActivity implements MapManager.OnMapLoadCallBack {
    private MapManager mMapManager;
    private LatLng point;
    private String address;
    private String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_find);

        Intent intent = getIntent();
        point = new LatLng(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0));
        address = intent.getStringExtra("Address");
        telephone = intent.getStringExtra("Telephone");

        setLeftBack();
        setTitle(intent.getStringExtra("Name"));

        // The map opens centred on the place, handed to MapManager as "y" (latitude) and "x".
        Intent mapIntent = new Intent()
                .putExtra("y", point.latitude)
                .putExtra("x", point.longitude);
        mMapManager = new MapManager(mapIntent, findViewById(R.id.bmapView));
        mMapManager.setLoadMapFinishListener(this);
    }

    @Override
    protected void onResume() {
        mMapManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapManager.onDestory();
        super.onDestroy();
    }

    /**
     * The marker and label are added once the map has loaded.
     */
    @Override
    public void onMapLoaded() {
        mMapManager.addMarker(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark1.png"), point);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(address)) {
            text.append(address);
        }
        if (!TextUtils.isEmpty(telephone)) {
            text.append(text.length() > 0 ? "\n" : "").append(telephone);
        }
        if (text.length() > 0) {
            TextView label = new TextView(this);
            label.setText(text);
            mMapManager.addAppendView(label, point, -60);
        }
        mMapManager.showMap(mMapManager.getDefaultZoom(), point);
    }
}
