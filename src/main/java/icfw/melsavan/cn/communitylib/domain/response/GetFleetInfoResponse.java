/*
 * Wraps a single FleetData in a BaseResponse. getFleet returns the stored object itself, or null
 * if none was set.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;

public class GetFleetInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private FleetData fleet;

    public FleetData getFleet() {
        return fleet;
    }
}
