/*
 * Sets the method name to "AgreeCarApply" and carries a single applyId string, which is null until
 * setApplyId stores one.
 */
package cn.melsavan.icfw.domain.request;

public class AgreeCarApplyRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	private String applyId;
	
	public AgreeCarApplyRequest()
	{
		setMethodName("AgreeCarApply");
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	
	
}
