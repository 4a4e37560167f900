/*
 * Request with no fields of its own, carrying only the method name QueryMoveCar.
 */
package cn.melsavan.icfw.domain.request;

public class QueryMoveCarRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryMoveCarRequest() {
        setMethodName("QueryMoveCar");
    }
}
