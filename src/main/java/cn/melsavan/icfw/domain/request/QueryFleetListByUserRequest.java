/*
 * Request with no fields of its own; the constructor sets only the method name
 * "QueryFleetListByUser".
 */
package cn.melsavan.icfw.domain.request;

public class QueryFleetListByUserRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryFleetListByUserRequest() {
        setMethodName("QueryFleetListByUser");
    }

}
