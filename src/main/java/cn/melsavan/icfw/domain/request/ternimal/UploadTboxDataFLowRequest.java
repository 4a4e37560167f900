/*
 * Request whose constructor fixes the method name to "UploadTboxDataFLow". It bundles a terminal
 * id, a car id and a list of TBoxDataFlow records, all filled through setters.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;

import java.util.List;

public class UploadTboxDataFLowRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String terminalId;
    private String carId;
    private List<TBoxDataFlow> dataFlow;

    public UploadTboxDataFLowRequest() {
        setMethodName("UploadTboxDataFLow");
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Only the list reference is stored, so changes the caller makes to the list after this call
     * still show up in the request.
     */
    public void setDataFlow(List<TBoxDataFlow> dataFlow) {
        this.dataFlow = dataFlow;
    }
}
