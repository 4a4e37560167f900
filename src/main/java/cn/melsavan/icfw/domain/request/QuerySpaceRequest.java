/*
 * Request tagged "QuerySpace" that carries one space id, null until setSpaceId is called.
 */
package cn.melsavan.icfw.domain.request;

public class QuerySpaceRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String spaceId;

	public QuerySpaceRequest() {
		setMethodName("QuerySpace");
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

}
