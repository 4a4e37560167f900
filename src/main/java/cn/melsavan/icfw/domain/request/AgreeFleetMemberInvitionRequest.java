/*
 * Request accepting a fleet member invitation, identified by fleet, member and car ids; the
 * constructor fixes the method name to AgreeFleetMemberInvition, and all three fields have setters
 * only.
 */
package cn.melsavan.icfw.domain.request;

public class AgreeFleetMemberInvitionRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String memberId;
    private String carId;

    public AgreeFleetMemberInvitionRequest() {
        setMethodName("AgreeFleetMemberInvition");
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
