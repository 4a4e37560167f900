// Stand-in for the Baidu map SDK: order of nearby POI results.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
