/*
 * Request tagged "SetFleetMemberRemark" that carries three independent strings: friend id, fleet
 * id and remark. Each is null until its setter runs, and none is checked or combined here.
 */
package cn.melsavan.icfw.domain.request;

public class SetFleetMemberRemarkRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String friendId;
	private String fleetId;
	private String remark;

	public SetFleetMemberRemarkRequest() {
		setMethodName("SetFleetMemberRemark");
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
