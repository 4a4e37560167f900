/*
 * Declares the car data operations shared by the repository and its remote and local sources. Most
 * operations return void and report their outcome through a LoadDataCallback typed to one response
 * class, which the caller must supply. The last four are synchronous persistence methods for
 * DbCarData records and a car's terminal ability list.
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

import java.util.List;

public interface CarDataSource extends BaseDataSource {
    /**
     * LoadDataCallback comes from BaseDataSource; each callback is typed to the response class of
     * its own request, so a handler for one operation cannot receive another operation's response.
     */
    void agreeCarApply( String applicationId, @NonNull LoadDataCallback<AgreeCarApplyResponse> callback);

    void getDrivingStatistics(String carId, String beginTime, String endTime, String type, @NonNull LoadDataCallback<DrivingStatisticsResponse> callback);

    void loadCarApplyList( String carId, @NonNull LoadDataCallback<ListCarApplyResponse> callback);

    /**
     * count is a String like the other arguments, so implementations receive it unparsed.
     */
    void loadDrivingRecordList(String carId, String beginTime, String count, @NonNull LoadDataCallback<ListDrivingRecordResponse> callback);

    void queryCarSeries(String brandId, @NonNull LoadDataCallback<QueryCarSeriesResponse> callback);

    void queryCarState(String carId, @NonNull LoadDataCallback<QueryCarStateResponse> callback);

    void queryCarType(String brand, String series, String noticeDate, @NonNull LoadDataCallback<QueryCarTypeResponse> callback);

    void getCarBrand( @NonNull LoadDataCallback<QueryCarBrandResponse> callback);

    void rejectCarApply( String applicationId, @NonNull LoadDataCallback<RejectCarApplyResponse> callback);

    void createCarApply(String type, String carId, @NonNull LoadDataCallback<CreateCarApplyResponse> callback);

    void queryCarSimpleInfoList( @NonNull LoadDataCallback<ListCarResponse> callback);

    void queryUseCarStateList(String userId, @NonNull LoadDataCallback<ListCarStateResponse> callback);

    void queryFleetCarStateList(String fleetId, @NonNull LoadDataCallback<QueryFleetCarStateListResponse> callback);

    void queryCarFaultRecordLatest(String carId, @NonNull LoadDataCallback<QueryCarFaultRecordLatestResponse> callback);

    void queryCar(String carId, @NonNull LoadDataCallback<QueryCarResponse> callback);

    /**
     * In the local implementation, controllable is stored on the car's record together with the
     * terminal list, and nothing is saved if the car is not already stored.
     */
    void saveTerminalsInfo(String carId, List<TerminalAbilityData> terminals, boolean controllable);

    /**
     * In the local implementation this replaces the current user's stored car set: cars missing
     * from dbCarDatas are deleted, and the listed cars are added or updated.
     */
    void saveCarInfo(List<DbCarData> dbCarDatas);

    /**
     * May return null; the local implementation does so when the current user has no car with this
     * id.
     */
    DbCarData getCarDataFromDbByCarId(String carId);

    List<DbCarData> getCarDatasFromDb();
}
