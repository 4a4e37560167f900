/*
 * Sets the method name to "CreateMemberServiceRefuse" and carries one MemberServiceRefuseData
 * object; refuse is null until setRefuse stores it, and the getter returns that same reference.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.MemberServiceRefuseData;

public class CreateMemberServiceRefuseRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	
	private MemberServiceRefuseData refuse;
	
	public CreateMemberServiceRefuseRequest()
	{
		setMethodName("CreateMemberServiceRefuse");
	}

	public MemberServiceRefuseData getRefuse()
	{
		return refuse;
	}

	public void setRefuse(MemberServiceRefuseData refuse)
	{
		this.refuse = refuse;
	}
}
