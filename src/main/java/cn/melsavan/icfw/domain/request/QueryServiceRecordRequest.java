/*
 * Request tagged "QueryServiceRecord" that carries a free-form type string, null until it is set.
 */
package cn.melsavan.icfw.domain.request;

public class QueryServiceRecordRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String type;

	public QueryServiceRecordRequest() {
		setMethodName("QueryServiceRecord");
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
