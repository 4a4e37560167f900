/*
 * Request looking up one activity by id under the method name QueryActivity, which is set at
 * construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryActivityRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    public QueryActivityRequest() {
        setMethodName("QueryActivity");
    }

    public void setId(String id) {
        this.id = id;
    }
}
