// Stand-in for the Baidu map SDK overlay helpers: adds a group of overlays to a BaiduMap, removes them and fits the map to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap;
    protected List<OverlayOptions> mOverlayOptionList = new ArrayList<OverlayOptions>();
    protected List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** The overlays this group puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Replaces what this group had on the map with the overlays from getOverlayOptions(). */
    public void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            mOverlayOptionList.addAll(options);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /** Takes this group's overlays off the map. */
    public void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /** Moves the map so that all markers and lines of this group are shown. */
    public void zoomToSpan() {
        zoomToSpan(null);
    }

    /** Moves the map so that all markers and lines of this group, and the extra point if given, are shown. */
    public void zoomToSpan(LatLng extra) {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        builder.include(extra);
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }
}
