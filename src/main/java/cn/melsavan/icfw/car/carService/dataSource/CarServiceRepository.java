/*
 * Serves as the single shared CarServiceDataSource for callers, created lazily through getInstance
 * and holding one CarServiceRemoteDataSource for its whole life. The methods with a body pass
 * their arguments and callback straight to that remote source without reading or changing them.
 * Results and errors therefore reach the caller's callback from the remote side, not from this
 * class. No data is cached here. The only shared state is the static instance, which
 * destroyInstance clears so that the next getInstance call builds a fresh repository around
 * whatever remote source it is given.
 */
package cn.melsavan.icfw.car.carService.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car.carService.dataSource.remoteData.CarServiceRemoteDataSource;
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

import com.google.common.base.Preconditions;

public class CarServiceRepository implements CarServiceDataSource {
    /**
     * Set lazily by getInstance and reset to null by destroyInstance; because it is static, it
     * lives as long as the class stays loaded.
     */
    private static CarServiceRepository INSTANCE = null;

    /**
     * Final and non-null once construction succeeds, so each forwarding method can call it without
     * a null check.
     */
    private final CarServiceRemoteDataSource mCarServiceRemoteDataSource;

    private CarServiceRepository(@NonNull CarServiceRemoteDataSource remoteDataSource){
        // Guava's checkNotNull throws NullPointerException for a null source, so a failed
        // construction leaves INSTANCE unset and the next getInstance call tries again.
        mCarServiceRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
    }


    /**
     * The argument only matters while INSTANCE is null. After the first successful call, passing a
     * different remote source still returns the repository built around the first one until
     * destroyInstance runs.
     */
    public static CarServiceRepository getInstance(CarServiceRemoteDataSource carServiceRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CarServiceRepository(carServiceRemoteDataSource);
        }
        return INSTANCE;
    }
    /**
     * Dropping the reference lets the next getInstance call build a new repository, for example
     * around another remote source. Callers still holding the old instance keep using it and its
     * original remote source.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }


    @Override
    public void createProductAppointment(AppointmentData productAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateProductAppointmentResponse> callback) {

    }

    @Override
    public void createRepairAppointment(AppointmentData repairAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateRepairAppointmentResponse> callback) {

    }

    @Override
    public void createReplacementAppointment(AppointmentData replacementAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateReplacementAppointmentResponse> callback) {

    }

    @Override
    public void createTestAppointment(AppointmentData testAppointment, @NonNull BaseDataSource.LoadDataCallback<CreateTestAppointmentResponse> callback) {

    }

    @Override
    public void loadAppointmentList(String carId, String productId, @NonNull BaseDataSource.LoadDataCallback<ListAppointmentItemResponse> callback) {

    }

    /**
     * LoadDataCallback is written unqualified here because it is inherited from BaseDataSource
     * through CarServiceDataSource; it is the same type as BaseDataSource.LoadDataCallback in the
     * other signatures.
     */
    @Override
    public void addInsuranceCompany(InsuranceData insuranceData, @NonNull LoadDataCallback<AddInsuranceResponse> callback) {
        mCarServiceRemoteDataSource.addInsuranceCompany(insuranceData, callback);
    }

    @Override
    public void loadCheckExpireInfo(String id, String type, @NonNull BaseDataSource.LoadDataCallback<QueryCarCheckExpireResponse> callback) {

    }

    @Override
    public void updateCheckExpireInfo(String id, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateCarCheckExpireResponse> callback) {

    }

    @Override
    public void loadRepairList(@NonNull BaseDataSource.LoadDataCallback<ListRepairItemResponse> callback) {

    }

    @Override
    public void loadInsuranceList(@NonNull BaseDataSource.LoadDataCallback<ListInsuranceResponse> callback) {
        mCarServiceRemoteDataSource.loadInsuranceList(callback);
    }

    @Override
    public void queryRepairAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryRepairAppointmentResponse> callback) {

    }

    @Override
    public void queryReplacementAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryReplacementAppointmentResponse> callback) {

    }

    @Override
    public void queryTestAppointment(String productId, @NonNull BaseDataSource.LoadDataCallback<QueryTestAppointmentResponse> callback) {

    }

    @Override
    public void loadServiceRecord(String type, @NonNull BaseDataSource.LoadDataCallback<QueryServiceRecordResponse> callback) {

    }

    @Override
    public void oneKeyInsurance(String id, @NonNull BaseDataSource.LoadDataCallback<OneKeyInsuranceResponse> callback) {
        mCarServiceRemoteDataSource.oneKeyInsurance(id, callback);
    }

    @Override
    public void oneKeyRescue(String carId, String provinceName, @NonNull BaseDataSource.LoadDataCallback<OneKeyRescueResponse> callback) {
        mCarServiceRemoteDataSource.oneKeyRescue(carId, provinceName, callback);
    }

    /**
     * Coordinates stay Strings end to end, and no parsing or range check on latitude or longitude
     * happens before the remote call.
     */
    @Override
    public void loadSurroundingInfoList(String keyword, String latitude, String longitude, @NonNull BaseDataSource.LoadDataCallback<QuerySurroundingInfoResponse> callback) {
        // Arguments keep the interface order: keyword, then latitude, then longitude.
        mCarServiceRemoteDataSource.loadSurroundingInfoList(keyword, latitude, longitude, callback);
    }

    @Override
    public void createRescueRecord(String carId, String rescueUnit, String location, @NonNull BaseDataSource.LoadDataCallback<CreateRescueRecordResponse> callback) {
        // carId, rescueUnit and location reach the remote source exactly as given, and nothing
        // here validates or trims them.
        mCarServiceRemoteDataSource.createRescueRecord(carId, rescueUnit, location, callback);
    }

    @Override
    public void updateServiceRecordState(String id, String type, @NonNull BaseDataSource.LoadDataCallback<UpdateServiceRecordStateResponse> callback) {

    }
}
