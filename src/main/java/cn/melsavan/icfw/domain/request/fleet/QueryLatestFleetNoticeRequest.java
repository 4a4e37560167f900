/*
 * Request for the "QueryLatestFleetNotice" method, carrying the fleet id whose notice is
 * requested.
 */
package cn.melsavan.icfw.domain.request.fleet;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryLatestFleetNoticeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;

    public QueryLatestFleetNoticeRequest() {
        setMethodName("QueryLatestFleetNotice");
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
