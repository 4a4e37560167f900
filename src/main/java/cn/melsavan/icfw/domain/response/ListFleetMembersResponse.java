/*
 * Response listing a fleet's members as MemberData entries, with the owner's id kept as a separate
 * string outside the list.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListFleetMembersResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String ownerId;
    private List<MemberData> members;

    public String getOwnerId() {
        return ownerId;
    }

    public List<MemberData> getMembers() {
        return members;
    }
}
