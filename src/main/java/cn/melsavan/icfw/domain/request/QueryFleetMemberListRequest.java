/*
 * Request for method name "QueryFleetMemberList" carrying one fleetId string, which stays null
 * until setFleetId is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFleetMemberListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryFleetMemberListRequest() {
        setMethodName("QueryFleetMemberList");
    }

    private String fleetId;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
