/*
 * Holds one car's last reported position, speed, receive time, address and terminal status,
 * together with its plate, brand logo, owner and driver contact. It extends Equipment and
 * implements CommonCarInfo, overriding getName and getRunningStatus, so code written against those
 * types reads the plate number and terminal status from this object. Coordinates and speeds are
 * Strings, so map code must parse them before use.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;

/**
 * A car on the team map. The car list popup shows it like an Equipment: its name is the plate
 * number and its running status the terminal status.
 */
public class HAllCarInfo extends Equipment implements CommonCarInfo {

    /**
     * Java serialization checks this id only if a supertype makes the class Serializable; changing
     * it stops older serialized streams from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, like the longitude and speed; a null or unparsable value must be handled
     * by whoever converts it to a number.
     */
    private String lastLatitude;
    private String lastLongitude;
    private String termStatus;
    private String lastSpeed;
    private String lastRevcTime;
    private String address;
    private String engineSpeed;
    private String carId;
    private String plateNumber;
    private String brandLogo;
    private String ownerId;
    private String driverName;
    private String driverMobile;
    private String userId;

    public String getLastLatitude() {
        return lastLatitude;
    }

    public void setLastLatitude(String lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public String getLastLongitude() {
        return lastLongitude;
    }

    public void setLastLongitude(String lastLongitude) {
        this.lastLongitude = lastLongitude;
    }

    public String getTermStatus() {
        return termStatus;
    }

    public void setTermStatus(String termStatus) {
        this.termStatus = termStatus;
    }



    public String getLastSpeed() {
        return lastSpeed;
    }

    public void setLastSpeed(String lastSpeed) {
        this.lastSpeed = lastSpeed;
    }

    public String getLastRevcTime() {
        return lastRevcTime;
    }

    public void setLastRevcTime(String lastRevcTime) {
        this.lastRevcTime = lastRevcTime;
    }



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * engineSpeed, like userId, can be set but is not read back through this class.
     */
    public void setEngineSpeed(String engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getName() {
        // Returns null until setPlateNumber has been called, so callers showing the name must
        // allow for null.
        return plateNumber;
    }

    @Override
    public String getRunningStatus() {
        return termStatus;
    }
}
