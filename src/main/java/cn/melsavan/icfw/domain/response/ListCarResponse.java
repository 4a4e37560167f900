/*
 * Response that splits cars into three lists: the caller's own cars, cars granted by others, and
 * cars with an appeal status. None of the lists is created up front, so each getter returns null
 * until its setter runs.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import java.util.List;

public class ListCarResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 *本人自己授权的车辆对象数组对象
	 */
	private List<CarData> ownCars;
	/**
	 * 带申诉状态的车辆
	 */
	private List<CarData> appealCars;

	public List<CarData> getOwnCars() {
		return ownCars;
	}

	public void setOwnCars(List<CarData> ownCars) {
		this.ownCars = ownCars;
	}

	public List<CarData> getOtherCars() {
		return otherCars;
	}

	public void setOtherCars(List<CarData> otherCars) {
		this.otherCars = otherCars;
	}

	/**
	 * 他人授权给本人的车辆对象数组对象
	 */
	private List<CarData> otherCars;

	public List<CarData> getAppealCars() {
		return appealCars;
	}

	public void setAppealCars(List<CarData> appealCars) {
		this.appealCars = appealCars;
	}
}
