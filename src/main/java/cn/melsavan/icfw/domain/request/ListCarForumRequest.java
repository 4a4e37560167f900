/*
 * Request with no fields; the constructor sets only the method name "ListCarForum".
 */
package cn.melsavan.icfw.domain.request;

public class ListCarForumRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListCarForumRequest() {
        setMethodName("ListCarForum");
    }


}
