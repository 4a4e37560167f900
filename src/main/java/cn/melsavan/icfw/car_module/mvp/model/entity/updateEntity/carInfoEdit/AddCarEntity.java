/*
 * Data holder sent as an update message when completing a car's details. It groups a car record
 * with its insurance, maintenance and quality assurance records plus a type string, each behind a
 * plain getter and setter. It extends BaseUpdateInfo and declares a fixed serialVersionUID for
 * serialization.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.carInfoEdit;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

import http.BaseUpdateInfo;

/**
 * 完善车辆信息下发协议
 */
public class AddCarEntity extends BaseUpdateInfo {
    /**
     * Kept fixed so serialized instances stay compatible across field changes; changing it makes
     * Java serialization reject forms written under the old value.
     */
    private static final long serialVersionUID = 1L;
    private CarData car;
    private CarInsuranceData carInsurance;
    private CarMaintainData carMaintain;
    private CarQualityAssuranceData carQualityAssurance;
    /**
     * Stored and returned as given; nothing in this class checks or limits its value.
     */
    private String type;

    public CarData getCar() {
        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }

    public CarInsuranceData getCarInsurance() {
        return carInsurance;
    }

    public void setCarInsurance(CarInsuranceData carInsurance) {
        this.carInsurance = carInsurance;
    }

    public CarMaintainData getCarMaintain() {
        return carMaintain;
    }

    public void setCarMaintain(CarMaintainData carMaintain) {
        this.carMaintain = carMaintain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CarQualityAssuranceData getCarQualityAssurance() {
        return carQualityAssurance;
    }

    public void setCarQualityAssurance(CarQualityAssuranceData carQualityAssurance) {
        this.carQualityAssurance = carQualityAssurance;
    }

}
