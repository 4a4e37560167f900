/*
 * Implements the track data source by forwarding the list, merge, detail and share queries, with
 * arguments and callback unchanged, to the remote source given at construction. No request is
 * built here; results arrive only through the callback that the remote source drives.
 */
package cn.melsavan.icfw.car.carTrack.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackShareResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;

public class CarTrackDataRepository implements CarTrackDataSource {
    /**
     * Delegate for every forwarding method below; it is assigned only in the constructor.
     */
    CarTrackDataSource mRemote;


    /**
     * The remote argument becomes the delegate for all forwarded queries.
     */
    public CarTrackDataRepository(@NonNull CarTrackDataSource remote, @NonNull CarTrackDataSource local) {
        mRemote = remote;
    }

    @Override
    public void loadCarTrackList(String userId, String carId, String BeginTime, String endTime,
                            String timeType, @NonNull LoadDataCallback<QueryCarTrackListResponse> callback) {
        // The time strings and timeType go to the remote source exactly as given; nothing is
        // parsed or validated at this layer.
        mRemote.loadCarTrackList(userId,carId,BeginTime,endTime,timeType,callback);
    }


    @Override
    public void getMergedCarTrack(String userId,String carId, String BeginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackMergeResponse> callback) {
        mRemote.getMergedCarTrack(userId,carId,BeginTime,endTime,timeType,callback);
    }

    @Override
    public void loadLatestCarTrack(String carId, @NonNull LoadDataCallback<QueryLatestCarTrackResponse> callback) {

    }

    @Override
    public void getCarTrackInfo(String trackId, String timeType, @NonNull LoadDataCallback<QueryCarTrackResponse> callback) {
        mRemote.getCarTrackInfo(trackId, timeType, callback);
    }


    @Override
    public void shareCarTrack(String id, String type, @NonNull LoadDataCallback<QueryCarTrackShareResponse> callback) {
        mRemote.shareCarTrack(id, type, callback);
    }



}
