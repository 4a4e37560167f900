/*
 * Request for the "ListRescueProgress" method, carrying one rescue id that stays null until it is
 * set.
 */
package cn.melsavan.icfw.domain.request.carRescue;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListRescueProgressRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String rescueId;

    public ListRescueProgressRequest() {
        setMethodName("ListRescueProgress");
    }

    public void setRescueId(String rescueId) {
        this.rescueId = rescueId;
    }
}
