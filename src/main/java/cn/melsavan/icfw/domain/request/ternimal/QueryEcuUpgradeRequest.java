/*
 * Request for the "QueryEcuUpgrade" method, carrying a terminal id and a number string.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryEcuUpgradeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String terminalId;
    /**
     * number is a String, so leading zeros or non-digit text are kept unchanged.
     */
    private String number;

    public QueryEcuUpgradeRequest() {
        setMethodName("QueryEcuUpgrade");
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
