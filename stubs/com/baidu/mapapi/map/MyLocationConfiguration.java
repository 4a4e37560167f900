// Stand-in for the Baidu map SDK: how the map's location layer behaves (FOLLOWING keeps the map centred on it).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    final LocationMode locationMode;

    /** This stand-in draws nothing, so only the mode is kept. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
    }
}
