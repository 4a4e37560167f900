/*
 * Declares the contract for the car-service data operations: creating appointments of four kinds,
 * listing and querying appointments, insurance and repair lists, inspection and maintenance
 * expiry, service records, nearby places, and rescue and one-key insurance requests. Every method
 * is void and hands its outcome to a @NonNull BaseDataSource.LoadDataCallback. That callback's
 * type argument is a response class specific to each operation, so callers read results only
 * inside the callback. Inputs are mostly plain Strings, including latitude and longitude, with
 * AppointmentData and InsuranceData as the two structured request types. CarServiceRepository
 * implements this interface and forwards part of it to a remote data source.
 */
package cn.melsavan.icfw.car.carService.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.response.AddInsuranceResponse;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateProductAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.CreateRescueRecordResponse;
import cn.melsavan.icfw.domain.response.CreateTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.ListAppointmentItemResponse;
import cn.melsavan.icfw.domain.response.ListInsuranceResponse;
import cn.melsavan.icfw.domain.response.ListRepairItemResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.QueryRepairAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryReplacementAppointmentResponse;
import cn.melsavan.icfw.domain.response.QueryServiceRecordResponse;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.QuerySurroundingInfoResponse;
import cn.melsavan.icfw.domain.response.QueryTestAppointmentResponse;
import cn.melsavan.icfw.domain.response.UpdateCarCheckExpireResponse;
import cn.melsavan.icfw.domain.response.UpdateServiceRecordStateResponse;

public interface CarServiceDataSource extends BaseDataSource {
    /**创建产品预约*/
    void createProductAppointment(AppointmentData productAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateProductAppointmentResponse> callback);
    /**创建维修预约*/
    void createRepairAppointment(AppointmentData repairAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateRepairAppointmentResponse> callback);
    /**创建置换预约*/
    void createReplacementAppointment(AppointmentData replacementAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateReplacementAppointmentResponse> callback);
    /**创建试驾预约*/
    void createTestAppointment(AppointmentData testAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateTestAppointmentResponse> callback);

    /**获取预约列表*/
    void loadAppointmentList(String carId, String productId, @NonNull BaseDataSource.LoadDataCallback<ListAppointmentItemResponse> callback);

    /**添加保险机构*/
    void addInsuranceCompany(InsuranceData insuranceData, @NonNull BaseDataSource. LoadDataCallback< AddInsuranceResponse > callback);

    /**查询汽车的年检和保养信息*/
    void loadCheckExpireInfo(String id, String type, @NonNull BaseDataSource.LoadDataCallback<QueryCarCheckExpireResponse> callback);
    /**更新年检和保养信息*/
    void updateCheckExpireInfo(String id, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateCarCheckExpireResponse> callback);

    /**查询维修信息列表*/
    void loadRepairList(@NonNull BaseDataSource.LoadDataCallback<ListRepairItemResponse> callback);

    /**查询保险机构列表*/
    void loadInsuranceList(@NonNull BaseDataSource.LoadDataCallback<ListInsuranceResponse> callback);

    /**查询维修预约信息*/
    void queryRepairAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryRepairAppointmentResponse> callback);
    /**查询置换预约信息*/
    void queryReplacementAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryReplacementAppointmentResponse> callback);
    /**查询试驾预约信息*/
    void queryTestAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryTestAppointmentResponse> callback);
    /**查询总的服务记录信息*/
    void loadServiceRecord(String type, @NonNull BaseDataSource.LoadDataCallback<QueryServiceRecordResponse> callback);

    /**
     * 查询周边信息
     * @param keyword  查询关键字
     * @param latitude     纬度
     * @param longitude     经度
     * @param callback
     */
    void loadSurroundingInfoList(String keyword, String latitude, String longitude, @NonNull BaseDataSource.LoadDataCallback<QuerySurroundingInfoResponse> callback);

    /**
     * 创建救援记录
     */
    void createRescueRecord(String carId, String rescueUnit, String location, @NonNull BaseDataSource.LoadDataCallback<CreateRescueRecordResponse> callback);

    /**一键投保*/
    void oneKeyInsurance(String id, @NonNull BaseDataSource.LoadDataCallback<OneKeyInsuranceResponse> callback);

    /**一键救援*/
    void oneKeyRescue(String carId, String provinceName, @NonNull BaseDataSource.LoadDataCallback<OneKeyRescueResponse> callback);

    /**更新服务记录状态*/
    void updateServiceRecordState(String id, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateServiceRecordStateResponse> callback);



}
