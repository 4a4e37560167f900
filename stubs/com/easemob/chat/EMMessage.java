// Stand-in for the Easemob IM SDK: a chat message with its body, parties and extension attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public Direct direct;
    Type type;
    MessageBody body;
    String msgId;
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    Status status = Status.CREATE;
    long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.body = new TextMessageBody(content);
        message.to = to;
        return message;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage message = new EMMessage(Type.LOCATION, Direct.SEND);
        message.body = new LocationMessageBody(address, latitude, longitude);
        message.to = to;
        return message;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    /**
     * Only String and JSONObject values can be set in this stub, so this always returns
     * defaultValue, unlike the Easemob SDK, which also stores boolean attributes.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException(-1, "attribute " + name + " not found");
        }
        return value.toString();
    }

    /**
     * A string attribute that holds JSON text is parsed too, as the SDK stores both the same way.
     */
    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new EaseMobException(-1, "attribute " + name + " is not a JSON object");
            }
        }
        throw new EaseMobException(-1, "attribute " + name + " not found");
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
