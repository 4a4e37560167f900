/*
 * Plain holder for one vehicle's change record: its id, whether the user created it, its CarData,
 * the kind of change and two state strings. A new record is a non-creator with no car data, an
 * update operation and empty state strings.
 */
package cn.melsavan.icfw.message_module.mvp.model.entity;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class MESSAGE_CAR {
    private String carId;
    /**
     * This is a boxed type, so getIscreator returns null if null was set.
     */
    private Boolean iscreator = Boolean.valueOf(false);
    private CarData carData = null;
    /**
     * A freshly built record counts as an update until setType is called with add or delete.
     */
    private Operation type = Operation.update;
    //a String that stores vehicle driving states
    private String drivingState = "";
    //a String that stores vehicle terminal states
    private String terminalState = "";

    public enum Operation
    {
        add,update, delete
    }

    public String getCarId() {
        return this.carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public Operation getType() {
        return this.type;
    }

    public void setType(Operation type) { this.type = type; }

    public CarData getCarData() {
        return this.carData;
    }

    public void setCarData(CarData carData) { this.carData = carData; }

    public Boolean getIscreator() { return this.iscreator; }

    public void setIscreator(Boolean iscreator) { this.iscreator = iscreator; }

    public String getDrivingState() { return this.drivingState; }

    public void setDrivingState(String drivingState) { this.drivingState = drivingState; }

    public String getTerminalState() { return this.terminalState; }

    public void setTerminalState(String terminalState) { this.terminalState = terminalState; }
}
