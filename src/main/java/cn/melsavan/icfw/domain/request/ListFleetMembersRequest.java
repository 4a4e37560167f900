/*
 * Request for method name "ListFleetMembers" carrying one fleetId, which stays null until
 * setFleetId is called.
 */
package cn.melsavan.icfw.domain.request;

public class ListFleetMembersRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListFleetMembersRequest() {
        setMethodName("ListFleetMembers");
    }

    private String fleetId;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

}
