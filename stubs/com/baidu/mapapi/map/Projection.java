// Stand-in for the Baidu map SDK: converts between points and screen pixels (Web Mercator around the map's centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {

    private static final double EARTH_RADIUS = 6378137.0;

    private final LatLng target;
    private final float zoom;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    /** Metres per pixel at the equator: one metre at zoom 18, doubling per level below. */
    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    static double mercatorY(double latitude) {
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    /** Largest zoom (capped at the map's maximum) at which the bounds fit in a view of this size. */
    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double dx = Math.abs(mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude));
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double mpp = Math.max(dx / Math.max(1, width), dy / Math.max(1, height));
        if (mpp <= 0) {
            return BaiduMap.MAX_ZOOM;
        }
        float zoom = (float) (18 - Math.log(mpp) / Math.log(2));
        return Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
    }

    /**
     * Only the map's centre and zoom enter this conversion, unlike the SDK's, which also follows
     * the map's rotation and overlooking as shown.
     */
    public Point toScreenLocation(LatLng point) {
        if (point == null) {
            return null;
        }
        double mpp = metresPerPixel(zoom);
        double x = width / 2.0 + (mercatorX(point.longitude) - mercatorX(target.longitude)) / mpp;
        double y = height / 2.0 - (mercatorY(point.latitude) - mercatorY(target.latitude)) / mpp;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        double mpp = metresPerPixel(zoom);
        double mx = mercatorX(target.longitude) + (point.x - width / 2.0) * mpp;
        double my = mercatorY(target.latitude) - (point.y - height / 2.0) * mpp;
        double longitude = Math.toDegrees(mx / EARTH_RADIUS);
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(my / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    /** The area between the view's corners. */
    LatLngBounds visibleBounds() {
        return new LatLngBounds.Builder()
                .include(fromScreenLocation(new Point(0, 0)))
                .include(fromScreenLocation(new Point(width, height)))
                .build();
    }
}
