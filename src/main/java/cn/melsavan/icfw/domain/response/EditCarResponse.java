/*
 * Response that returns a car together with four related records: quality assurance, insurance,
 * maintenance and licence data. Each is a separate nullable field with a plain getter and setter,
 * so a caller reading any of them must handle null when it was not set. No field is derived from
 * or checked against another.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.CarLicenseData;
import cn.melsavan.icfw.domain.CarQualityAssuranceData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;

public class EditCarResponse extends BaseResponse{
    /**
     * 车辆信息
     */
    private CarData car;
    /**
     * 年检记录
     */
    private CarQualityAssuranceData carQualityAssurance;
    /**
     * 保险记录
     */
    private CarInsuranceData carInsurance;
    /**
     * 维保记录
     */
    private CarMaintainData carMaintain;
    /**
     * 行驶证
     */
    private CarLicenseData carLicense;
    /**
     * The car itself; no id here ties the other four records to it.
     */
    public CarData getCar() {
        return car;
    }
    public void setCar(CarData car) {
        this.car = car;
    }
    public CarQualityAssuranceData getCarQualityAssurance() {
        return carQualityAssurance;
    }
    public void setCarQualityAssurance(CarQualityAssuranceData carQualityAssurance) {
        this.carQualityAssurance = carQualityAssurance;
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

    public CarLicenseData getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(CarLicenseData carLicense) {
        this.carLicense = carLicense;
    }
}
