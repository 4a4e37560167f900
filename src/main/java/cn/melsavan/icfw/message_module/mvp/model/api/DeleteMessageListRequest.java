/*
 * Holds a list of message id strings on top of the BaseUpdateInfo fields; the setter stores the
 * caller's list reference.
 */
package cn.melsavan.icfw.message_module.mvp.model.api;

import http.BaseUpdateInfo;

import java.util.List;

public class DeleteMessageListRequest extends BaseUpdateInfo {

    private List<String> messageIdList;

    public void setMessageIdList(List<String> messageIdList) {
        this.messageIdList = messageIdList;
    }
}
