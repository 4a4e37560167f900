/*
 * Wraps a list of FleetData in a BaseResponse. getFleets returns the stored list itself, which may
 * be null.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import java.util.List;

public class ListFleetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<FleetData> fleets;

    public List<FleetData> getFleets() {
        return fleets;
    }
}
