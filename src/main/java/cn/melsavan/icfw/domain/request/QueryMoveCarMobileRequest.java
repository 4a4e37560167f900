/*
 * Request holding a single moveCarCode string under the method name QueryMoveCarMobile, which is
 * set at construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryMoveCarMobileRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String moveCarCode;

    public QueryMoveCarMobileRequest() {
        setMethodName("QueryMoveCarMobile");
    }

    public void setMoveCarCode(String moveCarCode) {
        this.moveCarCode = moveCarCode;
    }
}
