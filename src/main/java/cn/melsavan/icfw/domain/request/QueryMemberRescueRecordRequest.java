/*
 * Request for method name "QueryMemberRescueRecord" carrying one id, which stays null until setId
 * is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryMemberRescueRecordRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryMemberRescueRecordRequest() {
        setMethodName("QueryMemberRescueRecord");
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
