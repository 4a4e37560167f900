/*
 * Request for method name "QueryFence" carrying one fenceId, which stays null until it is set.
 */
package cn.melsavan.icfw.domain.request;

public class QueryFenceRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public QueryFenceRequest() {
		setMethodName("QueryFence");
	}

	private String fenceId;

	public String getFenceId() {
		return fenceId;
	}

	public void setFenceId(String fenceId) {
		this.fenceId = fenceId;
	}
}
