/*
 * Implements the track data source with every method body empty. None of the methods issues a
 * request or calls its callback. As a result, onDataGetPre, onDataGetSuccess, onDataGetfailed and
 * onDataGetfinished are never invoked, and a caller waiting on the callback receives nothing.
 */
package cn.melsavan.icfw.car.carTrack.dataSource.localData;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.car.carTrack.dataSource.CarTrackDataSource;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackShareResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;

/**
 * An instance of this class is constructed by CarTrackRepository.getInstance alongside the remote
 * singleton and stored there.
 */
public class CarTrackLocalDataSource implements CarTrackDataSource {

    @Override
    public void loadCarTrackList(String userId, String carId, String BeginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackListResponse> callback) {
    }


    @Override
    public void getMergedCarTrack(String userId, String carId, String BeginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackMergeResponse> callback) {
    }

    @Override
    public void loadLatestCarTrack(String carId, @NonNull LoadDataCallback<QueryLatestCarTrackResponse> callback) {

    }

    @Override
    public void getCarTrackInfo(String trackId, String timeType, @NonNull LoadDataCallback<QueryCarTrackResponse> callback) {
    }


    @Override
    public void shareCarTrack(String id, String type, @NonNull LoadDataCallback<QueryCarTrackShareResponse> callback) {
    }



}
