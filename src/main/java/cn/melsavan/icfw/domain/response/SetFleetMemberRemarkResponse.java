/*
 * Carries only the BaseResponse fields; setData copies a plain string into the inherited result
 * code.
 */
package cn.melsavan.icfw.domain.response;

public class SetFleetMemberRemarkResponse extends BaseResponse {

	/**
     * 响应
     */
	private static final long serialVersionUID = 1L;

	public void setData(String resultCode) {
		this.setResultCode(resultCode);
	}
	
}
