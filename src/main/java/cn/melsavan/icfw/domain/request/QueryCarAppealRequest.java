/*
 * Request looking up one car appeal by id under the method name QueryCarAppeal, which is set at
 * construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarAppealRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    public QueryCarAppealRequest() {
        setMethodName("QueryCarAppeal");
    }

    public void setId(String id) {
        this.id = id;
    }
}
