/*
 * Single access point for rescue data. It hands every call, with its callback, straight to the
 * remote source, so results, failures and their order arrive exactly as the remote source produces
 * them. One shared instance is built by getInstance from a remote and a local source and dropped
 * by destroyInstance.
 */
package cn.melsavan.icfw.car.carRescue.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.car.carRescue.dataSource.localData.CarRescueLocalDataSource;
import cn.melsavan.icfw.car.carRescue.dataSource.remoteData.CarRescueRemoteDataSource;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.MemberServiceRefuseData;
import cn.melsavan.icfw.domain.response.CreateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateMemberServiceRefuseResponse;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.domain.response.carRescue.ListRescueProgressResponse;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarRescueRepository implements CarRescueDataSource {

    /**
     * Shared instance; it is null until the first getInstance call and again after
     * destroyInstance.
     */
    private static CarRescueRepository INSTANCE = null;

    public Map<String, List<MessageData>> messageMap = new HashMap<>();

    private final CarRescueRemoteDataSource mRescueRemoteDataSource;
    private final CarRescueLocalDataSource  mRescueLocalDataSource;

    private CarRescueRepository(@NonNull CarRescueRemoteDataSource rescueRemoteDataSource, CarRescueLocalDataSource rescueLocalDataSource) {
        mRescueRemoteDataSource = Preconditions.checkNotNull(rescueRemoteDataSource);
        mRescueLocalDataSource = Preconditions.checkNotNull(rescueLocalDataSource);
    }

    /**
     * The arguments matter only while INSTANCE is null. After the first call, passing different
     * sources still returns the old instance unchanged until destroyInstance is called.
     */
    public static CarRescueRepository getInstance(CarRescueRemoteDataSource rescueRemoteDataSource, CarRescueLocalDataSource messageLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CarRescueRepository(rescueRemoteDataSource, messageLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * The next getInstance call builds a fresh repository from the sources passed to it. Code
     * holding the old reference keeps using the old one.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Like every method below, this adds no handling of its own: the caller's callback receives
     * pre, success or failure, and finished directly from the remote source.
     */
    @Override
    public void CreateMemberServiceRefuse(MemberServiceRefuseData data, LoadDataCallback<CreateMemberServiceRefuseResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.CreateMemberServiceRefuse(data, callback);
        }
    }

    @Override
    public void ListMemberRescueReason(LoadDataCallback<ListMemberRescueReasonResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.ListMemberRescueReason(callback);
        }
    }

    @Override
    public void QueryMemberRescueRecord(String rescueId, LoadDataCallback<QueryMemberRescueRecordResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.QueryMemberRescueRecord(rescueId, callback);
        }
    }

    @Override
    public void CreateMemberRescueRecord(MemberRescueRecordData data, LoadDataCallback<CreateMemberRescueRecordResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.CreateMemberRescueRecord(data, callback);
        }
    }

    @Override
    public void ExchangeRescueGPS(String recordId, String baiduLat, String baiduLng, String direct, LoadDataCallback<ExchangeRescueGPSResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.ExchangeRescueGPS(recordId, baiduLat, baiduLng, direct, callback);
        }
    }

    /**
     * Passes all eleven values by position. Nine of them are Strings, so swapping two of them
     * still compiles and sends the wrong field.
     */
    @Override
    public void UpdateMemberRescueRecord(String recordId, String updateType,
                                         List<String> reasons, List<ContentData> datas, String state, String baiduLat, String baiduLng, String direct, String happenTime, String locationVisible, String location , LoadDataCallback<UpdateMemberRescueRecordResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.UpdateMemberRescueRecord(recordId, updateType, reasons, datas, state, baiduLat, baiduLng, direct, happenTime, locationVisible, location, callback);
        }
    }

    /**
     * Progress entries for one rescue id come back as a ListRescueProgressResponse.
     */
    @Override
    public void ListRescueProgress(String rescueId, @NonNull LoadDataCallback<ListRescueProgressResponse> callback) {
        if (mRescueRemoteDataSource != null) {
            mRescueRemoteDataSource.ListRescueProgress(rescueId, callback);
        }
    }
}
