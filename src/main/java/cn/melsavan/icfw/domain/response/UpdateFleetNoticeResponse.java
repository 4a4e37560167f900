/*
 * Response that carries a list of MessageContentData. The list has no default, so getMessages
 * returns null until setMessages is called.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class UpdateFleetNoticeResponse extends BaseResponse {

	/**
     * 响应
     */
	private static final long serialVersionUID = 1L;

	private List<MessageContentData> messages;

	/**
	 * 车队管理员发布的最新公告和最新点赞活动
	 */
	public List<MessageContentData> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageContentData> messages) {
		this.messages = messages;
	}

}
