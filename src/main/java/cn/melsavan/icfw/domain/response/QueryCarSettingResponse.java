/*
 * Carries one CarData and one CarTerminalBindingData on top of the shared base response, each read
 * and written through its own accessor pair.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class QueryCarSettingResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are explicitly initialised to null, which matches the default, so the getters
     * return null until set.
     */
    private CarData carData = null;

    private CarTerminalBindingData carTerminalBindingData = null;
    
    public CarData getCarData() {
        return carData;
    }

    public void setCarData(CarData carData) {
        this.carData = carData;
    }

	public CarTerminalBindingData getCarTerminalBindingData() {
		return carTerminalBindingData;
	}

	public void setCarTerminalBindingData(
			CarTerminalBindingData carTerminalBindingData) {
		this.carTerminalBindingData = carTerminalBindingData;
	}
}
