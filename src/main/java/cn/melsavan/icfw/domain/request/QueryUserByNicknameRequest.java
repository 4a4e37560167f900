/*
 * Request tagged "QueryUserByNickname" that carries the nickname to look up; the field stays null
 * until setUserNickname is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryUserByNicknameRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String userNickname;

	public QueryUserByNicknameRequest() {
		setMethodName("QueryUserByNickname");
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

}
