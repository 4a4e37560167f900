// Stand-in for the Baidu map SDK: result codes of radar requests.
package com.baidu.mapapi.radar;

public enum RadarSearchError {
    RADAR_NO_ERROR, RADAR_NETWROK_ERROR, RADAR_ID_ERROR, RADAR_PERMISSION_UNFINISHED, USER_NOT_EXIST,
    RADAR_PARAMETER_ERROR
}
