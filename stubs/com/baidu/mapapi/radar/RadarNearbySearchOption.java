// Stand-in for the Baidu map SDK: where and how far a radar nearby search looks.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {

    LatLng centerPt;
    int radius;
    int pageNum;
    int pageCapacity = 50;
    RadarNearbySearchSortType sortType = RadarNearbySearchSortType.distance_from_near_to_far;

    public RadarNearbySearchOption centerPt(LatLng centerPt) {
        this.centerPt = centerPt;
        return this;
    }

    /** Radius in metres. */
    public RadarNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Page to return, from 0. */
    public RadarNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public RadarNearbySearchOption sortType(RadarNearbySearchSortType sortType) {
        this.sortType = sortType;
        return this;
    }
}
