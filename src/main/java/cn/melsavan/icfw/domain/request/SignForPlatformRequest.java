/*
 * Request tagged "SignForPlatform" that carries one memberPosition string, null until
 * setMemberPosition is called.
 */
package cn.melsavan.icfw.domain.request;

public class SignForPlatformRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String memberPosition;

	public SignForPlatformRequest() {
		setMethodName("SignForPlatform");
	}

	public String getMemberPosition() {
		return memberPosition;
	}

	public void setMemberPosition(String memberPosition) {
		this.memberPosition = memberPosition;
	}

}
