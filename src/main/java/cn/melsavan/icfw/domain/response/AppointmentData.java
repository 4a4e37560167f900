/*
 * Mutable, Serializable form for an appointment. Callers fill it step by step through its setters:
 * contact data, plate, date, driving range, chosen product, car, repair items and an existing
 * CarData. Most fields have both a getter and a setter, so the form can be read back to prefill
 * screens.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import java.io.Serializable;
import java.util.List;

public class AppointmentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String plateNumber;
    private String name;
    private String gender;
    private String mobile;
    /**
     * The appointment date and onTime are plain strings; no format is enforced here.
     */
    private String appontmentDate;
    private String drivingRange;
    private String shopId;
    private String userId;
    private String productId;
    private String carId;
    /**
     * The repair item id list is stored by reference, so changes made to it after setRepairItemIds
     * show up here.
     */
    private List<String> repairItemIds;
    private CarData existingCar;
    private String onTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppontmentDate() {
        return appontmentDate;
    }

    public void setAppontmentDate(String appontmentDate) {
        this.appontmentDate = appontmentDate;
    }

    public String getDrivingRange() {
        return drivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    /**
     * shopId and userId have setters but no getters, so they leave this object only through
     * serialization or reflection.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public List<String> getRepairItemIds() {
        return repairItemIds;
    }

    public void setRepairItemIds(List<String> repairItemIds) {
        this.repairItemIds = repairItemIds;
    }

    public CarData getExistingCar() {
        return existingCar;
    }

    public void setExistingCar(CarData existingCar) {
        this.existingCar = existingCar;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }
}
