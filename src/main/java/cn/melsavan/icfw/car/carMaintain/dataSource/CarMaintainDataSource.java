/*
 * Defines the asynchronous operations for car maintenance records: list records by car id, delete
 * one by id, and create or update from a CarMaintainData. It also covers querying and creating
 * maintenance appointments. No method returns a value. Each result arrives through a non-null
 * LoadDataCallback typed to its own response class.
 */
package cn.melsavan.icfw.car.carMaintain.dataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.CreateMaintainAppointmentResponse;
import cn.melsavan.icfw.domain.response.carMaintain.CreateCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.DeleteCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.ListCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.QueryMaintainAppointmentResponse;
import cn.melsavan.icfw.domain.response.carMaintain.UpdateCarMaintainResponse;

public interface CarMaintainDataSource extends BaseDataSource{

	void loadCarMaintain(String carId, @NonNull LoadDataCallback<ListCarMaintainResponse> callback);

	void deleteCarMaintain(String id, @NonNull LoadDataCallback<DeleteCarMaintainResponse> callback);

	void createCarMaintain(CarMaintainData maintanceInfo, @NonNull LoadDataCallback<CreateCarMaintainResponse> callback);

	void updateCarMaintain(CarMaintainData maintanceInfo, @NonNull LoadDataCallback<UpdateCarMaintainResponse> callback);

	/**
	 * An appointment lookup needs both the car id and the product id.
	 */
	void queryMaintainAppointment(String carId,String productId, @NonNull LoadDataCallback<QueryMaintainAppointmentResponse> callback);

	void createMaintainAppointment(AppointmentData maintanceAppointment, @NonNull LoadDataCallback<CreateMaintainAppointmentResponse> callback);

}
