/*
 * Sets the method name to "DeleteCarApply" and carries one applyId string, the same field
 * AgreeCarApplyRequest carries.
 */
package cn.melsavan.icfw.domain.request;

public class DeleteCarApplyRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	private String applyId;
	
	public DeleteCarApplyRequest()
	{
		setMethodName("DeleteCarApply");
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	
	
}
