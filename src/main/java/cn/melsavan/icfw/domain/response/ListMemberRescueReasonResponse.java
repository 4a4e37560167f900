/*
 * Response that carries a list of MemberRescueReasonData reasons; the list is not created up front
 * and stays null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.MemberRescueReasonData;

import java.util.List;

public class ListMemberRescueReasonResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * 救援理由集合
	 */
	private List<MemberRescueReasonData> reasons;
	
	public List<MemberRescueReasonData> getReasons() {
		return reasons;
	}

	public void setReasons(List<MemberRescueReasonData> reasons) {
		this.reasons = reasons;
	}
}
