/*
 * Request for the "UpdateFleet" method, holding a FleetData object plus a separate fleet id
 * string.
 */
package cn.melsavan.icfw.domain.request;

import icfw.melsavan.cn.communitylib.entity.FleetData;

public class UpdateFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private FleetData fleetData;
    private String fleetId;

    public UpdateFleetRequest() {
        setMethodName("UpdateFleet");
    }

    /**
     * Stores the reference as given, so later edits to that FleetData object show up in this
     * request.
     */
    public void setFleetData(FleetData fleetData) {
        this.fleetData = fleetData;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
