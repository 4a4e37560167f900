/*
 * Request for the "RemoveFriendFleet" method. It carries a friend id and a fleet id, and each
 * stays null until its setter is called.
 */
package cn.melsavan.icfw.domain.request;

public class RemoveFriendFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String fleetId;

    public RemoveFriendFleetRequest() {
        setMethodName("RemoveFriendFleet");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
