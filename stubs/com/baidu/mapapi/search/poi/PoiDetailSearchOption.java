// Stand-in for the Baidu map SDK: which POI a detail search asks about.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
