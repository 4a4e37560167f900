/*
 * Response listing FleetData entries from the community library, the same type
 * GetFleetInfoResponse carries as a single object.
 */
package cn.melsavan.icfw.domain.response;

import icfw.melsavan.cn.communitylib.entity.FleetData;

import java.util.List;

public class QueryFleetListByUserResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<FleetData> fleets;

    public List<FleetData> getFleets() {
        return fleets;
    }
}
