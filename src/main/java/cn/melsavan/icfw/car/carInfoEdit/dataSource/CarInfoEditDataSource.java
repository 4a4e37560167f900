/*
 * Declares the asynchronous data operations behind vehicle-info editing: adding, editing and
 * removing a car, updating its insurance, listing brands, series and products, and querying icons,
 * settings and car info. Every method returns void and hands its typed response to a non-null
 * LoadDataCallback from BaseDataSource. Callers therefore consume results inside the callback,
 * never from a return value.
 */
package cn.melsavan.icfw.car.carInfoEdit.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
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

/**
 * 车辆信息编辑页面数据接口类
 */

public interface CarInfoEditDataSource extends BaseDataSource {
    /**
     * addCar takes a type string that editCar lacks. Both send the car, its insurance and its
     * maintenance data in a single call.
     */
    void addCar(CarData carData,
                CarInsuranceData carInsuranceData,
                CarMaintainData carMaintainData,
                String type,
                @NonNull LoadDataCallback<AddCarResponse> callback);

    void editCar(CarData carData,
                 CarInsuranceData carInsuranceData,
                 CarMaintainData carMaintainData,
                 @NonNull LoadDataCallback<EditCarResponse> callback);

    void editCarInsurance(
            String carId, CarInsuranceData carInsuranceData,
            @NonNull LoadDataCallback<EditCarInsuranceResponse> callback);

    void getCarBrandList(
            String category,
            @NonNull LoadDataCallback<ListProductBrandResponse> callback);

    /**
     * The catalogue lookups chain by id: an id from the brand list feeds getCarSeriesList, and a
     * series id feeds getCarTypeList.
     */
    void getCarSeriesList(
            String brandId,
            @NonNull LoadDataCallback<ListProductSeriesResponse> callback);

    void getCarTypeList(
            String seriesId,
            @NonNull LoadDataCallback<ListProductBySeriesResponse> callback);

    void getCarIcon(
            @NonNull LoadDataCallback<QueryCarIconResponse> callback);

    /**
     * Takes both a friendId and a carId, so a setting lookup is tied to a pair of identifiers
     * rather than to the car alone.
     */
    void carSetting(
            String friendId,
            String carId,
            @NonNull LoadDataCallback<QueryCarSettingResponse> callback);

    void queryCarInfoList(
            String plateNumber,
            String vin,
            String type,
            @NonNull LoadDataCallback<QueryCarInfoListResponse> callback);

    /**
     * Differs from queryCarInfoList only by the extra carId parameter and by returning a single
     * QueryCarInfoResponse instead of a list response.
     */
    void queryCarInfo(
            String carId,
            String plateNumber,
            String vin,
            String type,
            @NonNull LoadDataCallback<QueryCarInfoResponse> callback);

    void removeCar(String carId, @NonNull LoadDataCallback<RemoveCarResponse> callback);
}
