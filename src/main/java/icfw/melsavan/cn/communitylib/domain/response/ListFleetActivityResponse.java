/*
 * Wraps a list of FleetActivityData in a BaseResponse. getActivityList returns the stored list
 * itself, so changes to that list change this response.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import java.util.List;

public class ListFleetActivityResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<FleetActivityData> activityList;

    public List<FleetActivityData> getActivityList() {
        return activityList;
    }
}
