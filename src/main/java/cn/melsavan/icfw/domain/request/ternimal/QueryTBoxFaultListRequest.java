/*
 * Request for the "QueryTBoxFaultList" method. It names the device by terminal id, car id and
 * terminal number, sets a time range with begin and end times, and attaches a list of
 * TBoxCheckData.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;

import java.util.List;

public class QueryTBoxFaultListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String terminalId;
    private String carId;
    private String terminalNumber;
    private String beginTime;
    private String endTime;
    private List<TBoxCheckData> checkData;

    public QueryTBoxFaultListRequest() {
        setMethodName("QueryTBoxFaultList");
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    /**
     * Begin and end times are set separately and never compared here, so an end before the begin
     * is not rejected at this level.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The list is kept by reference, so later changes to it by the caller are seen through this
     * request.
     */
    public void setCheckData(List<TBoxCheckData> checkData) {
        this.checkData = checkData;
    }
}
