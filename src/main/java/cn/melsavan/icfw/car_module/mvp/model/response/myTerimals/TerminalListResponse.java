package cn.melsavan.icfw.car_module.mvp.model.response.myTerimals;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

/**
 * Reply of the my-terminals request: the user's terminals. Null unless the server sent them.
 */
public class TerminalListResponse extends BaseResponse {
    List<TerminalData> terminals;

    public List<TerminalData> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalData> terminals) {
        this.terminals = terminals;
    }
}
