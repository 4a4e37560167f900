/*
 * Request for method name "GetFleetInfo" carrying a single fleetId, which stays null until
 * setFleetId is called.
 */
package cn.melsavan.icfw.domain.request;

public class GetFleetInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetFleetInfoRequest() {
        setMethodName("GetFleetInfo");
    }

    private String fleetId;

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
