/*
 * Carries a list of TerminalAbilityData entries on top of BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;

import java.util.ArrayList;
import java.util.List;

public class QueryCarAbilityResponse extends BaseResponse {

    /**
     * Starts as an empty ArrayList, so getTerminals returns an empty list, not null, until
     * setTerminals replaces it.
     */
    private List<TerminalAbilityData> terminals = new ArrayList<TerminalAbilityData>();

    public List<TerminalAbilityData> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalAbilityData> terminals) {
        this.terminals = terminals;
    }
}
