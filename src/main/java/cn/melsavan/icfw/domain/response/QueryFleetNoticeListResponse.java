/*
 * Carries a list of MessageContentData on top of the shared base response. The list is null until
 * set and is stored by reference.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryFleetNoticeListResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<MessageContentData> messages;

    public List<MessageContentData> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageContentData> messages) {
        this.messages = messages;
    }

 


}
