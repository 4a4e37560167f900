/*
 * Bundles a car with its insurance, maintenance and quality-assurance records in one response that
 * extends BaseResponse. The getters for car, insurance and maintenance create and keep an empty
 * object when the field is null, so callers can chain calls on them without null checks. The
 * quality-assurance getter has no such fallback and can return null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;

public class QueryCarInfoResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	private CarData car;
    private CarInsuranceData carInsurance;
    private CarMaintainData carMaintain;
    private CarQualityAssuranceData carQualityAssurance;

    /**
     * After setCar(null), the next getCar stores a fresh CarData, and later calls return that same
     * instance until another set.
     */
    public CarData getCar() {
        if (car == null){
            car = new CarData();
        }

        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }

    public CarInsuranceData getCarInsurance() {
        if (carInsurance == null){
            carInsurance = new CarInsuranceData();
        }

        return carInsurance;
    }

    public void setCarInsurance(CarInsuranceData carInsurance) {
        this.carInsurance = carInsurance;
    }

    public CarMaintainData getCarMaintain() {
        if (carMaintain == null){
            carMaintain = new CarMaintainData();
        }

        return carMaintain;
    }

    public void setCarMaintain(CarMaintainData carMaintain) {
        this.carMaintain = carMaintain;
    }

    public CarQualityAssuranceData getCarQualityAssurance() {
        return carQualityAssurance;
    }

    public void setCarQualityAssurance(CarQualityAssuranceData carQualityAssurance) {
        this.carQualityAssurance = carQualityAssurance;
    }

	/**
	 * Exposes the fixed serialization id of 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
