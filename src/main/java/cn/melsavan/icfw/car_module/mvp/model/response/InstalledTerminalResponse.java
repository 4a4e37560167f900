/*
 * Response wrapper that adds a list of installed terminal records to BaseResponse; the list
 * reference is stored and returned as-is and stays null until set.
 */
package cn.melsavan.icfw.car_module.mvp.model.response;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class InstalledTerminalResponse extends BaseResponse {
    List<InstalledTerminalData> terminals;

    public List<InstalledTerminalData> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<InstalledTerminalData> terminals) {
        this.terminals = terminals;
    }
}
