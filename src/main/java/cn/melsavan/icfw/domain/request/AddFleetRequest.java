/*
 * Wraps a single fleet record for an "AddFleet" call; the fleet field stays null until setFleet is
 * called.
 */
package cn.melsavan.icfw.domain.request;

import icfw.melsavan.cn.communitylib.entity.FleetData;

public class AddFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private FleetData fleet;

    public AddFleetRequest()
    {
        setMethodName("AddFleet" );
    }

	public FleetData getFleet() {
		return fleet;
	}

	public void setFleet(FleetData fleet) {
		this.fleet = fleet;
	}
	
}
