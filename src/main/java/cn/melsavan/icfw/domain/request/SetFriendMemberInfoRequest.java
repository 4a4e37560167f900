/*
 * Request tagged "SetFriendMemberInfo" that carries one MemberProfileInfo. The object is created
 * eagerly, so getMebmerProfileInfo returns an object callers can fill in place unless it is
 * replaced with null.
 */
package cn.melsavan.icfw.domain.request;

public class SetFriendMemberInfoRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private MemberProfileInfo mebmerProfileInfo = new MemberProfileInfo();

	public SetFriendMemberInfoRequest() {
		setMethodName("SetFriendMemberInfo");
	}

	public MemberProfileInfo getMebmerProfileInfo() {
		return mebmerProfileInfo;
	}

	public void setMebmerProfileInfo(MemberProfileInfo mebmerProfileInfo) {
		this.mebmerProfileInfo = mebmerProfileInfo;
	}

}
