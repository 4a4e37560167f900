/*
 * Carries a client type and a fleet id for one GetFleetInfo call. The constructor sets that method
 * name, and the two setters store the values as given.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class GetFleetInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String clientType;
    private String fleetId;

    public GetFleetInfoRequest() {
        setMethodName("GetFleetInfo");
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
