/*
 * Request for method name "JoinFleetApply" carrying fleetId, applyInfo and memberId strings, each
 * with a plain getter and setter.
 */
package cn.melsavan.icfw.domain.request;

public class JoinFleetApplyRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public JoinFleetApplyRequest() {
        setMethodName("JoinFleetApply");
    }

    /**
     * All three fields stay null until set, and nothing in this class requires any of them before
     * use.
     */
    private String fleetId;
    private String applyInfo;
    private String memberId;

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

	public String getApplyInfo() {
		return applyInfo;
	}

	public void setApplyInfo(String applyInfo) {
		this.applyInfo = applyInfo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}



}
