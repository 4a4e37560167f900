/*
 * Request for the "QueryCarShow" method, carrying a category string and a list of
 * CarControlStateData body states.
 */
package cn.melsavan.icfw.domain.request.carControl;

import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.domain.request.BaseRequest;

import java.util.List;

public class QueryCarShowRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String category;
    private List<CarControlStateData> bodyStates;

    public QueryCarShowRequest() {
        setMethodName("QueryCarShow");
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list afterwards are visible
     * through this request.
     */
    public void setBodyStates(List<CarControlStateData> bodyStates) {
        this.bodyStates = bodyStates;
    }
}
