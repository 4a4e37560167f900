/*
 * Response about one friend in a fleet. It carries the friend's MemberData, a
 * FleetMemberProfileInfo and a list of image strings.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.FleetMemberProfileInfo;

import java.util.List;

public class QueryFriendFleetInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MemberData memberData;
    private FleetMemberProfileInfo fleetMemberProfileInfo;
    /**
     * images holds plain strings that the class stores without checking their form. The field is
     * null when it was absent.
     */
    private List<String> images;

    public MemberData getMemberData() {
        return memberData;
    }

    public FleetMemberProfileInfo getFleetMemberProfileInfo() {
        return fleetMemberProfileInfo;
    }

    public List<String> getImages() {
        return images;
    }
}
