/*
 * Request tagged "RejectCarApply" that carries one apply id, null until setApplyId is called.
 */
package cn.melsavan.icfw.domain.request;

public class RejectCarApplyRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String applyId;

	public RejectCarApplyRequest() {
		setMethodName("RejectCarApply");
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

}
