/*
 * Request with no fields; the constructor sets only the method name "ListMyFriends".
 */
package cn.melsavan.icfw.domain.request;

public class ListMyFriendsRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListMyFriendsRequest() {
        setMethodName("ListMyFriends");
    }

}
