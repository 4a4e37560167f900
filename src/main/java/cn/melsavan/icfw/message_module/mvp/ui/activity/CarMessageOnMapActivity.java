/*
 * Shows where one message happened on a Baidu map, with a marker, an info popup and, for fence
 * messages, the fence outline. initData reads a serialized MessageData from the "msg" extra,
 * converts its position and creates the MapManager centred there. Nothing is drawn until the map
 * reports it has loaded, which leads to mapLoadFinished. Fence drawing dispatches on area type,
 * and region fences finish asynchronously in onGetDistrictResult. The fields mMsgData, mFenceData
 * and mapManager are set in initData and read by those later callbacks, and the lifecycle methods
 * forward to mapManager only once it exists.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaDataFactory;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FencePolygonAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.PositionInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//需要跳转的展示车辆地图的地方均可使用，如告警消息，车辆消息等等，只需要构建好相应的MessageData即可
public class CarMessageOnMapActivity extends LmkjBaseActivity implements MapManager.OnMapLoadCallBack, OnGetDistricSearchResultListener {
    /**
     * Taken from the message and possibly null; it is only drawn when it is non-null and the
     * message type is a fence type.
     */
    private FenceData mFenceData;
    /**
     * Starts as an empty MessageData and is replaced in initData only when the intent carries a
     * message.
     */
    private MessageData mMsgData = new MessageData();
    /**
     * Remains null if the intent had no message, which is why every lifecycle method checks it
     * before forwarding.
     */
    private MapManager mapManager;

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        // The title starts blank and is filled in mapLoadFinished from the message category.
        return "";
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        initData();
    }

    /**
     * The centre reaches MapManager as intent extras, with "y" holding latitude and "x" holding
     * longitude. Registering this activity as the load listener is what later triggers
     * mapLoadFinished.
     */
    private void createMapView(double latitude , double longitude){
        Intent intent = new Intent().putExtra("y",latitude).putExtra("x",longitude);
        mapManager = new MapManager(intent,findViewById(R.id.bmapView));
        mapManager.setLoadMapFinishListener(this);
    }


    /**
     * The popup is inflated without a parent and hides its state field. The type name goes into
     * speed_tv. The popup is attached with an offset of minus the marker height, for example -60
     * for a 60-pixel icon.
     */
    private void showPoiInfoView(LatLng carPosition, String state, String lastUpdateTime, int markerHeight){
        @SuppressLint("InflateParams") View infoView = getLayoutInflater().inflate(R.layout.vehicle_track_popup, null);
        ((TextView) infoView.findViewById(R.id.state_tv)).setVisibility(View.GONE);
        ((TextView) infoView.findViewById(R.id.speed_tv)).setText(state);
        ((TextView) infoView.findViewById(R.id.lastUpdateTime_tv)).setText(lastUpdateTime);
        infoView.setVisibility(View.VISIBLE);
        // The map is re-centred on the position at the default zoom before the popup is attached
        // there.
        mapManager.showMap(mapManager.getDefaultZoom(),carPosition);
        mapManager.addAppendView(infoView,carPosition,-markerHeight);
    }

    private void displayFence(FenceAreaData areaData){
        // Types 0 to 3 follow the existing comments. Any other type draws nothing, and each cast
        // assumes the factory returned the matching subclass, otherwise it throws
        // ClassCastException.
        switch (areaData.getType()){
            case 0://圆形区域
                FenceCircleAreaData fenceAreaData = (FenceCircleAreaData) areaData;
                drawCircleFence(fenceAreaData.getInfo(),fenceAreaData.getRadius());
                break;
            case 1://矩形区域
                FenceRectAreaData areaRectData = (FenceRectAreaData)areaData;
                drawRectAndPolyonFence(areaRectData.getPositionInfos());
                break;
            case 2://行政区域
                FenceRegionAreaData areaRegionData = (FenceRegionAreaData)areaData;
                // Nothing is drawn here; the search result arrives later in onGetDistrictResult.
                mapManager.startDistractSearch(areaRegionData.getSearchCity(),areaRegionData.getSearchDict(),this);
                break;
            case 3://多边形区域
                FencePolygonAreaData areaPolygonData = (FencePolygonAreaData)areaData;
                drawRectAndPolyonFence(areaPolygonData.getPositionInfos());
                break;
            default:
                break;
        }
    }

    /**
     * The radius string is parsed as a double and truncated, so "150.7" becomes 150. A bad number
     * or a null field is logged and skipped, leaving the map without a circle.
     */
    private void drawCircleFence(PositionInfo positionInfo, String radius){
        try {
            LatLng center = new LatLng(Double.valueOf(positionInfo.getLat()), Double.valueOf(positionInfo.getLon()));
            mapManager.addOverlay(center,Double.valueOf(radius).intValue(),new Stroke(5,0xffc00000),0x80c00000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Rectangles and polygons share this path and are drawn as one closed overlay from their
     * corner list. Because addOverlay runs after the loop, a single unparsable point drops the
     * whole shape.
     */
    private void drawRectAndPolyonFence(List<PositionInfo> positionInfos){
        Stroke stroke = new Stroke(5, 0xffc00000);
        List<LatLng> latLngs = new ArrayList<>();
        try {
            for (PositionInfo position : positionInfos) {
                LatLng latLng = new LatLng(Double.valueOf(position.getLat()), Double.valueOf(position.getLon()));
                latLngs.add(latLng);
            }
            mapManager.addOverlay(latLngs,stroke,0x80c00000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
           e.printStackTrace();
        }
    }

    /**
     * Receives the asynchronous result started in displayFence. A null result, any error code or
     * missing polylines leave the map unchanged.
     */
    @Override
    public void onGetDistrictResult(DistrictResult result) {
        if (result == null) {
            return;
        }
        Stroke stroke = new Stroke(5, 0xffc00000);
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = result.getPolylines();
            if (polyLines == null) {
                return;
            }
            List<LatLng> latLongs= new ArrayList<>();
            // Each polyline becomes its own overlay, and all points are pooled so the bounds can
            // cover the whole region at once.
            for (List<LatLng> polyline : polyLines) {
                mapManager.addOverlay(polyline,stroke,0x80c00000);
                latLongs.addAll(polyline);
            }
            // Fitting the view to every collected point keeps a multi-part district fully visible.
            mapManager.addLatLngBounds(latLongs);
        }
    }

    @Override
    public void onMapLoaded() {
        mapLoadFinished();
    }

    /**
     * Returns the Marker so mapLoadFinished can read its icon height for placing the popup.
     */
    private Marker showHeppendLocationIcon(int iconRes, LatLng gpsLocation) {
        return mapManager.addMarker(iconRes,gpsLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapManager != null) {
            mapManager.onDestory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapManager != null) {
            mapManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapManager != null) {
            mapManager.onResume();
        }
    }


    private void initData(){
        // If the "msg" extra is missing, only a warning is shown. No map is created, so
        // onMapLoaded never fires and mapManager stays null.
        if(((MessageData)getIntent().getSerializableExtra("msg")) != null){
            mMsgData = (MessageData) getIntent().getSerializableExtra("msg");
            mFenceData = mMsgData.getFenceData();
            // Falls back to the MapManager default position when the message coordinates cannot be
            // parsed.
            LatLng happPos = getHappendPos();
            createMapView(happPos.latitude, happPos.longitude);
        }else{
            showMessage(getString(R.string.data_error_return_warning));
            return;
        }
    }

    private void mapLoadFinished(){
        int title;
        int icon;
        // Category "0" selects the message title and icon; any other value selects the alarm ones.
        // A null category throws here.
        if(mMsgData.getCategory().equals("0")){
            title = R.string.messageAlert;
            icon = R.drawable.icon_message_map;
        }else{
            title = R.string.alarm_msg;
            icon = R.drawable.icon_alert_map;
        }
        // The type-specific entry overrides the category icon unless its bitmap is -1. Type "15"
        // therefore keeps the category icon but gets its own name, and an unlisted type keeps the
        // category icon with an empty name.
        DisplayInfoData infoData = getMsgDisplayInfo(mMsgData.getType());
        int bitmapRes = icon;
        String typeName = "";

        if(infoData != null){
            if(infoData.getBitmapRes() != -1){
                bitmapRes = infoData.getBitmapRes();
            }
            typeName = getString(infoData.getName());
        }

        Marker mapMarker  = showHeppendLocationIcon(bitmapRes,getHappendPos());
        titleView.setText(title);
        // getHappendPos is recomputed each time, but it returns the same position while mMsgData
        // is unchanged.
        showPoiInfoView(getHappendPos(), typeName,  mMsgData.getSendTime(), mapMarker.getIcon().getBitmap().getHeight());
        if(isFenceMessage() && mFenceData != null){//当为围栏告警时，且围栏不为空时，展示围栏
            // The factory turns the raw FenceData into the area subclass that displayFence
            // switches on.
            FenceAreaData areaData = FenceAreaDataFactory.createFenceAreaData(mFenceData);
            displayFence(areaData);
        }
    }

    /**
     * The latitude and longitude strings are parsed and then converted from GPS to Baidu
     * coordinates. Any exception keeps the last value held: the default position if parsing
     * failed, or the unconverted parsed point if only the conversion failed.
     */
    private LatLng getHappendPos() {
        LatLng happenPos = MapManager.getDefaultPos();
        try{
            happenPos = new LatLng(Double.valueOf(mMsgData.getLatitude()),
                    Double.valueOf(mMsgData.getLongitude()));
            happenPos = BaiduMapTool.gpsToBaidu(happenPos);
        }catch (Exception e){
            e.printStackTrace();
        }
        return happenPos;
    }

    /**
     * The table is rebuilt on every call and keyed by the type string. Types it does not list,
     * such as "10" or "14", return null.
     */
    private DisplayInfoData getMsgDisplayInfo(String msgType){
        Map<String,DisplayInfoData> bitmapMap = new HashMap<>();
        bitmapMap.put("0",new DisplayInfoData(R.string.onfireWarning,R.drawable.icon_fire_map));//点火告警
        bitmapMap.put("1",new DisplayInfoData(R.string.pullInWarning,R.drawable.icon_plug_map));
        bitmapMap.put("2",new DisplayInfoData(R.string.MessageMainActivity_msg_serve,R.drawable.icon_serve_map));//服务信息
        bitmapMap.put("3",new DisplayInfoData(R.string.systemInfo,R.drawable.icon_system_map));//系统消息
        bitmapMap.put("4",new DisplayInfoData(R.string.MessageMainActivity_alarm_trouble,R.drawable.icon_trouble_map));//故障告警
        bitmapMap.put("5",new DisplayInfoData(R.string.MessageMainActivity_alarm_undervoltage,R.drawable.icon_undervoltage_map));//欠压告警
        bitmapMap.put("6",new DisplayInfoData(R.string.inFenceWarning,R.drawable.icon_fence_map));//进入围栏
        bitmapMap.put("7",new DisplayInfoData(R.string.collisionWarning,R.drawable.icon_collision_map));//碰撞告警
        bitmapMap.put("8",new DisplayInfoData(R.string.MessageMainActivity_alarm_high_temperature,R.drawable.icon_temperature_map));//高温告警
        bitmapMap.put("9",new DisplayInfoData(R.string.flameoutWarning,R.drawable.icon_nofire_map));//熄火告警
        bitmapMap.put("11",new DisplayInfoData(R.string.pullOutWarning,R.drawable.icon_plug_map));
        bitmapMap.put("12",new DisplayInfoData(R.string.outFenceWarning,R.drawable.icon_fence_map));//越界
        bitmapMap.put("13",new DisplayInfoData(R.string.MessageMainActivity_msg_drag,R.drawable.icon_towaway_map));//重物拖车告警
        bitmapMap.put("15",new DisplayInfoData(R.string.overspeedWarning,-1));//超速告警
        bitmapMap.put("28",new DisplayInfoData(R.string.sosWarning,R.drawable.car_sos_map));//sos告警
        return bitmapMap.get(msgType);
    }

    /**
     * Only "6" and "12" count as fence messages. The parsed number is never used, but a null or
     * non-numeric type makes Integer.valueOf throw NumberFormatException, which is caught and
     * yields false.
     */
    private boolean isFenceMessage(){
        boolean isFence = false;
        String msgType = mMsgData.getType();
        try {
            int type = Integer.valueOf(msgType);
            if(msgType.equals("6") || msgType.equals("12")){
                isFence = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isFence;
    }

    /**
     * Pairs a string resource for the type name with a drawable for the marker, where -1 means
     * "keep the category icon".
     */
    private class DisplayInfoData{
        int nameRes;
        int bitmapRes;
        DisplayInfoData(int nameRes,int bitmapRes){
            this.nameRes = nameRes;
            this.bitmapRes = bitmapRes;
        }
        public int getName(){
            return nameRes;
        }
        public int getBitmapRes(){
            return bitmapRes;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // This layout must contain R.id.bmapView, because createMapView hands that view to
        // MapManager.
        return R.layout.car_message_on_map_activity;
    }

    /**
     * Left empty, so nothing is injected into this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
