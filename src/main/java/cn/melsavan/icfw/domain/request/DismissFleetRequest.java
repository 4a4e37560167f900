/*
 * Request naming a fleet id and a friend id under the method name DismissFleet, which the
 * constructor sets; both fields have setters only.
 */
package cn.melsavan.icfw.domain.request;

public class DismissFleetRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String fleetId;

    public DismissFleetRequest() {
        setMethodName("DismissFleet");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
