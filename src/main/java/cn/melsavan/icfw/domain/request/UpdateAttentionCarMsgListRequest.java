/*
 * Request tagged "UpdateAttentionCarMsgList" that carries a list of AttentionCarMsgData entries.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AttentionCarMsgData;

import java.util.List;

public class UpdateAttentionCarMsgListRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null rather than empty; the setter stores the caller's list reference, so later
	 * changes to that list show up here.
	 */
	private List<AttentionCarMsgData> cars;

	public UpdateAttentionCarMsgListRequest() {
		setMethodName("UpdateAttentionCarMsgList");
	}

	public List<AttentionCarMsgData> getCars() {
		return cars;
	}

	public void setCars(List<AttentionCarMsgData> cars) {
		this.cars = cars;
	}

}
