/*
 * Carries a list of FleetMemberInfo and a user id on top of the shared base response. Both start
 * null and are stored unchanged.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.request.FleetMemberInfo;

import java.util.List;

public class ListFleetMemberInvitionResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<FleetMemberInfo> fleetMemberInfos;
    private String userId;

    /**
     * Returns the list reference as stored, not a copy.
     */
    public List<FleetMemberInfo> getFleetMemberInfos() {
        return fleetMemberInfos;
    }

    public void setFleetMemberInfos(List<FleetMemberInfo> fleetMemberInfos) {
        this.fleetMemberInfos = fleetMemberInfos;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    
}
