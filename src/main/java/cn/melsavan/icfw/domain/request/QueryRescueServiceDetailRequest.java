/*
 * Request tagged "QueryRescueServiceDetail" that carries one id string, null until setId is
 * called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryRescueServiceDetailRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String id;

	public QueryRescueServiceDetailRequest() {
		setMethodName("QueryRescueServiceDetail");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
