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

import java.util.List;

/**
 * Contract shared by the remote and local sources. Methods taking a LoadDataCallback report their
 * result through it. The four persistence methods at the end run synchronously and return
 * directly.
 */
public interface CarDataSource extends BaseDataSource {
    void agreeCarApply( String applicationId, @NonNull LoadDataCallback<AgreeCarApplyResponse> callback);

    /**
     * Arguments are positional. Implementations name these parameters differently, so callers must
     * keep this order.
     */
    void getDrivingStatistics(String carId, String month, String orgId, String userId, @NonNull LoadDataCallback<DrivingStatisticsResponse> callback);

    void loadCarApplyList( String uuId, @NonNull LoadDataCallback<ListCarApplyResponse> callback);

    void loadDrivingRecordList(String from, String to, String userId, @NonNull LoadDataCallback<ListDrivingRecordResponse> callback);

    void queryCarSeries(String brandId, @NonNull LoadDataCallback<QueryCarSeriesResponse> callback);

    void queryCarState(String carId, @NonNull LoadDataCallback<QueryCarStateResponse> callback);

    void queryCarType(String seriesId, String brand, String fromYear, @NonNull LoadDataCallback<QueryCarTypeResponse> callback);

    void getCarBrand( @NonNull LoadDataCallback<QueryCarBrandResponse> callback);

    void rejectCarApply( String applicationId, @NonNull LoadDataCallback<RejectCarApplyResponse> callback);

    void createCarApply(String carId, String vin, @NonNull LoadDataCallback<CreateCarApplyResponse> callback);

    void queryCarSimpleInfoList( @NonNull LoadDataCallback<ListCarResponse> callback);

    void queryUseCarStateList(String userId, @NonNull LoadDataCallback<ListCarStateResponse> callback);

    void queryFleetCarStateList(String userId, @NonNull LoadDataCallback<QueryFleetCarStateListResponse> callback);

    void queryCarFaultRecordLatest(String carId, @NonNull LoadDataCallback<QueryCarFaultRecordLatestResponse> callback);

    void queryCar(String carId, @NonNull LoadDataCallback<QueryCarResponse> callback);

    /**
     * The first argument is matched against the carId field of stored rows, not a VIN.
     */
    void saveTerminalsInfo(String vin, List<TerminalAbilityData> list, boolean controllable);

    /**
     * Replaces the current user's stored car set with this list.
     */
    void saveCarInfo(List<DbCarData> dbCarDatas);

    /**
     * Returns null if no row matches for the logged-in user.
     */
    DbCarData getCarDataFromDbByCarId(String carId);

    List<DbCarData> getCarDatasFromDb();
}
