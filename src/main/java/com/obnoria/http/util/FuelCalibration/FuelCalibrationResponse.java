/*
 * Extends BaseResponse with one FuelCalibrationData field and its getter and setter.
 */
package com.obnoria.http.util.FuelCalibration;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class FuelCalibrationResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Null until it is set; updataCalibration ignores a null argument, so this value can be passed
     * to it without a check.
     */
    private FuelCalibrationData fuelCalibrationData;

    public FuelCalibrationData getFuelCalibrationData() {
        return fuelCalibrationData;
    }

    public void setFuelCalibrationData(FuelCalibrationData fuelCalibrationData) {
        this.fuelCalibrationData = fuelCalibrationData;
    }
}
