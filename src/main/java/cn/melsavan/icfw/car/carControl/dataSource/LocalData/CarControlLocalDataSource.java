/*
 * Gives the car-control data source interface an implementation whose every method is an empty
 * body. No request is made and nothing is stored.
 */
package cn.melsavan.icfw.car.carControl.dataSource.LocalData;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataSource;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.ClearSosAlarmResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordShotResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import java.util.List;

/**
 * Every override returns at once without touching its callback. A caller holding one of these gets
 * no onDataGetPre, success, failure or onDataGetfinished notice, so any loading state it opens is
 * never closed by this class.
 */
public class CarControlLocalDataSource implements CarControlDataSource {

    @Override
    public void carControl(String carId, String type, String command, @NonNull BaseDataSource.LoadDataCallback<CarControlResponse> callback) {

    }

    @Override
    public void getCarControlState(String carId, @NonNull BaseDataSource.LoadDataCallback<QueryCarControlStateResponse> callback) {

    }

    @Override
    public void getCarAbility(String carId, @NonNull BaseDataSource.LoadDataCallback<QueryCarAbilityResponse> callback) {

    }

    @Override
    public void drivingRecordShot(String carId, String type, String channelType, @NonNull BaseDataSource.LoadDataCallback<DrivingRecordShotResponse> callback) {

    }

    @Override
    public void clearSosAlarm(String carId, @NonNull BaseDataSource.LoadDataCallback<ClearSosAlarmResponse> callback) {

    }

    /**
     * Receives the bodyStates list but neither reads nor changes it.
     */
    @Override
    public void getCarShow(String category, List<CarControlStateData> bodyStates, @NonNull BaseDataSource.LoadDataCallback<QueryCarShowResponse> callback) {

    }
}
