/*
 * Request with no fields of its own, carrying only the method name QueryStore.
 */
package cn.melsavan.icfw.domain.request;

public class QueryStoreRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryStoreRequest() {
        setMethodName("QueryStore");
    }
}
