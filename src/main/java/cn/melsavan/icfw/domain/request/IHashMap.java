/*
 * String-keyed map that starts with empty "username" and "password" entries; setReqData adds the
 * "reqData" entry or replaces an earlier one.
 */
package cn.melsavan.icfw.domain.request;

import java.util.HashMap;

public class IHashMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public IHashMap() {
		put("username", "");
		put("password", "");
	}

	public void setReqData(String reqData) {
		put("reqData", reqData);
	}

}
