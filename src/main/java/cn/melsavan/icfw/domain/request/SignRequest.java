/*
 * Request for the "Sign" method, with a member position and a fleet id. Each setter replaces the
 * stored value.
 */
package cn.melsavan.icfw.domain.request;

public class SignRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String memberPosition;
    private String fleetId;

    public SignRequest() {
        setMethodName("Sign");
    }

    public void setMemberPosition(String memberPosition) {
        this.memberPosition = memberPosition;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }
}
