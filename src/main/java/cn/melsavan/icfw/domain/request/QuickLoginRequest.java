/*
 * Request tagged "QuickLogin" that holds a phone number, a weixinOpenId and a validateCode, all
 * null until they are set. Each field is a plain, independent value, and nothing is checked or
 * converted when it is assigned.
 */
package cn.melsavan.icfw.domain.request;

public class QuickLoginRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String phoneNumber;
	private String weixinOpenId;

	private String validateCode;

	public QuickLoginRequest() {
		setMethodName("QuickLogin");
	}

	public String getWeixinOpenId() {
		return weixinOpenId;
	}

	public void setWeixinOpenId(String weixinOpenId) {
		this.weixinOpenId = weixinOpenId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

}
