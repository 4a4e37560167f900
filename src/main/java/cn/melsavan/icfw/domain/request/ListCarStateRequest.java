/*
 * Request with no fields of its own, whose only content is the method name ListCarState.
 */
package cn.melsavan.icfw.domain.request;

public class ListCarStateRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListCarStateRequest() {
        setMethodName("ListCarState");
    }
}
