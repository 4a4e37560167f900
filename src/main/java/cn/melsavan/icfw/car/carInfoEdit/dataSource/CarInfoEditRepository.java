/*
 * Implements the car-info data source as a single shared instance wrapping a remote and a local
 * data source. Every operation is forwarded unchanged to the remote source together with the
 * caller's callback, so results reach the caller exactly as the remote source delivers them. The
 * local source is stored and null-checked only. getInstance builds the instance on its first call,
 * and destroyInstance clears it so that a later getInstance can build a new one from fresh
 * sources.
 */
package cn.melsavan.icfw.car.carInfoEdit.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.car.carInfoEdit.dataSource.loacalData.CarInfoEditLocalDataSource;
import cn.melsavan.icfw.car.carInfoEdit.dataSource.remoteData.CarInfoEditRemoteDataSource;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.EditCarInsuranceResponse;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.ListProductBrandResponse;
import cn.melsavan.icfw.domain.response.ListProductBySeriesResponse;
import cn.melsavan.icfw.domain.response.ListProductSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarIconResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarSettingResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;

import com.google.common.base.Preconditions;

public class CarInfoEditRepository implements CarInfoEditDataSource {
    /**
     * Target of every forwarded call. The repository adds no caching, retry or transformation in
     * front of it.
     */
    private final CarInfoEditRemoteDataSource mCarInfoEditRemoteDataSource;
    private final CarInfoEditLocalDataSource mCarInfoEditLocalDataSource;

    /**
     * Static slot shared by all callers. It is null before the first getInstance and again after
     * destroyInstance.
     */
    private static CarInfoEditRepository INSTANCE = null;

    /**
     * Private, so the only way to obtain a repository is getInstance.
     */
    private CarInfoEditRepository(@NonNull CarInfoEditRemoteDataSource carInfoEditRemoteDataSource,
                                  @NonNull CarInfoEditLocalDataSource carInfoEditLocalDataSource) {
        // checkNotNull throws NullPointerException on a null source before INSTANCE is assigned. A
        // failed construction therefore leaves no half-built repository cached.
        mCarInfoEditRemoteDataSource = Preconditions.checkNotNull(carInfoEditRemoteDataSource);
        mCarInfoEditLocalDataSource = Preconditions.checkNotNull(carInfoEditLocalDataSource);
    }

    public static CarInfoEditRepository getInstance(
            CarInfoEditRemoteDataSource carInfoEditRemoteDataSource,
            CarInfoEditLocalDataSource carInfoEditLocalDataSource) {
        // The arguments matter only when no instance exists. Later calls return the existing
        // repository and ignore whatever sources they pass, even different ones.
        if (INSTANCE == null) {
            INSTANCE = new CarInfoEditRepository(carInfoEditRemoteDataSource, carInfoEditLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Once cleared, the next getInstance call builds a fresh repository from the sources it is
     * given.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void addCar(CarData carData, CarInsuranceData carInsuranceData, CarMaintainData carMaintainData, String type, @NonNull LoadDataCallback<AddCarResponse> callback) {
        // The type string passes through untouched, and the callback receives the AddCarResponse
        // produced by the remote source.
        mCarInfoEditRemoteDataSource.addCar(carData, carInsuranceData, carMaintainData, type, callback);
    }

    @Override
    public void editCar(CarData carData, CarInsuranceData carInsuranceData, CarMaintainData carMaintainData, @NonNull LoadDataCallback<EditCarResponse> callback) {
        mCarInfoEditRemoteDataSource.editCar(carData, carInsuranceData, carMaintainData, callback);
    }

    @Override
    public void editCarInsurance(String carId,
                                 CarInsuranceData carInsuranceData,
                                 @NonNull LoadDataCallback<EditCarInsuranceResponse> callback) {
        mCarInfoEditRemoteDataSource.editCarInsurance(carId, carInsuranceData, callback);
    }

    @Override
    public void getCarBrandList(String category,
                                @NonNull LoadDataCallback<ListProductBrandResponse> callback) {
        mCarInfoEditRemoteDataSource.getCarBrandList(category, callback);
    }

    @Override
    public void getCarSeriesList(String brandId,
                                 @NonNull LoadDataCallback<ListProductSeriesResponse> callback) {
        mCarInfoEditRemoteDataSource.getCarSeriesList(brandId, callback);
    }

    @Override
    public void getCarTypeList(String seriesId,
                               @NonNull LoadDataCallback<ListProductBySeriesResponse> callback) {
        // Despite the method name, the series id and callback go to the remote source unchanged;
        // this layer adds no mapping.
        mCarInfoEditRemoteDataSource.getCarTypeList(seriesId, callback);
    }

    @Override
    public void getCarIcon(@NonNull LoadDataCallback<QueryCarIconResponse> callback) {
        mCarInfoEditRemoteDataSource.getCarIcon(callback);
    }

    @Override
    public void carSetting(String friendId,
                           String carId,
                           @NonNull LoadDataCallback<QueryCarSettingResponse> callback) {
        mCarInfoEditRemoteDataSource.carSetting(friendId, carId, callback);
    }

    @Override
    public void queryCarInfoList(String plateNumber,
                                 String vin,
                                 String type,
                                 @NonNull LoadDataCallback<QueryCarInfoListResponse> callback) {
        mCarInfoEditRemoteDataSource.queryCarInfoList(plateNumber, vin, type, callback);
    }

    @Override
    public void queryCarInfo(String carId,
                             String plateNumber,
                             String vin,
                             String type,
                             @NonNull LoadDataCallback<QueryCarInfoResponse> callback) {
        // All four lookup keys are forwarded as given, including null values, because the
        // repository performs no checks of its own.
        mCarInfoEditRemoteDataSource.queryCarInfo(carId, plateNumber, vin, type, callback);
    }

    @Override
    public void removeCar(String carId, @NonNull LoadDataCallback<RemoveCarResponse> callback) {
        // Removal, like every other operation here, is decided entirely by the remote source, so
        // its success or failure reaches only the callback.
        mCarInfoEditRemoteDataSource.removeCar(carId, callback);
    }
}
