/*
 * Declares the car-control data operations: sending a control command, querying control state and
 * abilities, requesting a driving-record shot, clearing an SOS alarm and fetching display
 * settings. Each method takes a car id or category and returns nothing. Its result is delivered
 * through a LoadDataCallback, typed by the matching response class, that comes from
 * BaseDataSource.
 */
package cn.melsavan.icfw.car.carControl.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.ClearSosAlarmResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordShotResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import java.util.List;

public interface CarControlDataSource extends BaseDataSource {
    /**
     * type selects the control function and command is the value sent for it, both passed as
     * strings.
     */
    void carControl(String carId, String type, String command , @NonNull LoadDataCallback<CarControlResponse> callback);
    void getCarControlState(String carId,@NonNull LoadDataCallback<QueryCarControlStateResponse> callback);
    void getCarAbility(String carId,@NonNull LoadDataCallback<QueryCarAbilityResponse> callback);
    void drivingRecordShot(String carId,String type ,String channel,@NonNull LoadDataCallback<DrivingRecordShotResponse> callback);
    void clearSosAlarm(String carId,@NonNull LoadDataCallback<ClearSosAlarmResponse> callback);
    /**
     * category and the state list are inputs to the query; the response arrives through the
     * callback.
     */
    void getCarShow(String category, List<CarControlStateData> carControlStateDatas,@NonNull LoadDataCallback<QueryCarShowResponse> callback);
}
