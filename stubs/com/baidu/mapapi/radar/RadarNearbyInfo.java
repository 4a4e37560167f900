// Stand-in for the Baidu map SDK: another user found near a point by the radar.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

import java.util.Date;

public class RadarNearbyInfo {

    public String userID;
    public LatLng pt;
    /** Metres from the search centre. */
    public int distance;
    public String comments;
    /** When the user's position was uploaded. */
    public Date timeStamp;
}
