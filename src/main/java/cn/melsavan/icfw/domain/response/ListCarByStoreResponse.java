/*
 * Response that holds a list of CarData objects; the list is not created up front, so getCars
 * returns null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import java.util.List;

public class ListCarByStoreResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * 车辆对象数组对象
	 */
	private List<CarData> cars;
	
	public List<CarData> getCars() {
		return cars;
	}

	public void setCars(List<CarData> cars) {
		this.cars = cars;
	}
}
