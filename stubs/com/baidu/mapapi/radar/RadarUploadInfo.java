// Stand-in for the Baidu map SDK: a user's position and comment sent to the radar.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {

    public LatLng pt;
    public String comments;
}
