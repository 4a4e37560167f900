// Stand-in for the Hyphenate IM SDK: a conversation with one peer or group; the project only names the type.
package com.hyphenate.chat;

public class EMConversation {
    private final String conversationId;

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }
}
