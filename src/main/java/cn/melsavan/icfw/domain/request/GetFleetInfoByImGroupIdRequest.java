/*
 * Request carrying one imGroupID string; the constructor sets the method name
 * "GetFleetInfoByImGroupId".
 */
package cn.melsavan.icfw.domain.request;

public class GetFleetInfoByImGroupIdRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetFleetInfoByImGroupIdRequest() {
        setMethodName("GetFleetInfoByImGroupId");
    }

    /**
     * Null until setImGroupID is called, and stored with no format check.
     */
    private String imGroupID;

    public String getImGroupID() {
        return imGroupID;
    }

    public void setImGroupID(String imGroupID) {
        this.imGroupID = imGroupID;
    }
}
