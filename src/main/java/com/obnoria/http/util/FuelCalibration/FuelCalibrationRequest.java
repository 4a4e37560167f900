/*
 * Request for the "FuelCalibration" method; the constructor sets the method name and the caller
 * fills terminalSn.
 */
package com.obnoria.http.util.FuelCalibration;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class FuelCalibrationRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	private String terminalSn;
	public FuelCalibrationRequest(){
		this.setMethodName("FuelCalibration");
	}
	public String getTerminalSn() {
		return terminalSn;
	}

	public void setTerminalSn(String terminalSn) {
		this.terminalSn = terminalSn;
	}
}
