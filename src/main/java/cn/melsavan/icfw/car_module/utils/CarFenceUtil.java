/*
 * Draws a vehicle geofence on the map held by MapManager, choosing the shape from the fence's type
 * code. showFenceOnMap builds a FenceInfo and picks the FenceAreaData subclass for the code. It
 * initialises that object and dispatches on getType to a drawing method. Circle, rectangle and
 * polygon fences are drawn at once. A region fence starts a district search whose answer comes
 * back to onGetDistrictResult on this object. Every path uses a red stroke of width 5 and a
 * half-transparent red fill (alpha 0x80), then moves the camera onto the drawn area.
 */
package cn.melsavan.icfw.car_module.utils;

import android.text.TextUtils;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceCircleAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FencePolygonAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRectAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.PositionInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;

import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

import java.util.ArrayList;
import java.util.List;

public class CarFenceUtil implements OnGetDistricSearchResultListener {

    public static String TAG = "CarFenceUtil";
    MapManager mapManager;

    public CarFenceUtil(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    public void showFenceOnMap(FenceData fenceData){

        FenceInfo fenceInfo = new FenceInfo(fenceData);

        FenceAreaData fenceAreaData;
        // A non-numeric type code throws NumberFormatException here, and it is not caught. A
        // numeric code outside 0 to 3 falls back to the circle data.
        switch (Integer.valueOf(fenceInfo.getType())) {
            case 1:// 矩形
                fenceAreaData = new FenceRectAreaData();
                break;
            case 2:// 行政区域
                fenceAreaData = new FenceRegionAreaData();
                break;
            case 3:// 多边形
                fenceAreaData = new FencePolygonAreaData(fenceData);
                break;
            case 0:// 圆形
            default:
                fenceAreaData = new FenceCircleAreaData();
                break;
        }
        fenceAreaData.initWithFenceInfo(fenceInfo);
        // The second dispatch uses the code that the data object reports. If getType returns a
        // value outside 0 to 3, nothing is drawn.
        switch (fenceAreaData.getType()) {
            case 0:
                showCircleFence((FenceCircleAreaData)fenceAreaData);
                break;
            case 1:
                showRectangleFence((FenceRectAreaData)fenceAreaData);
                break;
            case 2:
                FenceRegionAreaData fenceRegionAreaData = (FenceRegionAreaData) fenceAreaData;
                // A region fence needs its search city and district taken from fenceData before
                // the search can start.
                fenceRegionAreaData.initSearchData(fenceData);
                showRegionFence(fenceRegionAreaData);
                break;
            case 3:
                showPolyonFence((FencePolygonAreaData)fenceAreaData);
                break;
        }
    }

    /**
     * Every coordinate string is parsed before anything is drawn, so one bad value skips the whole
     * polygon and only prints the stack trace.
     */
    void showPolyonFence(FencePolygonAreaData fencePolygonAreaData){
        try {
            List<LatLng> LatLngs = new ArrayList<>();
            for (PositionInfo positionInfo : fencePolygonAreaData.getPositionInfos()) {
                LatLngs.add(new LatLng(Double.valueOf(positionInfo.getLat()), Double.valueOf(positionInfo.getLon())));
            }
            mapManager.addOverlay(LatLngs, new Stroke(5, 0xFFC00000), 0x80C00000);
            mapManager.addLatLngBounds(LatLngs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search is asynchronous; the boundary is drawn later, in onGetDistrictResult on this
     * object.
     */
    void showRegionFence(FenceRegionAreaData fenceRegionAreaData){

        mapManager.startDistractSearch(fenceRegionAreaData.getSearchCity(), fenceRegionAreaData.getSearchDict(), this);
    }

    /**
     * The fence is drawn only if latitude, longitude and radius are all non-empty. Otherwise this
     * method does nothing.
     */
    void showCircleFence(FenceCircleAreaData fenceCircleAreaData){

        if (!TextUtils.isEmpty(fenceCircleAreaData.getInfo().getLat()) && !TextUtils.isEmpty(
                fenceCircleAreaData.getInfo().getLon()) && !TextUtils.isEmpty(fenceCircleAreaData.getRadius())) {
            // 添加圆圈
            Double lat = null;
            try {
                lat = Double.parseDouble(fenceCircleAreaData.getInfo().getLat());
                Double lon = Double.parseDouble(fenceCircleAreaData.getInfo().getLon());
                LatLng center = new LatLng(lat, lon);
                // The radius is parsed as a double and truncated, so "1500.7" becomes 1500.
                int radius = Double.valueOf(Double.parseDouble(fenceCircleAreaData.getRadius())).intValue();
                Stroke stroke = new Stroke(5, 0xFFC00000);
                mapManager.addOverlay(center, radius, stroke, 0x80C00000);

                //缩放到围栏处
                int zoom = mapManager.getZoomByDistance(radius * 2);
                mapManager.showMap(zoom, center);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same steps as the polygon fence: a bad coordinate skips drawing, and the camera fits the
     * corner points.
     */
    void showRectangleFence(FenceRectAreaData fenceRectAreaData){
        try {
            List<LatLng> LatLngs = new ArrayList<>();
            for (PositionInfo positionInfo : fenceRectAreaData.getPositionInfos()) {
                LatLngs.add(new LatLng(Double.valueOf(positionInfo.getLat()), Double.valueOf(positionInfo.getLon())));
            }
            mapManager.addOverlay(LatLngs, new Stroke(5, 0xFFC00000), 0x80C00000);
            mapManager.addLatLngBounds(LatLngs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null result or any error code is ignored without notice. Each boundary ring becomes its
     * own overlay, and the camera fits the points of all the rings together.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult != null) {
            Stroke stroke = new Stroke(5, 0xFFC00000);
            if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<List<LatLng>> polylines = districtResult.getPolylines();
                if (polylines != null) {
                    List<LatLng> LatLngs = new ArrayList<>();
                    for (List<LatLng> polyline : polylines) {
                        mapManager.addOverlay(polyline, stroke, 0x80C00000);
                        LatLngs.addAll(polyline);
                    }
                    mapManager.addLatLngBounds(LatLngs);
                }
            }
        }
    }


    /**
     * After the first call, mapManager is null, so a repeated call only reassigns null.
     */
    public void onDestory(){
        if (mapManager!=null){
            mapManager.stopDistract();
            mapManager.onDestory();
        }
        mapManager = null;
    }
}
