/*
 * Serializable snapshot of a car's dashboard readings. There are ten readings, such as speed,
 * engine speed, fuel, mileage, voltage, water temperature and running time, and every one is kept
 * as a string.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarMeterData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field starts as "" in its initializer, so an instance built through this class's
     * constructor returns an empty string rather than null for any reading that was never filled.
     */
    private String speed = "";
    private String rotatedSpeed = "";
    private String oil = "";
    private String avgOil = "";
    private String totalOil = "";
    private String totalMiles = "";
    private String voltage = "";
    private String engineWaterTemperature = "";
    private String remainingOil = "";
    private String engineRunningTime = "";

    public String getSpeed() {
        return speed;
    }

    public String getRotatedSpeed() {
        return rotatedSpeed;
    }

    public String getOil() {
        return oil;
    }

    public String getAvgOil() {
        return avgOil;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getEngineWaterTemperature() {
        return engineWaterTemperature;
    }

    public String getRemainingOil() {
        return remainingOil;
    }

    public String getEngineRunningTime() {
        return engineRunningTime;
    }
}
