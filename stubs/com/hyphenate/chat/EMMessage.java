// Stand-in for the Hyphenate IM SDK: a chat message that keeps its body, parties, state and attributes.
package com.hyphenate.chat;

import com.hyphenate.chat.messageBody.EMMessageBody;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean acked;
    private boolean listened;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    /**
     * Attributes, acked, listened, direction and status are only stored: unlike the SDK's
     * EMMessage, this stub has no getters for them, such as getStringAttribute or status().
     */
    private final Map<String, Object> attributes = new HashMap<>();

    public EMMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Type getMessageType() {
        return type;
    }

    /**
     * A message carries one body; adding another replaces it.
     */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }
}
