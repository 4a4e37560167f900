/*
 * Sets the method name to "CreateMemberRescueRecord" and carries a whole MemberRescueRecordData
 * object, unlike CreateRescueRecordRequest, which sends car id, rescue unit and location as
 * separate strings.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.MemberRescueRecordData;

public class CreateMemberRescueRecordRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	private MemberRescueRecordData record;
	
	public CreateMemberRescueRecordRequest()
	{
		setMethodName("CreateMemberRescueRecord");
	}

	public MemberRescueRecordData getRecord() {
		return record;
	}

	public void setRecord(MemberRescueRecordData record) {
		this.record = record;
	}
	
}
