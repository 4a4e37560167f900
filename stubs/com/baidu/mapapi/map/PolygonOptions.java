// Stand-in for the Baidu map SDK: builder of a Polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    private List<LatLng> points;
    private int fillColor = 0xff000000;
    private Stroke stroke;

    /**
     * Any number of points is accepted here, unlike the SDK, which throws IllegalArgumentException
     * below three.
     */
    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polygon polygon = new Polygon();
        polygon.points = points;
        polygon.fillColor = fillColor;
        polygon.stroke = stroke;
        return fill(polygon);
    }
}
