/*
 * Reply carrying a list of fleet member entries, reached through a single getter.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.request.FleetMemberInfo;

import java.util.List;

public class RejectFleetMemberInvitionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<FleetMemberInfo> fleetMemberInfos;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<FleetMemberInfo> getFleetMemberInfos() {
        return fleetMemberInfos;
    }
}
