/*
 * Holds one reported state of a car or terminal (record time, speed, heading, position, running
 * and device status) together with the car and terminal records it belongs to. Identity always
 * prefers the car: getId, getPrimaryKey and isCar first check for a car with a non-empty id and
 * otherwise fall back to the terminal's id. getId and getPrimaryKey return an empty string when
 * neither has an id. getPrimaryKey uses the same key format as Equipment, so a state can be
 * matched to its stored Equipment row.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import android.text.TextUtils;

import cn.melsavan.icfw.domain.CommonCarInfo;

public class CarStateData implements CommonCarInfo {
    private CarData car;
    //    happenDate：记录时间
    private String happenDate;
    //    speed：车速
    private String speed;
    //    direction：方向
    private String direction;
    //    latitude：纬度
    private String latitude;
    //    longitude：经度
    private String longitude;
    //    runningStatus：运行状态
    private String runningStatus;
    //    deviceStatus：设备状态
    private String deviceStatus;


    private TerminalData terminal;

    public CarData getCar() {
        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String getPlateNumber() {
        // Returns an empty string rather than null when no car is attached, so callers going
        // through CommonCarInfo need no null check.
        return car != null ? car.getPlateNumber() : "";
    }

    public TerminalData getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalData terminal) {
        this.terminal = terminal;
    }

    public String getId() {
        if (car != null && !TextUtils.isEmpty(car.getId())) {
            return car.getId();
        } else if (terminal != null && !TextUtils.isEmpty(terminal.getId())) {
            return terminal.getId();
        }
        return "";
    }

    /**
     * A car id gives "0_" plus the id, e.g. car id "15" gives "0_15". With no car id, the terminal
     * id gives "1_" plus the id. An empty result means neither side had an id.
     */
    public String getPrimaryKey(){
        if (car != null && !TextUtils.isEmpty(car.getId())) {
            return Equipment.getCarPrimaryKey(car.getId());
        } else if (terminal != null && !TextUtils.isEmpty(terminal.getId())) {
            return Equipment.getTerminalPrimaryKey(terminal.getId());
        }
        return "";
    }

    /**
     * True only when a car with a non-empty id is attached. A state backed only by a terminal
     * reports false, matching the branch getId and getPrimaryKey take.
     */
    public boolean isCar(){
        if(car!=null&&!TextUtils.isEmpty(car.getId())){
            return true;
        }
        return false;
    }

}
