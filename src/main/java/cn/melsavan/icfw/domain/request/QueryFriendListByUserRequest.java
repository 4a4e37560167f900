/*
 * Request with no fields of its own; the constructor sets only the method name
 * "QueryFriendListByUser".
 */
package cn.melsavan.icfw.domain.request;

public class QueryFriendListByUserRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryFriendListByUserRequest() {
        setMethodName("QueryFriendListByUser");
    }
}
