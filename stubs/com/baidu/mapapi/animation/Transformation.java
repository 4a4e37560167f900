// Stand-in for the Baidu map SDK: moves a marker through the given points.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {

    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    void apply(Marker marker, float fraction) {
        if (points == null || points.length == 0) {
            return;
        }
        marker.setPosition(fraction >= 1f ? points[points.length - 1] : points[0]);
    }
}
