// Stand-in for the Baidu map SDK: the answer to a district search.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    private final String cityName;
    private final List<List<LatLng>> polylines;

    public DistrictResult(ERRORNO error, String cityName, List<List<LatLng>> polylines) {
        super(error);
        this.cityName = cityName;
        this.polylines = polylines;
    }

    /** Boundary rings of the district; null when it was not found. */
    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
