/*
 * Holds a vehicle's fuel calibration as strings: engine capacity, engine type, urban, suburban and
 * combined consumption, and oil type. updataCalibration merges another instance into this one and
 * copies only the fields that are non-empty there. An empty string therefore means not set, and a
 * merge never clears a value. When the incoming combined figure is empty but a capacity is given,
 * a default combined figure is picked from a table of capacity bands.
 */
package com.obnoria.http.util.FuelCalibration;

import android.text.TextUtils;

import java.io.Serializable;

public class FuelCalibrationData implements Serializable {
    /**
     * Band limits in cubic centimetres. Capacity is parsed as a number and compared with these
     * limits, so 1.6 L must arrive as "1600".
     */
    private final static float ENGINE_CAPACITY_1_0 = 1000.0f;//1.0L
    private final static float ENGINE_CAPACITY_1_2 = 1200.0f;//1.2L
    private final static float ENGINE_CAPACITY_1_4 = 1400.0f;//1.4L
    private final static float ENGINE_CAPACITY_1_6 = 1600.0f;//1.6L
    private final static float ENGINE_CAPACITY_1_8 = 1800.0f;//1.8L
    private final static float ENGINE_CAPACITY_2_0 = 2000.0f;//2.0L
    private final static float ENGINE_CAPACITY_2_2 = 2200.0f;//2.2L
    private final static float ENGINE_CAPACITY_2_4 = 2400.0f;//2.4L
    private final static float ENGINE_CAPACITY_2_6 = 2600.0f;//2.6L
    private final static float ENGINE_CAPACITY_2_8 = 2800.0f;//2.8L
    private final static float ENGINE_CAPACITY_3_0 = 3000.0f;//3.0L

    private static final long serialVersionUID = 1L;

    /**
     * All six fields start as empty strings, the value a merge treats as absent.
     */
    private String engineCapacity = "";//排量
    private String engineType = "";//发动机类型，L/T
    private String urbanFuel = "";//市区油耗
    private String suburbFuel = "";//郊区油耗
    private String combinedFuel = "";//综合油耗
    private String oilType = "";//油的类型，diesel（柴油）/Gasoline（汽油）

    public enum EngineType {
        Unknow,
        T,
        L;
    }

    public enum OilType {
        Unknow,
        Gasoline,
        Diesel;
    }

    public void updataCalibration(FuelCalibrationData data) {
        // A null argument changes nothing.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getEngineCapacity())) {
            setEngineCapacity(data.getEngineCapacity());
        }
        if (!TextUtils.isEmpty(data.getEngineType())) {
            setEngineType(data.getEngineType());
        }
        if (!TextUtils.isEmpty(data.getUrbanFuel())) {
            setUrbanFuel(data.getUrbanFuel());
        }
        if (!TextUtils.isEmpty(data.getSuburbFuel())) {
            setSuburbFuel(data.getSuburbFuel());
        }
        if (!TextUtils.isEmpty(data.getCombinedFuel())) {
            setCombinedFuel(data.getCombinedFuel());
        } else if (!TextUtils.isEmpty(data.getEngineCapacity())) {
            try {
                // 综合油耗没有就用程序里默认的
                double ec = Double.valueOf(data.getEngineCapacity());
                if (ec <= ENGINE_CAPACITY_1_0) {
                    setCombinedFuel("5.5");
                } else if (ec > ENGINE_CAPACITY_1_0 && ec <= ENGINE_CAPACITY_1_2) {
                    setCombinedFuel("6.5");
                } else if (ec > ENGINE_CAPACITY_1_2 && ec <= ENGINE_CAPACITY_1_4) {
                    setCombinedFuel("7.0");
                } else if (ec > ENGINE_CAPACITY_1_4 && ec <= ENGINE_CAPACITY_1_6) {
                    setCombinedFuel("7.5");
                } else if (ec > ENGINE_CAPACITY_1_6 && ec <= ENGINE_CAPACITY_1_8) {
                    setCombinedFuel("8.0");
                } else if (ec > ENGINE_CAPACITY_1_8 && ec <= ENGINE_CAPACITY_2_0) {
                    setCombinedFuel("8.5");
                } else if (ec > ENGINE_CAPACITY_2_0 && ec <= ENGINE_CAPACITY_2_2) {
                    setCombinedFuel("9.0");
                } else if (ec > ENGINE_CAPACITY_2_2 && ec <= ENGINE_CAPACITY_2_4) {
                    setCombinedFuel("9.5");
                } else if (ec > ENGINE_CAPACITY_2_4 && ec <= ENGINE_CAPACITY_2_6) {
                    setCombinedFuel("10.0");
                } else if (ec > ENGINE_CAPACITY_2_6 && ec <= ENGINE_CAPACITY_2_8) {
                    setCombinedFuel("10.5");
                } else if (ec > ENGINE_CAPACITY_2_8 && ec <= ENGINE_CAPACITY_3_0) {
                    setCombinedFuel("11.0");
                } else if (ec > ENGINE_CAPACITY_3_0) {
                    setCombinedFuel("12.0");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(data.getOilType())) {
            setOilType(data.getOilType());
        }
    }

    public String getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(String engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getUrbanFuel() {
        return urbanFuel;
    }

    public void setUrbanFuel(String urbanFuel) {
        this.urbanFuel = urbanFuel;
    }

    public String getSuburbFuel() {
        return suburbFuel;
    }

    public void setSuburbFuel(String suburbFuel) {
        this.suburbFuel = suburbFuel;
    }

    public String getCombinedFuel() {
        return combinedFuel;
    }

    public void setCombinedFuel(String combinedFuel) {
        this.combinedFuel = combinedFuel;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

}
