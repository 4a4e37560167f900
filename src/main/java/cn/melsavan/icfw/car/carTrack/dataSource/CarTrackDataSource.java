/*
 * Declares the asynchronous car track queries implemented by the repositories and by the remote
 * and local sources. Each method returns nothing and delivers its outcome through a
 * LoadDataCallback typed to the matching response class.
 */
package cn.melsavan.icfw.car.carTrack.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackShareResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;

public interface CarTrackDataSource extends BaseDataSource {

    /**
     * beginTime, endTime and timeType are plain strings; the remote implementation copies them
     * into its request without conversion.
     */
    void loadCarTrackList(String userId, String carId, String beginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackListResponse> callback);

    void getMergedCarTrack(String userId, String carId, String beginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackMergeResponse> callback);

    void loadLatestCarTrack(String carId, @NonNull LoadDataCallback<QueryLatestCarTrackResponse> callback);

    void getCarTrackInfo(String trackId, String timeType, @NonNull LoadDataCallback<QueryCarTrackResponse> callback);

    /**
     * The remote implementation sends the id and type together in a single share request.
     */
    void shareCarTrack(String id, String type, @NonNull LoadDataCallback<QueryCarTrackShareResponse> callback);


}
