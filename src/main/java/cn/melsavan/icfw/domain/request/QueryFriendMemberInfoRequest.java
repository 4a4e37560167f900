/*
 * Request for member info holding a friend id and a type string, under the method name
 * QueryFriendMemberInfo, which the constructor sets.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFriendMemberInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String type;

    public QueryFriendMemberInfoRequest() {
        setMethodName("QueryFriendMemberInfo");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
