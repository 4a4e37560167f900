package cn.melsavan.icfw.domain.request;


import cn.melsavan.icfw.domain.FleetMemberProfileInfo;
/**
 * Request tagged "SetFriendFleetInfo" that carries a friend id, a fleet id and a
 * FleetMemberProfileInfo.
 */
public class SetFriendFleetInfoRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String friendId;
	/**
	 * Read and written only through getFleetId and setFleetId.
	 */
	private String FleetId;
	/**
	 * Created eagerly, so callers can fill it through the getter without building one; it becomes
	 * null only if the setter is passed null.
	 */
	private FleetMemberProfileInfo fleetProfileInfo = new FleetMemberProfileInfo();

	public SetFriendFleetInfoRequest() {
		setMethodName("SetFriendFleetInfo");
	}

	public FleetMemberProfileInfo getFleetProfileInfo() {
		return fleetProfileInfo;
	}

	public void setFleetProfileInfo(FleetMemberProfileInfo fleetProfileInfo) {
		this.fleetProfileInfo = fleetProfileInfo;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFleetId() {
		return FleetId;
	}

	public void setFleetId(String fleetId) {
		FleetId = fleetId;
	}

}
