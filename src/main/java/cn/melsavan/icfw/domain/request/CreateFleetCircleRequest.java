/*
 * Sets the method name to "CreateFleetCircle" and carries one fleet record, the same FleetData
 * type AddFleetRequest uses; it stays null until set.
 */
package cn.melsavan.icfw.domain.request;

import icfw.melsavan.cn.communitylib.entity.FleetData;

public class CreateFleetCircleRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;

	private FleetData fleet;

	public CreateFleetCircleRequest()
	{
		setMethodName("CreateFleetCircle");
	}

	public FleetData getFleet()
	{
		return fleet;
	}

	public void setFleet(FleetData fleet)
	{
		this.fleet = fleet;
	}

}
