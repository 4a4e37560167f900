// Stand-in for the Baidu map SDK: receives the answers of the RadarSearchManager.
package com.baidu.mapapi.radar;

public interface RadarSearchListener {

    void onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error);

    void onGetUploadState(RadarSearchError error);

    void onGetClearInfoState(RadarSearchError error);
}
