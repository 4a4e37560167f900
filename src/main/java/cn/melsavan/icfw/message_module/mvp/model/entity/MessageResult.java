package cn.melsavan.icfw.message_module.mvp.model.entity;

import cn.melsavan.icfw.domain.response.MessageData;

import java.util.List;

/**
 * A page of messages for the message screen and a code: "100" when the page is complete, or
 * "receiveSize_" + index when more must still come from the server.
 */
public class MessageResult {
    private List<MessageData> messageDataList;
    private String code;

    public List<MessageData> getMessageDataList() {
        return messageDataList;
    }

    public void setMessageDataList(List<MessageData> messageDataList) {
        this.messageDataList = messageDataList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
