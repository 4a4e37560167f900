/*
 * Request for the "CarTerminalUnbinding" method, naming both the car id and the terminal id.
 * CarTerminalUnbindingInfo has the same two fields but no method name.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CarTerminalUnbindingRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String terminalId;

    public CarTerminalUnbindingRequest() {
        setMethodName("CarTerminalUnbinding");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
