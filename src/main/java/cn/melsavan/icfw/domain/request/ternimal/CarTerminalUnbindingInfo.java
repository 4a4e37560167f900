/*
 * Update body built on BaseUpdateInfo with a car id and a terminal id. It has the same fields as
 * CarTerminalUnbindingRequest but sets no method name.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import http.BaseUpdateInfo;

public class CarTerminalUnbindingInfo extends BaseUpdateInfo {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String terminalId;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
