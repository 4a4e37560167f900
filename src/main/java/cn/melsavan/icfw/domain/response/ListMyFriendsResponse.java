/*
 * Response listing friends as MemberData entries, the same type the fleet responses use.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListMyFriendsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<MemberData> members;

    public List<MemberData> getMembers() {
        return members;
    }
}
