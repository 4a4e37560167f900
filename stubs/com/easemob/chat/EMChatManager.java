// Stand-in for the Easemob IM SDK's chat manager: an in-memory IM session with no server; sent messages are kept in their conversations.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    static final int ERROR_NOT_LOGGED_IN = -1001;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, EMMessage> messagesById = new HashMap<>();
    private long nextMsgId = System.currentTimeMillis();
    private String currentUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public String getIncomingCallBroadcastAction() {
        return "com.easemob.chat.action.INCOMING_CALL";
    }

    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.action.NEW_MESSAGE";
    }

    /**
     * Any user name and password are accepted. The listeners are told the connection is up, then
     * the callback succeeds.
     */
    public void login(String username, String password, EMCallBack callback) {
        List<EMConnectionListener> listeners;
        synchronized (this) {
            currentUser = username;
            listeners = new ArrayList<>(connectionListeners);
        }
        for (EMConnectionListener listener : listeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    /**
     * The conversations are already in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * No call can be started here, so there is never one to end.
     */
    public void endCall() {
    }

    /**
     * The message gets an id and the current user as sender, is stored in the conversation with
     * its receiver, and the callback succeeds. A group message also makes its group known.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            if (message.msgId == null) {
                message.msgId = String.valueOf(++nextMsgId);
            }
            message.from = currentUser;
            message.status = EMMessage.Status.SUCCESS;
            getConversation(message.to).addMessage(message);
            messagesById.put(message.msgId, message);
        }
        if (message.chatType == EMMessage.ChatType.GroupChat) {
            EMGroupManager.getInstance().addGroup(message.to);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Null for an id that no stored message has.
     */
    public synchronized EMMessage getMessage(String msgId) {
        return messagesById.get(msgId);
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
