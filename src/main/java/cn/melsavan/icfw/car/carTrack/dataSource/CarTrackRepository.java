/*
 * Lazily created, process-wide repository that sends each of the five track queries straight to
 * the remote data source singleton, passing arguments and callback through unchanged. Callers
 * obtain it with getInstance. Results reach them only through the callback they supply, so nothing
 * is cached or returned here.
 */
package cn.melsavan.icfw.car.carTrack.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.car.carTrack.dataSource.localData.CarTrackLocalDataSource;
import cn.melsavan.icfw.car.carTrack.dataSource.remoteData.CarTrackRemoteDataSource;
import cn.melsavan.icfw.domain.response.QueryCarTrackListResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackMergeResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryCarTrackShareResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;

import com.google.common.base.Preconditions;

public class CarTrackRepository implements CarTrackDataSource {

    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static CarTrackRepository INSTANCE = null;

    private final CarTrackRemoteDataSource mRemoteDataSource;

    private final CarTrackLocalDataSource mLocalDataSource;


    /**
     * Private, so getInstance is the only way to construct it; checkNotNull throws
     * NullPointerException on a null argument before that field is assigned.
     */
    private CarTrackRepository(@NonNull CarTrackRemoteDataSource remoteDataSource,
                             @NonNull CarTrackLocalDataSource localDataSource) {
        mRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        mLocalDataSource = Preconditions.checkNotNull(localDataSource);
    }

    public static CarTrackRepository getInstance() {
        if (INSTANCE == null) {
            // The remote source is itself a shared singleton, while the local source is built
            // fresh here, once, together with this instance.
            INSTANCE = new CarTrackRepository(CarTrackRemoteDataSource.getInstance(),
                    new CarTrackLocalDataSource()
                   );
        }
        return INSTANCE;
    }

    @Override
    public void loadCarTrackList(String userId, String carId, String beginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackListResponse> callback) {
        mRemoteDataSource.loadCarTrackList(userId, carId, beginTime, endTime, timeType, callback);
    }


    @Override
    public void getMergedCarTrack(String userId, String carId, String beginTime, String endTime, String timeType, @NonNull LoadDataCallback<QueryCarTrackMergeResponse> callback) {
        mRemoteDataSource.getMergedCarTrack(userId,carId,beginTime,endTime,timeType, callback);
    }

    @Override
    public void loadLatestCarTrack(String carId, @NonNull LoadDataCallback<QueryLatestCarTrackResponse> callback) {
        // Unlike the list, merge and detail queries, the remote handler for this query passes the
        // parsed body to success without checking its result code.
        mRemoteDataSource.loadLatestCarTrack(carId, callback);
    }

    @Override
    public void getCarTrackInfo(String trackId, String timeType, @NonNull LoadDataCallback<QueryCarTrackResponse> callback) {
        mRemoteDataSource.getCarTrackInfo(trackId, timeType, callback);
    }


    @Override
    public void shareCarTrack(String id, String type, @NonNull LoadDataCallback<QueryCarTrackShareResponse> callback) {
        // Share results likewise reach success without a result-code check in the remote handler.
        mRemoteDataSource.shareCarTrack(id, type, callback);;
    }


}
