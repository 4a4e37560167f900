package cn.melsavan.icfw.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a driving route on the map: a line from its start to its end, and a marker at each end
 * with the icons from getStartMarker() and getTerminalMarker().
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    /** Icon of the start marker; override to set one. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; override to set one. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        LatLng start = mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal().getLocation();
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        options.add(new PolylineOptions().points(Arrays.asList(start, end)).width(10).color(0xAA3A8EEA));
        options.add(new MarkerOptions().position(start).icon(getStartMarker()).zIndex(10));
        options.add(new MarkerOptions().position(end).icon(getTerminalMarker()).zIndex(10));
        return options;
    }

    /** Route markers have no tap action; the tap is left to others. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
