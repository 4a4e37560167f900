// Stand-in for the Baidu map SDK: the answer to a POI detail search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private final String uid;

    public PoiDetailResult(ERRORNO error, String uid) {
        super(error);
        this.uid = uid;
    }

    /** Details are only known for a found POI; this stand-in finds none. */
    public String getName() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getTelephone() {
        return null;
    }

    public LatLng getLocation() {
        return null;
    }
}
