/*
 * Request with no fields of its own; the constructor sets only the method name
 * "GetAllGroupMember".
 */
package cn.melsavan.icfw.domain.request;

public class GetAllGroupMemberRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetAllGroupMemberRequest() {
        setMethodName("GetAllGroupMember");
    }

}
