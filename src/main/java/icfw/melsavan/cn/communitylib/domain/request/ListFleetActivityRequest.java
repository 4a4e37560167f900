/*
 * Holds a client type, a fleet id and a Pageable for the ListFleetActivity call. The constructor
 * sets that method name.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import cn.melsavan.icfw.domain.response.Pageable;

public class ListFleetActivityRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String clientType;
    private String fleetId;
    private Pageable pageable;

    public ListFleetActivityRequest() {
        setMethodName("ListFleetActivity");
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    /**
     * Stores the caller's Pageable object itself, so changing it afterwards also changes this
     * request.
     */
    public void setPageable(Pageable pageable) {
        this.pageable = pageable;
    }
}
