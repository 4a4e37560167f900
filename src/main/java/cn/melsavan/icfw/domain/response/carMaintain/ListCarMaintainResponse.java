/*
 * Maintenance listing response with the current and next driving range and a count, all as
 * strings, plus the related CarData and a list of CarMaintainData records. No field has a default,
 * so each getter returns null until its setter runs. The list is stored by reference, so later
 * changes to the caller's list show up here.
 */
package cn.melsavan.icfw.domain.response.carMaintain;

import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import java.util.List;

public class ListCarMaintainResponse extends BaseResponse{

	/**
	 * 查看保养相关信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both ranges and the count are kept as text, so any numeric work needs parsing, and
	 * Integer.parseInt fails on null or on decimals such as "12000.5".
	 */
	private String nowDrivingRange;
	private String nextDrivingRange;
	private String count;
	private CarData car;
	private List<CarMaintainData> carMaintains;
	
	public CarData getCar() {
		return car;
	}

	public void setCar(CarData car) {
		this.car = car;
	}

	public String getNowDrivingRange() {
		return nowDrivingRange;
	}

	public void setNowDrivingRange(String nowDrivingRange) {
		this.nowDrivingRange = nowDrivingRange;
	}

	public String getNextDrivingRange() {
		return nextDrivingRange;
	}

	public void setNextDrivingRange(String nextDrivingRange) {
		this.nextDrivingRange = nextDrivingRange;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<CarMaintainData> getCarMaintains() {
		return carMaintains;
	}

	public void setCarMaintains(List<CarMaintainData> carMaintains) {
		this.carMaintains = carMaintains;
	}
	
}
