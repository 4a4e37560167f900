// Stand-in for the Baidu map SDK: order of radar nearby results.
package com.baidu.mapapi.radar;

public enum RadarNearbySearchSortType {
    distance_from_near_to_far, distance_from_far_to_near
}
