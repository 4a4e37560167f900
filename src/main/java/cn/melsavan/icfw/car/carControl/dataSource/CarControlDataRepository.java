/*
 * Single shared entry point for car-control data, implementing CarControlDataSource. getInstance
 * builds it once with the remote source's shared instance and a new local source. Each shown
 * operation forwards its arguments and callback unchanged to the remote source, which reports the
 * result through the callback.
 */
package cn.melsavan.icfw.car.carControl.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.car.carControl.dataSource.LocalData.CarControlLocalDataSource;
import cn.melsavan.icfw.car.carControl.dataSource.remoteData.CarControlRemoteDataSource;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.ClearSosAlarmResponse;
import cn.melsavan.icfw.domain.response.DrivingRecordShotResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.domain.response.QueryCarShowResponse;

import com.google.common.base.Preconditions;

import java.util.List;

public class CarControlDataRepository implements CarControlDataSource {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CarControlDataRepository INSTANCE=null;

    private final CarControlRemoteDataSource mRemoteDataSource;

    private final CarControlLocalDataSource mLocalDataSource;


    private CarControlDataRepository(@NonNull CarControlRemoteDataSource remoteDataSource,
                                          @NonNull CarControlLocalDataSource localDataSource) {
        // checkNotNull throws NullPointerException at construction if either source is null.
        mRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        mLocalDataSource = Preconditions.checkNotNull(localDataSource);
    }

    public static CarControlDataRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarControlDataRepository(CarControlRemoteDataSource.getInstance(), new CarControlLocalDataSource());
        }
        return INSTANCE;
    }

    /**
     * Returns at once; the outcome of the command arrives later through the callback.
     */
    @Override
    public void carControl(String carId, String type, String command,@NonNull LoadDataCallback<CarControlResponse> callback) {
        mRemoteDataSource.carControl(carId, type, command, callback);
    }

    @Override
    public void getCarControlState(String carId,@NonNull LoadDataCallback<QueryCarControlStateResponse> callback) {
        mRemoteDataSource.getCarControlState(carId, callback);
    }
    @Override
    public void getCarAbility(String carId,@NonNull LoadDataCallback<QueryCarAbilityResponse> callback) {
        mRemoteDataSource.getCarAbility(carId, callback);
    }
    @Override
    public void drivingRecordShot(String carId, String type, String channel,@NonNull LoadDataCallback<DrivingRecordShotResponse> callback) {
        mRemoteDataSource.drivingRecordShot(carId,type, channel, callback);
    }

    @Override
    public void clearSosAlarm(String carId,@NonNull LoadDataCallback<ClearSosAlarmResponse> callback) {
        mRemoteDataSource.clearSosAlarm(carId, callback);
    }

    @Override
    public void getCarShow(String category, List<CarControlStateData> carControlStateDatas, @NonNull LoadDataCallback<QueryCarShowResponse> callback) {
        mRemoteDataSource.getCarShow(category,carControlStateDatas, callback);
    }


}
