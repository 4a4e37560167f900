/*
 * Request tagged "UpdateAttentionFleetMsgList" that carries a list of AttentionFleetMsgData
 * entries.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AttentionFleetMsgData;

import java.util.List;

public class UpdateAttentionFleetMsgListRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null rather than empty; the setter keeps the caller's list reference, so the caller
	 * and this request share the same list.
	 */
	private List<AttentionFleetMsgData> fleets;

	public UpdateAttentionFleetMsgListRequest() {
		setMethodName("UpdateAttentionFleetMsgList");
	}

	public List<AttentionFleetMsgData> getFleets() {
		return fleets;
	}

	public void setFleets(List<AttentionFleetMsgData> fleets) {
		this.fleets = fleets;
	}

}
