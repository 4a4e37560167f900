/*
 * Shows a car's electronic fence on a Baidu map and lets the user redraw it as a circle or a
 * rectangle. The presenter built in onCreate is not kept there; mPresenter is assigned only
 * through setPresenter. Once the map reports it has loaded, the presenter is started and asked for
 * the car position, and it drives this view through showCarPositionOnMap, showFenceOnMap,
 * setEditable, saveFence and backToPreView. In edit mode the fence is a fixed circle or rectangle
 * view laid over the map rather than an overlay. Saving projects that view's screen bounds into
 * coordinates and returns them to the caller as the fenceInfo extra, with result code
 * Common.FENCE_MAP_ACTIVITY.
 */
package cn.melsavan.icfw.activity.car.carFence;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.PositionInfo;
import cn.melsavan.icfw.car.carFence.presenter.FenceOnMapPresenter;
import cn.melsavan.icfw.ui.CircleFence;
import cn.melsavan.icfw.ui.RectangleFence;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

import java.util.ArrayList;
import java.util.List;

public class FenceMapActivity extends BaseActivity implements FenceContract.IFenceOnMapView, View.OnClickListener, MapManager.OnMapLoadCallBack {
    MapManager mMapManager;
    FenceOnMapPresenter mPresenter;
    private RectangleFence mRectangle;
    private CircleFence mcircleFence;

    TextView tv_right1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fence_map);
        // The new object is discarded here. setPresenter must have filled in mPresenter by the
        // time the next line runs, or initWithIntent throws a NullPointerException.
        new FenceOnMapPresenter(this);
        mPresenter.initWithIntent(getIntent());
        initView();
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
        mPresenter.onDestory();
        mMapManager.onDestory();
        mMapManager = null;
        super.onDestroy();
    }

    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        mPresenter = (FenceOnMapPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLocaltionOnMap() {
        mMapManager.startLocaltion();
    }

    @Override
    public void showCarPositionOnMap(String lon, String lat) {
        double LastLatitude = 0, LastLongitude = 0;
        // Falls back to the last stored location when either coordinate is empty or exactly "0".
        // For example, lon "0" with lat "31.2" uses both stored values, never a mix of the two.
        // The GPS coordinates are then converted to Baidu's system before the map is centred at
        // the default zoom.
        if (TextUtils.isEmpty(lon) ||TextUtils.isEmpty(lat) || lon.equals("0") || lat.equals("0") ){
            LastLatitude = Double.valueOf(pApplication.getDataPreferences().getLatitude());
            LastLongitude = Double.valueOf(pApplication.getDataPreferences().getLontitude());

        }else {
            LastLatitude= Double.valueOf(lat);
            LastLongitude = Double.valueOf(lon);

        }
        LatLng pt = new LatLng(LastLatitude, LastLongitude);
        pt = BaiduMapTool.gpsToBaidu(pt);
        mMapManager.showMap(mMapManager.getDefaultZoom(),pt);
    }

    @Override
    public void setEditable(boolean isEditable, int res) {
        // res is a string resource id for the toggle button's label. When the map is not editable,
        // GONE removes the button from the layout entirely.
        if (isEditable){
            if (!tv_right1.isShown())
                tv_right1.setVisibility(View.VISIBLE);
            tv_right1.setText(res);
        }else {
            tv_right1.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFenceOnMap(int type, FenceAreaData data) {
        // The shape comes from the data, and type only picks the mode. A type of 0 draws the
        // stored fence as a read-only overlay, and any other value switches to the editable view
        // for that shape. A shape that matches neither case is ignored.
        switch (data.getType()){
            case FenceCircleType:
                if (type == 0)
                    showCircleFence((FenceCircleAreaData)data);
                else
                    editCirleFence((FenceCircleAreaData)data);
                break;
            case FenceRectType:
                if (type == 0)
                    showRectangleFence((FenceRectAreaData)data);
                else editRectangleFence((FenceRectAreaData)data);
                break;
        }
    }


    void initView(){
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.carFence));

        mRectangle = (RectangleFence) findViewById(R.id.rectangle);
        mcircleFence =  (CircleFence) findViewById(R.id.cricle);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setOnClickListener(this);
        //初始化，根据传入的位置展示地图
        LatLng pt = new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(),ProjectionApplication.getInstance().getDataPreferences().getLontitude());
        Intent intent = new Intent().putExtra("y",pt.latitude).putExtra("x", pt.longitude);
        View mapView = findViewById(R.id.bmapView);
        mMapManager = new MapManager(intent,mapView);
        // Tilt and rotation are turned off so the map stays flat and north-up. This keeps the
        // left, top, right and bottom edges of the overlay views lined up with west, north, east
        // and south when the save methods project them into coordinates.
        mMapManager.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mMapManager.getBaiduMap().getUiSettings().setRotateGesturesEnabled(false);
        // Starting the presenter and requesting the car position both wait for this callback in
        // onMapLoaded, so they never run in onCreate.
        mMapManager.setLoadMapFinishListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                onBackAction();
                break;
            case R.id.tv_right1:
               mPresenter.changeMode();
                break;
        }
    }


    @Override
    public void onMapLoaded() {
        mPresenter.start();
        mPresenter.getCarPosition(pApplication.getAccountData().getDefaultCarId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, whether from the key or the title-bar arrow, goes to the presenter's onBackAction
        // rather than finishing here.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackAction();
        }
        return false;
    }

    void onBackAction(){
        mPresenter.onBackAction();
    }

    @Override
    public void saveFence() {
        // Picks the save routine from the presenter's fence type. A type matching neither case
        // saves nothing and leaves the activity open.
        switch (mPresenter.getFenceType()){
            case FenceCircleType:
                saveCircleFence();
                break;
            case FenceRectType:
                saveRectangleFence();
                break;
        }
    }

    @Override
    public void backToPreView() {
        // Uses the same result code as a save but sends no intent, so the caller receives no
        // fenceInfo extra.
        setResult(Common.FENCE_MAP_ACTIVITY);
        finish();
    }

    /**
     * 存入编辑的圆形电子围栏
     */
    private void saveCircleFence() {
        // Treats the circle view as centred on the map. The map's centre (the status target)
        // becomes the fence centre, and the radius is the ground distance to the screen point on
        // the view's left edge, halfway down. For example, a point 1234.7 m away gives the radius
        // "1234", because the cast truncates.
        LatLng centerLatLng = mMapManager.getBaiduMap().getMapStatus().target;
        LatLng latLng = mMapManager.getBaiduMap().getProjection().fromScreenLocation(new Point(mcircleFence.getLeft(), mcircleFence.getTop() + (mcircleFence.getBottom() - mcircleFence.getTop()) / 2));
        int distance = (int) DistanceUtil.getDistance(centerLatLng, latLng);
        FenceCircleAreaData data = new FenceCircleAreaData();
        data.setInfo(String.valueOf(centerLatLng.longitude),String.valueOf(centerLatLng.latitude));
        data.setRadius( String.valueOf(distance));
        Intent intent = new Intent();
        intent.putExtra("fenceInfo", data);
        setResult(Common.FENCE_MAP_ACTIVITY, intent);
        finish();
    }
    /**
     * 存入编辑矩形围栏的信息
     */
    private void saveRectangleFence() {
        FenceRectAreaData data = new FenceRectAreaData();
        // Each corner of the rectangle view is projected from screen pixels to coordinates. The
        // four PositionInfo values are built in northwest, northeast, southeast, southwest order,
        // with a longitude string first and a latitude string second.
        LatLng northwest = mMapManager.getBaiduMap().getProjection().fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getTop()));
        LatLng northeast = mMapManager.getBaiduMap().getProjection().fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getTop()));
        LatLng southeast = mMapManager.getBaiduMap().getProjection().fromScreenLocation(new Point(mRectangle.getRight(), mRectangle.getBottom()));
        LatLng southwest = mMapManager.getBaiduMap().getProjection().fromScreenLocation(new Point(mRectangle.getLeft(), mRectangle.getBottom()));
        data.setPositionInfo(new PositionInfo( String.valueOf(northwest.longitude), String.valueOf(northeast.latitude)),
                new PositionInfo( String.valueOf(northeast.longitude), String.valueOf(northeast.latitude)),
                new PositionInfo( String.valueOf(southeast.longitude), String.valueOf(southeast.latitude)),
                new PositionInfo( String.valueOf(southwest.longitude), String.valueOf(southwest.latitude))
        );
        Intent intent = new Intent();
        intent.putExtra("fenceInfo", data);
        setResult(Common.FENCE_MAP_ACTIVITY, intent);
        finish();
    }


    /**
     * 展示圆形电子围栏
     */
    void showCircleFence(FenceCircleAreaData data){
        // Both edit views are hidden so the read-only overlay is the only shape on screen.
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, false);

        // Nothing is drawn when the latitude, longitude or radius string is empty, and a parse
        // failure is only logged.
        if (!TextUtils.isEmpty(data.getInfo().getLat()) && !TextUtils.isEmpty(data.getInfo().getLon()) && !TextUtils.isEmpty(data.getRadius())) {
            try {
                Double c_lat = Double.parseDouble(data.getInfo().getLat());
                Double c_lon = Double.parseDouble(data.getInfo().getLon());
                LatLng llCircle = new LatLng(c_lat, c_lon);
                Double radiusDouble = Double.parseDouble(data.getRadius());
                // The radius is truncated toward zero, so "500.9" becomes 500. The camera zoom is
                // then chosen to fit the diameter, here 1000 m, around the centre.
                int radius = radiusDouble.intValue();

                mMapManager.addOverlay(llCircle ,radius, new Stroke(5, 0xFFC00000), 0x80C00000);

                mMapManager.showMap(mMapManager.getZoomByDistance(radius * 2), llCircle);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 用百度地图测量输入的矩形围栏，在地图上画出来
     *
     */
    void showRectangleFence(FenceRectAreaData data){
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, false);
        try {
            // Every stored corner must parse. A malformed coordinate throws inside the loop, so it
            // is logged before anything is drawn. When parsing succeeds, addLatLngBounds fits the
            // camera to the corners after the polygon is added.
            List<LatLng> pts = new ArrayList<>();
            for (PositionInfo info: data.getPositionInfos()){
                pts.add(new LatLng(Double.valueOf(info.getLat()),Double.valueOf(info.getLon())));
            }
            mMapManager.addOverlay(pts, new Stroke(5, 0xFFC00000), 0x80C00000);
            mMapManager.addLatLngBounds(pts);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 地图清空，展示编辑的范围，用客户端可编辑的电子围栏代替服务器返回的数据
     */
    void editRectangleFence(FenceRectAreaData data){
        // Clearing removes the stored fence's overlays so only the editable rectangle view
        // remains. The camera is fitted to the old corners so the user starts from the stored
        // area; with no corners, the camera stays where it is.
        mMapManager.getBaiduMap().clear();
        setViewShow(mcircleFence, false);
        setViewShow(mRectangle, true);

        if (data.getPositionInfos().size() > 0){
            try {
                List<LatLng> pts = new ArrayList<>();
                for (PositionInfo info: data.getPositionInfos()){
                    pts.add(new LatLng(Double.valueOf(info.getLat()),Double.valueOf(info.getLon())));
                }
                mMapManager.addLatLngBounds(pts);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 地图清空，展示编辑的范围，用客户端可编辑的电子围栏代替服务器返回的数据
     */
    void editCirleFence(FenceCircleAreaData data){
        // The camera recentres on the stored centre and keeps the current zoom. It is left alone
        // when there is no position, or when either coordinate is empty or "0".
        mMapManager.getBaiduMap().clear();
        setViewShow(mcircleFence, true);
        setViewShow(mRectangle, false);

        PositionInfo pos = data.getInfo();
        if (pos != null && !TextUtils.isEmpty(pos.getLat()) && !"0".equals(pos.getLat())
                && !TextUtils.isEmpty(pos.getLon()) && !"0".equals(pos.getLon())){
            try {
                mMapManager.showMap(mMapManager.getCurrentZoom(), new LatLng(Double.valueOf(pos.getLat()), Double.valueOf(pos.getLon())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    void setViewShow(View view , boolean showView){
        // isShown also checks ancestor visibility and window attachment, so a view reported as
        // hidden may already be VISIBLE, and setting it again does no harm. Hiding uses INVISIBLE,
        // which keeps the view laid out, so its left, top, right and bottom stay valid for the
        // save methods.
        if (showView && !view.isShown()){
            view.setVisibility(View.VISIBLE);
        }else if (!showView && view.isShown()){
            view.setVisibility(View.INVISIBLE);
        }
    }
}
