/*
 * Request for the "UpdateServiceRecordState" method, carrying a type string and an id string, both
 * stored unchecked.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateServiceRecordStateRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String id;

    public UpdateServiceRecordStateRequest() {
        setMethodName("UpdateServiceRecordState");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
