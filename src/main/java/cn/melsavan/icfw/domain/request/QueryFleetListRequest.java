/*
 * Request with no fields; the constructor sets only the method name "QueryFleetList".
 */
package cn.melsavan.icfw.domain.request;

public class QueryFleetListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryFleetListRequest() {
        setMethodName("QueryFleetList");
    }


}
