/*
 * Request tagged "SearchFleetMember" that carries a member name and a location; both start null
 * and are set independently.
 */
package cn.melsavan.icfw.domain.request;

public class SearchFleetMemberRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String fleetMemberName;
	/**
	 * Free-form string; no format is enforced in this class.
	 */
	private String location;

	public SearchFleetMemberRequest() {
		setMethodName("SearchFleetMember");
	}

	public String getFleetMemberName() {
		return fleetMemberName;
	}

	public void setFleetMemberName(String fleetMemberName) {
		this.fleetMemberName = fleetMemberName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
