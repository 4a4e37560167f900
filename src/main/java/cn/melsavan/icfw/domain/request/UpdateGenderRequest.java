/*
 * Request tagged "UpdateGender" that carries the new gender value.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateGenderRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string, so the getter returns non-null unless null is set.
	 */
	private String userGender = "";

	public UpdateGenderRequest() {
		setMethodName("UpdateGender");
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

}
