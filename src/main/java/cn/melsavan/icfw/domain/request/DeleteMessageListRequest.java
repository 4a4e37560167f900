/*
 * Request naming messages by a list of ids under the method name DeleteMessageList; the setter
 * keeps the caller's list reference rather than a copy.
 */
package cn.melsavan.icfw.domain.request;

import java.util.List;

public class DeleteMessageListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<String> messageIdList;

    public DeleteMessageListRequest() {
        setMethodName("DeleteMessageList");
    }

    public void setMessageIdList(List<String> messageIdList) {
        this.messageIdList = messageIdList;
    }
}
