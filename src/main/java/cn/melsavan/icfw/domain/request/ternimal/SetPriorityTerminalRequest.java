/*
 * Request whose constructor fixes the method name to "SetPriorityTerminal"; a car id and a type
 * string are set before use, and both stay null if never set.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class SetPriorityTerminalRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String type;

    public SetPriorityTerminalRequest() {
        setMethodName("SetPriorityTerminal");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
