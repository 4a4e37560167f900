// Stand-in for the Hyphenate IM SDK's client; it shares the one in-memory IM session of the com.easemob stand-in.
package com.hyphenate.chat;

import com.easemob.chat.EMChat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * There is no server here: the client counts as connected while an IM account is logged in.
     */
    public boolean isConnected() {
        return EMChat.getInstance().isLoggedIn();
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
