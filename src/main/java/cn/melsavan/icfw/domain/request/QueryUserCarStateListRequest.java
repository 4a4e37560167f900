/*
 * Request with no parameters; it carries only the "QueryUserCarStateList" method name.
 */
package cn.melsavan.icfw.domain.request;

public class QueryUserCarStateListRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public QueryUserCarStateListRequest() {
		setMethodName("QueryUserCarStateList");
	}

}
