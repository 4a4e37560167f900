/*
 * Carries a list of group member entries plus a user id on top of the shared base response. Both
 * setters store the given value unchanged, and both fields start null.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class GetAllGroupMemberResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    /**
     * The getter hands back this same list reference, so edits made through it change the
     * response.
     */
    private List<ImGroupMemberInfo> groupMembers;
    private String userId;
	public List<ImGroupMemberInfo> getGroupMembers() {
		return groupMembers;
	}
	public void setGroupMembers(List<ImGroupMemberInfo> groupMembers) {
		this.groupMembers = groupMembers;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
