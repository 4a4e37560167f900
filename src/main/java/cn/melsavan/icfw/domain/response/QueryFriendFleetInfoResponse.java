package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.FleetMemberProfileInfo;

public class QueryFriendFleetInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private MemberData memberData;
    private FleetMemberProfileInfo fleetMemberProfileInfo;
    private String images;

    public MemberData getMemberData() {
        return memberData;
    }

    public FleetMemberProfileInfo getFleetMemberProfileInfo() {
        return fleetMemberProfileInfo;
    }

    public String getImages() {
        return images;
    }
}
