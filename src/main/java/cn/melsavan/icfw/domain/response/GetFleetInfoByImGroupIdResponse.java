package cn.melsavan.icfw.domain.response;

import icfw.melsavan.cn.communitylib.entity.FleetData;

/**
 * Response that returns a single FleetData on top of the fields inherited from BaseResponse; the
 * FleetData is null if none was filled.
 */
public class GetFleetInfoByImGroupIdResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private FleetData fleetData;

    public FleetData getFleetData() {
        return fleetData;
    }
}
