/*
 * Serves car data through one shared object that fronts two CarDataSource implementations, a
 * remote one and a local one, and implements the same interface itself so callers need not know
 * which answers. Each callback-based query or command is forwarded unchanged to the remote source,
 * and its result reaches the caller only through the callback. This covers applications, driving
 * records, brands, series, types and states. The methods that save or read DbCarData records and
 * terminal info go to the local source and return synchronously. Both sources are fixed when the
 * single instance is first created and are never replaced.
 */
package cn.melsavan.icfw.car.car.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.AgreeCarApplyResponse;
import cn.melsavan.icfw.domain.response.CreateCarApplyResponse;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.ListCarApplyResponse;
import cn.melsavan.icfw.domain.response.ListCarResponse;
import cn.melsavan.icfw.domain.response.ListCarStateResponse;
import cn.melsavan.icfw.domain.response.ListDrivingRecordResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryCarResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.QueryFleetCarStateListResponse;
import cn.melsavan.icfw.domain.response.RejectCarApplyResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;

import com.google.common.base.Preconditions;

import java.util.List;

public class CarDataRepository implements CarDataSource {
    
    /**
     * Single shared instance, set on the first getInstance call and kept for the life of the
     * process.
     */
    private static CarDataRepository INSTANCE = null;
    
    /**
     * Receives every callback-based request; the repository adds no caching or fallback around it.
     */
    private final CarDataSource mRemoteDataSource;
    
    /**
     * Receives only the four persistence methods that save or read DbCarData records and terminal
     * info.
     */
    private final CarDataSource mLocalDataSource;
    
    // Prevent direct instantiation.
    private CarDataRepository(@NonNull CarDataSource remoteSource ,@NonNull CarDataSource localSource) {
        // checkNotNull throws NullPointerException here, so a null source fails on the first
        // getInstance call rather than later inside a forwarded method.
        mRemoteDataSource = Preconditions.checkNotNull(remoteSource);
        mLocalDataSource = Preconditions.checkNotNull(localSource);
    }
    
    /**
     * The arguments matter only on the first call; once INSTANCE exists, later calls return it and
     * ignore whatever sources they pass.
     */
    public static CarDataRepository getInstance(CarDataSource remoteDataSource ,CarDataSource localDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CarDataRepository(remoteDataSource , localDataSource);
        }
        return INSTANCE;
    }


    /**
     * The remote-backed methods all have this shape: the arguments and the caller's callback pass
     * straight through, and the method returns before any result is known.
     */
    @Override
    public void agreeCarApply(String applicationId, @NonNull LoadDataCallback<AgreeCarApplyResponse> callback) {
        mRemoteDataSource.agreeCarApply(applicationId, callback);
    }

    @Override
    public void getDrivingStatistics(String carId, String beginTime, String endTime, String type, @NonNull LoadDataCallback<DrivingStatisticsResponse> callback) {
        mRemoteDataSource.getDrivingStatistics(carId, beginTime, endTime, type, callback);
    }

    @Override
    public void loadCarApplyList(String carId, @NonNull LoadDataCallback<ListCarApplyResponse> callback) {
        mRemoteDataSource.loadCarApplyList(carId, callback);
    }

    @Override
    public void loadDrivingRecordList(String carId, String beginTime, String count, @NonNull LoadDataCallback<ListDrivingRecordResponse> callback) {
        mRemoteDataSource.loadDrivingRecordList(carId, beginTime, count, callback);
    }

    @Override
    public void queryCarSeries(String brandId, @NonNull LoadDataCallback<QueryCarSeriesResponse> callback) {
        mRemoteDataSource.queryCarSeries(brandId, callback);
    }

    @Override
    public void queryCarState(String carId, @NonNull LoadDataCallback<QueryCarStateResponse> callback) {
        mRemoteDataSource.queryCarState(carId, callback);
    }

    @Override
    public void queryCarType(String brand, String series, String noticeDate, @NonNull LoadDataCallback<QueryCarTypeResponse> callback) {
        mRemoteDataSource.queryCarType(brand, series, noticeDate, callback);
    }

    @Override
    public void getCarBrand(@NonNull LoadDataCallback<QueryCarBrandResponse> callback) {
        mRemoteDataSource.getCarBrand(callback);
    }

    @Override
    public void rejectCarApply(String applicationId, @NonNull LoadDataCallback<RejectCarApplyResponse> callback) {
        mRemoteDataSource.rejectCarApply(applicationId, callback);
    }

    @Override
    public void createCarApply(String type, String carId, @NonNull LoadDataCallback<CreateCarApplyResponse> callback) {
        mRemoteDataSource.createCarApply(type, carId, callback);
    }

    @Override
    public void queryCarSimpleInfoList( @NonNull LoadDataCallback<ListCarResponse> callback) {
        mRemoteDataSource.queryCarSimpleInfoList(callback);
    }

    @Override
    public void queryUseCarStateList( String userId, @NonNull LoadDataCallback<ListCarStateResponse> callback) {
        mRemoteDataSource.queryUseCarStateList(userId, callback);
    }
    @Override
    public void queryFleetCarStateList(String fleetId, @NonNull LoadDataCallback<QueryFleetCarStateListResponse> callback) {
        mRemoteDataSource.queryFleetCarStateList(fleetId, callback);
    }

    @Override
    public void queryCarFaultRecordLatest(String carId, @NonNull LoadDataCallback<QueryCarFaultRecordLatestResponse> callback) {
        mRemoteDataSource.queryCarFaultRecordLatest(carId, callback);
    }

    @Override
    public void queryCar(String carId, @NonNull LoadDataCallback<QueryCarResponse> callback) {
        mRemoteDataSource.queryCar(carId, callback);
    }

    /**
     * From here on, calls go to the local source instead of the remote one and run synchronously
     * on the caller's thread.
     */
    @Override
    public void saveTerminalsInfo(String carId, List<TerminalAbilityData> terminals, boolean controllable) {
        mLocalDataSource.saveTerminalsInfo(carId, terminals,controllable);
    }

    @Override
    public void saveCarInfo(List<DbCarData> dbCarDataList) {
        mLocalDataSource.saveCarInfo(dbCarDataList);
    }

    /**
     * Returns whatever the local source finds; the local implementation gives null when the
     * current user has no stored car with this id.
     */
    @Override
    public DbCarData getCarDataFromDbByCarId(String carId) {
        return mLocalDataSource.getCarDataFromDbByCarId(carId);
    }


    /**
     * Returns the local source's list; the local implementation hands back copies detached from
     * the database, empty when nothing is stored.
     */
    @Override
    public List<DbCarData> getCarDatasFromDb() {
        return mLocalDataSource.getCarDatasFromDb();
    }

}
