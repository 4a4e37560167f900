/*
 * A request preset to the method name "ListCarForum"; it adds no fields of its own to BaseRequest.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListCarForumRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	
	public ListCarForumRequest() {
		super();
		setMethodName("ListCarForum");
	}
	
}
