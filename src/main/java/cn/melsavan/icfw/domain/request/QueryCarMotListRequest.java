/*
 * Request with no fields of its own, carrying only the method name QueryCarMotList.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarMotListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarMotListRequest() {
        setMethodName("QueryCarMotList");
    }
}
