/*
 * Sets the method name to "DeleteFleetNotice" and carries a fleet id, a content message id and a
 * list of MessageContentData; all three start null and are set independently.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.MessageContentData;

import java.util.List;

public class DeleteFleetNoticeRequest extends BaseRequest{

	
	private static final long serialVersionUID = 1L;
	
	private String  fleetId;
	private String  contentMessageId;
	/**
	 * The setter stores the caller's list reference, so later changes to that list show up in this
	 * request.
	 */
	private List<MessageContentData> messages;
	
	public DeleteFleetNoticeRequest()
	{
		setMethodName("DeleteFleetNotice");
	}

	public String getContentMessageId() {
		return contentMessageId;
	}

	public void setContentMessageId(String contentMessageId) {
		this.contentMessageId = contentMessageId;
	}

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

	public List<MessageContentData> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageContentData> messages) {
		this.messages = messages;
	}
	
	
}
