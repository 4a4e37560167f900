/*
 * Carries one InstalledTerminalData object on top of BaseResponse; the field is declared after its
 * accessors and stays null until setTerminal runs.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

public class QueryInstalledTerminalResponse extends BaseResponse{

    public InstalledTerminalData getTerminal() {
        return terminal;
    }

    public void setTerminal(InstalledTerminalData terminal) {
        this.terminal = terminal;
    }

    private InstalledTerminalData terminal;
}
