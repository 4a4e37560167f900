// Stand-in for the Baidu map SDK: the answer to a nearby POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;
    private final int currentPageNum;

    public PoiResult(ERRORNO error, List<PoiInfo> pois, int currentPageNum) {
        super(error);
        this.pois = pois;
        this.currentPageNum = currentPageNum;
    }

    /** The POIs of this page; null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
