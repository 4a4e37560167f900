/*
 * Carries one car entry: id, brand logo, brand, series, type, plate number, the ontime and
 * motScope values, and a state, all as Strings. Only state has a setter, so callers can update it
 * on an existing object while every other field keeps the value it was filled with.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarMotData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String brandLogo;
    private String brand;
    private String series;
    private String type;
    private String plateNumber;
    private String ontime;
    private String motScope;
    private String state;

    public String getCarId() {
        return carId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getType() {
        return type;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOntime() {
        return ontime;
    }

    public String getMotScope() {
        return motScope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
