/*
 * Response carrying one fleet's FleetData and its member list, on top of the fields it inherits
 * from BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

import icfw.melsavan.cn.communitylib.entity.FleetData;

import java.util.List;

public class GetFleetInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<MemberData> members;
    private FleetData fleetData;

    public List<MemberData> getMembers() {
        return members;
    }

    public FleetData getFleetData() {
        return fleetData;
    }
}
