/*
 * Request with no fields of its own, carrying only the method name ListService.
 */
package cn.melsavan.icfw.domain.request;

public class ListServiceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListServiceRequest() {
        setMethodName("ListService");
    }
}
