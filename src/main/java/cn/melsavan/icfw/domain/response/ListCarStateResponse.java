/*
 * Response that lists car state for the caller's own cars and for cars granted by others, plus
 * terminal state entries. The constructor creates all three lists empty, so every getter returns a
 * list until a setter replaces it.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalStateData;

import java.util.ArrayList;
import java.util.List;

public class ListCarStateResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 *本人自己拥有的车信息
	 */
	private List<CarStateData> ownCars;
	
	/**
	 * 他人授权给本人的车辆对象数组对象
	 */
	private List<CarStateData> otherCars;

	public List<CarStateData> getOwnCars() {
		return ownCars;
	}

	public void setOwnCars(List<CarStateData> ownCars) {
		this.ownCars = ownCars;
	}

	/**
	 * Alias for getOwnCars that returns the same ownCars list; it has no matching setter.
	 */
	public List<CarStateData> getCars() {
		return ownCars;
	}

	public List<CarStateData> getOtherCars() {
		return otherCars;
	}

	public void setOtherCars(List<CarStateData> otherCars) {
		this.otherCars = otherCars;
	}

	public ListCarStateResponse(){
		ownCars = new ArrayList<>();
		otherCars = new ArrayList<>();
		terminals = new ArrayList<>();
	}

	public void setTerminals(List<TerminalStateData> terminals) {
		this.terminals = terminals;
	}

	public List<TerminalStateData> getTerminals() {
		return terminals;
	}

	private List<TerminalStateData> terminals;
}
