/*
 * Request tagged "UpdateMobile" that carries the new mobile number, null until setUserMobile is
 * called.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateMobileRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String userMobile;

	public UpdateMobileRequest() {
		setMethodName("UpdateMobile");
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

}
