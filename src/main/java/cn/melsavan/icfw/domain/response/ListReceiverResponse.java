/*
 * Response that lists ReceiverData objects; the list starts null, so callers must check it before
 * iterating.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.ReceiverData;

import java.util.List;

public class ListReceiverResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 收货人交换对象
	 */
	private List<ReceiverData> receivers;
	
	public List<ReceiverData> getReceivers() {
		return receivers;
	}

	public void setReceivers(List<ReceiverData> receivers) {
		this.receivers = receivers;
	}
}
