/*
 * Carries one TerminalData object on top of BaseResponse; getTerminal returns null until
 * setTerminal stores one, and the serialization id is -1.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

public class QueryTerminalResponse extends BaseResponse{

	private static final long serialVersionUID = -1L;
	private TerminalData terminal;

    public TerminalData getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalData terminal) {
        this.terminal = terminal;
    }
}
