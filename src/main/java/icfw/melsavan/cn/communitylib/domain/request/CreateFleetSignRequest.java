/*
 * Carries a fleet id and a memberPosition string for the call named CreateFleetSign, which the
 * constructor sets so every instance names that call.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateFleetSignRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String fleetId;
    private String memberPosition;

    public CreateFleetSignRequest() {
        setMethodName("CreateFleetSign");
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setMemberPosition(String memberPosition) {
        this.memberPosition = memberPosition;
    }
}
