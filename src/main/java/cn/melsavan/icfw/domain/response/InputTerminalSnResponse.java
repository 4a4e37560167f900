/*
 * Response that returns a terminal record and a product model name string, both plain nullable
 * fields next to the BaseResponse ones.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

public class InputTerminalSnResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private TerminalData terminal;
	/**
	 * Held apart from the terminal object, and nothing keeps the two in step.
	 */
	private String productModelName;
	
	public TerminalData getTerminal() {
		return terminal;
	}

	public void setTerminal(TerminalData terminal) {
		this.terminal = terminal;
	}

	public String getProductModelName() {
		return productModelName;
	}

	public void setProductModelName(String productModelName) {
		this.productModelName = productModelName;
	}
}
