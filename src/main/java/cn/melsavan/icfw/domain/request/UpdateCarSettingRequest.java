/*
 * Request tagged "UpdateCarSetting" that pairs a car id and a friend id with a
 * CarTerminalBindingData; all three start null and are set independently.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.CarTerminalBindingData;

public class UpdateCarSettingRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String carId;
	private String friendId;
	/**
	 * Not created by default, unlike the profile objects in sibling requests; the getter returns
	 * null until setCarTerminalBindingData is called.
	 */
	private CarTerminalBindingData carTerminalBindingData;

	public UpdateCarSettingRequest() {
		setMethodName("UpdateCarSetting");
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public CarTerminalBindingData getCarTerminalBindingData() {
		return carTerminalBindingData;
	}

	public void setCarTerminalBindingData(CarTerminalBindingData carTerminalBindingData) {
		this.carTerminalBindingData = carTerminalBindingData;
	}

}
