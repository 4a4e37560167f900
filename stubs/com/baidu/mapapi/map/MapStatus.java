// Stand-in for the Baidu map SDK: where a map looks (centre, zoom, tilt, rotation) and the area it shows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    /** Centre of the map; null in a status built without a target (the map keeps its own). */
    public final LatLng target;
    /** Zoom level; NaN in a status built without a zoom (the map keeps its own). */
    public final float zoom;
    public final float overlook;
    public final float rotate;
    /** Area shown on screen; only set on the status a BaiduMap reports. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, float overlook, float rotate, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
        this.bound = bound;
    }

    /** This status with the fields left unset taken from base. */
    MapStatus over(MapStatus base) {
        return new MapStatus(target != null ? target : base.target,
                Float.isNaN(zoom) ? base.zoom : zoom,
                Float.isNaN(overlook) ? base.overlook : overlook,
                Float.isNaN(rotate) ? base.rotate : rotate, null);
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = Float.NaN;
        private float overlook = Float.NaN;
        private float rotate = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook, rotate, null);
        }
    }
}
