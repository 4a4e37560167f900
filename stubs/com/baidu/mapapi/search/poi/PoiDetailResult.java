// Stand-in for the Baidu map SDK: the answer to a POI detail search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private final String uid;
    private final PoiInfo poi;

    public PoiDetailResult(ERRORNO error, String uid) {
        super(error);
        this.uid = uid;
        this.poi = null;
    }

    /** The details of a found place. */
    PoiDetailResult(PoiInfo poi) {
        super(ERRORNO.NO_ERROR);
        this.uid = poi.uid;
        this.poi = poi;
    }

    /** Details are known only for a found POI: null otherwise. */
    public String getName() {
        return poi == null ? null : poi.name;
    }

    public String getAddress() {
        return poi == null ? null : poi.address;
    }

    public String getTelephone() {
        return poi == null ? null : poi.phoneNum;
    }

    public LatLng getLocation() {
        return poi == null ? null : poi.location;
    }
}
