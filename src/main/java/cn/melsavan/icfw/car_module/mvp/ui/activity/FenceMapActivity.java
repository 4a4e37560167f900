/*
 * Shows one fence on a Baidu map and lets the user redraw it as a circle or rectangle.
 * initActivity builds the MapManager around the last stored device location and hands the launch
 * intent to the presenter. Once the map reports loaded, the presenter starts and asks for the
 * default car's position. The presenter then drives the screen: showFenceOnMap either draws the
 * stored area as an overlay or switches to edit mode, where a CircleFence or RectangleFence frame
 * stays fixed on screen over the map. saveFence turns that frame's screen bounds into map
 * coordinates and returns them as the "fenceInfo" extra with result code 500.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarFenceOnMapComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarFenceOnMapModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.PositionInfo;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceOnMapPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.view.CircleFence;
import cn.melsavan.icfw.car_module.mvp.ui.view.RectangleFence;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.util.ArrayList;
import java.util.List;

public class FenceMapActivity extends LmkjBaseActivity<FenceOnMapPresenter> implements CarContract.IFenceOnMapView
        , MapManager.OnMapLoadCallBack {

    /**
     * Its label and visibility come from setEditable, and its clicks go to the presenter's
     * changeMode.
     */
    @BindView(R.id.tv_right1)
    TextView tv_right1;

    /**
     * Created in initActivity and released and nulled in onDestroy, so nothing may touch it after
     * onDestroy.
     */
    MapManager mMapManager;

    /**
     * Shown only in circle edit mode; its on-screen position is what saveCircleFence converts into
     * a centre and radius.
     */
    @BindView(R.id.circle_fence)
    CircleFence mcircleFence;

    /**
     * Shown only in rectangle edit mode; saveRectangleFence projects its four screen corners onto
     * the map.
     */
    @BindView(R.id.rectangle_fence)
    RectangleFence mRectangle;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.fence_map;
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCarFenceOnMapComponent.builder().appComponent(appComponent)
                .carFenceOnMapModule(new CarFenceOnMapModule(this))
                .build().inject(this);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return getString(R.string.carFence);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        LatLng latLng = new LatLng(LocationDataHelper.getLatitude(this), LocationDataHelper.getLontitude(this));
        // Wraps the stored location in an intent, with latitude under "y" and longitude under "x",
        // the form the MapManager constructor takes.
        Intent fenceId = new Intent().putExtra("y", latLng.latitude).putExtra("x", latLng.longitude);
        mMapManager = new MapManager(fenceId, findViewById(R.id.bmapView));
        // Tilt and rotation gestures are switched off, which keeps the map flat and north-up.
        mMapManager.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mMapManager.getBaiduMap().getUiSettings().setRotateGesturesEnabled(false);
        // Presenter work that needs a ready map waits for onMapLoaded.
        mMapManager.setLoadMapFinishListener(this);
        mPresenter.initWithIntent(getIntent());
    }

    @Override
    public void showLocaltionOnMap() {
        mMapManager.startLocaltion();
    }

    @Override
    public void showCarPositionOnMap(String lon, String lat) {
        double carLatitude = 0;
        double carLontitude = 0;
        // An empty or exactly "0" coordinate falls back to the stored device location. For
        // example, lat "0" with lon "116.4" uses both stored values, not a mix.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || lat.equals("0") || lon.equals("0")) {
            carLatitude = Double.valueOf(LocationDataHelper.getLatitude(this));
            carLontitude = Double.valueOf(LocationDataHelper.getLontitude(this));
        } else {
            carLatitude = Double.valueOf(lat);
            carLontitude = Double.valueOf(lon);
        }
        // Both branches go through the GPS-to-Baidu conversion before the camera moves to that
        // point at the default zoom.
        com.baidu.mapapi.model.LatLng latLng = BaiduMapTool.gpsToBaidu(new com.baidu.mapapi.model.LatLng(carLatitude, carLontitude));
        mMapManager.showMap(mMapManager.getDefaultZoom(), latLng);
    }

    @Override
    public void setEditable(boolean visibility, int stringId) {
        // When shown, the text is replaced on each call. When hidden, the view is set to GONE, so
        // it takes no space in the title bar.
        if (visibility) {
            if (!tv_right1.isShown()) {
                tv_right1.setVisibility(View.VISIBLE);
            }
            tv_right1.setText(stringId);
        } else {
            tv_right1.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFenceOnMap(int operate, FenceAreaData fenceAreaData) {
        // Type 0 is a circle and type 1 a rectangle, and any other type is ignored. An operate of
        // 0 draws the stored area, while any other value enters edit mode.
        int type = fenceAreaData.getType();
        switch (type) {
            case 0:
                if (operate == 0) {
                    showCircleFence((FenceCircleAreaData) fenceAreaData);
                } else {
                    editCirleFence((FenceCircleAreaData) fenceAreaData);
                }
                break;
            case 1:
                if (operate == 0) {
                    showRectangleFence((FenceRectAreaData) fenceAreaData);
                } else {
                    editRectangleFence((FenceRectAreaData) fenceAreaData);
                }
                break;
        }
    }

    @Override
    public void saveFence() {
        // The shape comes from the presenter, not from the on-screen frames. A type other than 0
        // or 1 saves nothing and leaves the screen open.
        int fencetype = mPresenter.getFenceType();
        switch (fencetype) {
            case 0:
                saveCircleFence();
                break;
            case 1:
                saveRectangleFence();
                break;
        }
    }

    @Override
    public void backToPreView() {
        // Leaves with code 500 and no data, unlike the save paths, which attach "fenceInfo".
        setResult(500);
        finish();
    }

    private void saveCircleFence() {
        // The centre is the map's current target point, so this relies on the circle frame sitting
        // centred over the map. The radius is the distance from that centre to the frame's left
        // edge at mid-height, truncated to whole metres, so 300.7 becomes "300".
        com.baidu.mapapi.model.LatLng mapStatus = mMapManager.getBaiduMap().getMapStatus().target;
        com.baidu.mapapi.model.LatLng latLng = mMapManager.getBaiduMap().getProjection()
                .fromScreenLocation(new Point(mcircleFence.getLeft(), mcircleFence.getTop() + (mcircleFence.getBottom() - mcircleFence.getTop()) / 2));

        int radius = (int) DistanceUtil.getDistance(mapStatus, latLng);
        FenceCircleAreaData fenceCircleAreaData = new FenceCircleAreaData();
        // Note the argument order: longitude first, then latitude.
        fenceCircleAreaData.setInfo(String.valueOf(mapStatus.longitude), String.valueOf(mapStatus.latitude));
        fenceCircleAreaData.setRadius(String.valueOf(radius));

        Intent param = new Intent();
        param.putExtra("fenceInfo", fenceCircleAreaData);
        setResult(500, param);
        finish();
    }

    private void saveRectangleFence() {
        FenceRectAreaData fenceRectAreaData = new FenceRectAreaData();

        // The four frame corners are projected clockwise from top-left and stored in that same
        // order.
        com.baidu.mapapi.model.LatLng latLng_left_top = mMapManager.getBaiduMap().getProjection()
                .fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getTop()));

        com.baidu.mapapi.model.LatLng latLng_right_top = mMapManager.getBaiduMap().getProjection()
                .fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getTop()));
        com.baidu.mapapi.model.LatLng latLng_right_bottom = mMapManager.getBaiduMap().getProjection()
                .fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getBottom()));
        com.baidu.mapapi.model.LatLng latLng_Left_bottom = mMapManager.getBaiduMap().getProjection()
                .fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getBottom()));
        fenceRectAreaData.setPositionInfo(new PositionInfo(String.valueOf(latLng_left_top.longitude), String.valueOf(latLng_right_top.latitude)),
                new PositionInfo(String.valueOf(latLng_right_top.longitude), String.valueOf(latLng_right_top.latitude)),
                new PositionInfo(String.valueOf(latLng_right_bottom.longitude), String.valueOf(latLng_right_bottom.latitude)),
                new PositionInfo(String.valueOf(latLng_Left_bottom.longitude), String.valueOf(latLng_Left_bottom.latitude)));

        Intent param = new Intent();
        param.putExtra("fenceInfo", fenceRectAreaData);
        setResult(500, param);
        finish();
    }

    /**
     * Both edit frames are hidden, and nothing is drawn if latitude, longitude or radius is empty.
     * The radius is parsed as a double and truncated, so "150.9" draws 150 m, and the zoom is
     * chosen to fit the diameter, 300 here. A NumberFormatException is only logged.
     */
    void showCircleFence(FenceCircleAreaData fenceAreaData) {
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, false);
        if (TextUtils.isEmpty(fenceAreaData.getInfo().getLat()) || TextUtils.isEmpty(fenceAreaData.getInfo().getLon()) || TextUtils.isEmpty(fenceAreaData.getRadius()))
            return;
        try {
            Double lat = Double.parseDouble(fenceAreaData.getInfo().getLat());
            Double lon = Double.parseDouble(fenceAreaData.getInfo().getLon());
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(lat, lon);
            int radius = Double.valueOf(Double.parseDouble(fenceAreaData.getRadius())).intValue();
            mMapManager.addOverlay(latLng, radius, new Stroke(5, 0xFFC00000), 0x80C00000);
            mMapManager.showMap(mMapManager.getZoomByDistance((radius*2)), latLng);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both edit frames are hidden, then the stored corners become a polygon overlay and the camera
     * is fitted to them. Any exception, such as an unparsable coordinate, is logged, and nothing
     * is drawn if it happens before addOverlay.
     */
    void showRectangleFence(FenceRectAreaData fenceRectAreaData) {
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, false);
        try {
            List<com.baidu.mapapi.model.LatLng> latLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();
            for (PositionInfo positionInfos : fenceRectAreaData.getPositionInfos()) {
                latLngs.add(new com.baidu.mapapi.model.LatLng(Double.valueOf(positionInfos.getLat()), Double.valueOf(positionInfos.getLon())));
            }
            mMapManager.addOverlay(latLngs, new Stroke(5, 0xFFC00000), 0x80C00000);
            mMapManager.addLatLngBounds(latLngs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void editRectangleFence(FenceRectAreaData fenceRectAreaData) {
        // Earlier overlays are cleared so only the fixed frame marks the area while editing. With
        // no stored corners, the camera stays where it is.
        mMapManager.getBaiduMap().clear();
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, true);
        if (fenceRectAreaData.getPositionInfos().size() > 0) {
            //根据定位数据定位给定的大小
            List<com.baidu.mapapi.model.LatLng> latLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();
            try {
                for (PositionInfo positionInfos : fenceRectAreaData.getPositionInfos()) {
                    latLngs.add(new com.baidu.mapapi.model.LatLng(Double.valueOf(positionInfos.getLat()),
                            Double.valueOf(positionInfos.getLon())));
                }
                //计算焦点
                mMapManager.addLatLngBounds(latLngs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void editCirleFence(FenceCircleAreaData fenceCircleAreaData) {
        // The camera centres on the stored centre at the current zoom, and only when both
        // coordinates are present and not "0". Otherwise the circle frame appears over whatever
        // the map shows.
        mMapManager.getBaiduMap().clear();
        setViewShow(mcircleFence, true);
        setViewShow(mRectangle, false);
        PositionInfo info = fenceCircleAreaData.getInfo();
        if (info != null && !TextUtils.isEmpty(info.getLat()) && !"0".equals(info.getLat()) && !TextUtils.isEmpty(info.getLon()) && !"0".equals(info.getLon())) {
            try {
                com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLon()));
                mMapManager.showMap(mMapManager.getCurrentZoom(), latLng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Visibility changes only when it differs from isShown(). isShown also reflects ancestors, so
     * the check follows what is on screen, not just this view's own flag.
     */
    void setViewShow(View view, boolean show) {
        if (show && !view.isShown()) {
            view.setVisibility(View.VISIBLE);
        } else if (!show && view.isShown()) {
            view.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the presenter, which decides whether to leave, for example
        // through backToPreView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
        }
        return false;
    }

    void onBackAction() {
        mPresenter.onBackAction();
    }

    /**
     * The car position is requested only after the map has loaded, so showCarPositionOnMap can
     * move a ready camera. The default car id comes from the app component's user service.
     */
    @Override
    public void onMapLoaded() {
        mPresenter.start();
        mPresenter.getCarPosition("0", ArmsUtils.obtainAppComponentFromContext(this).userService().getDefaultCarId());
    }

    @Override
    protected void onResume() {
        // Forwards each lifecycle step to the MapManager so the map view pauses, resumes and is
        // destroyed with the activity.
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
        mMapManager = null;
        super.onDestroy();
    }

    /**
     * The title back button shares onBackAction with the hardware back key, and the right text
     * toggles the presenter's mode.
     */
    @OnClick({R.id.ib_back, R.id.tv_right1})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackAction();
                break;
            case R.id.tv_right1:
                mPresenter.changeMode();
                break;
        }
    }

}
