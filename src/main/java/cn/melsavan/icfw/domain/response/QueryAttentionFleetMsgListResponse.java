/*
 * Response whose fleets list holds AttentionFleetMsgData entries, not the FleetData type the other
 * fleet responses use.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryAttentionFleetMsgListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<AttentionFleetMsgData> fleets;

    public List<AttentionFleetMsgData> getFleets() {
        return fleets;
    }
}
