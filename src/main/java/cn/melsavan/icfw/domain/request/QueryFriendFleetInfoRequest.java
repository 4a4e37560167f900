/*
 * Request for fleet info holding a friend id and a fleet id, under the method name
 * QueryFriendFleetInfo, which the constructor sets.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFriendFleetInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String fleetId;

    public QueryFriendFleetInfoRequest() {
        setMethodName("QueryFriendFleetInfo");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
