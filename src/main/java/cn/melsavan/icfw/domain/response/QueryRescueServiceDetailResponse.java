/*
 * Carries one MemberRescueRecordData on top of the shared base response. It is null until
 * setRecord is called.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.MemberRescueRecordData;

public class QueryRescueServiceDetailResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private MemberRescueRecordData record;

	public MemberRescueRecordData getRecord() {
		return record;
	}

	public void setRecord(MemberRescueRecordData record) {
		this.record = record;
	}


}
