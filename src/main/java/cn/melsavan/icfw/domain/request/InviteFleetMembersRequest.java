/*
 * Request for method name "InviteFleetMembers" carrying a fleetId and a list of memberCarPairs
 * strings.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class InviteFleetMembersRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public InviteFleetMembersRequest() {
        setMethodName("InviteFleetMembers");
    }

    /**
     * The setter keeps the caller's list reference, not a copy, so later changes to that list show
     * up in this request; null until set.
     */
    private List<String> memberCarPairs;
    private String fleetId;
    public List<String> getMemberCarPairs() {
        return memberCarPairs;
    }
    public void setMemberCarPairs(List<String> memberCarPairs) {
        this.memberCarPairs = memberCarPairs;
    }
	public String getFleetId() {
		return fleetId;
	}
	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

}
