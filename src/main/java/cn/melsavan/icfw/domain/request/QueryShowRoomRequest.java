/*
 * Request with no parameters; its only content is the "QueryShowRoom" method name.
 */
package cn.melsavan.icfw.domain.request;

public class QueryShowRoomRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public QueryShowRoomRequest() {
		setMethodName("QueryShowRoom");
	}

}
