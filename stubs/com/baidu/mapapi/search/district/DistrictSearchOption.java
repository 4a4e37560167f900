// Stand-in for the Baidu map SDK: the city and district a district search asks about.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

    String cityName;
    String districtName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
