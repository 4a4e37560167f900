/*
 * Bundles a car with its maintenance and insurance records in one response that extends
 * BaseResponse. Each of the three objects is set and read on its own, and none has a default, so
 * any getter returns null until its setter runs. Unlike QueryCarInfoResponse, no getter here
 * creates an empty object on demand.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;

public class QueryCarCheckExpireResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private CarData car;
    private CarMaintainData carMaintain;
    private CarInsuranceData carInsurance;

    public CarData getCar() {
        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }

    public CarMaintainData getCarMaintain() {
        return carMaintain;
    }

    public void setCarMaintain(CarMaintainData carMaintain) {
        this.carMaintain = carMaintain;
    }

    public CarInsuranceData getCarInsurance() {
        return carInsurance;
    }

    public void setCarInsurance(CarInsuranceData carInsurance) {
        this.carInsurance = carInsurance;
    }
}
