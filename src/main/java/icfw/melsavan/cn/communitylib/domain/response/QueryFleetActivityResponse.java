/*
 * Returns one FleetActivityData together with a list of FleetActivityAttendData for the members
 * signed up. Each getter returns the stored object itself.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.FleetActivityAttendData;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import java.util.List;

public class QueryFleetActivityResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private FleetActivityData fleetActivityData;
    /**
     * This list is separate from the activity's attendNumber string, and nothing here keeps the
     * two in step.
     */
    private List<FleetActivityAttendData> fleetActivityAttendDatas;

    public FleetActivityData getFleetActivityData() {
        return fleetActivityData;
    }

    public List<FleetActivityAttendData> getFleetActivityAttendDatas() {
        return fleetActivityAttendDatas;
    }
}
