// Stand-in for the Baidu map SDK: one page of radar nearby results.
package com.baidu.mapapi.radar;

import java.util.List;

public class RadarNearbyResult {

    public List<RadarNearbyInfo> infoList;
}
