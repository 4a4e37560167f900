// Stand-in for the Easemob IM SDK's entry point: answers whether an IM account is logged in.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /**
     * The real SDK holds incoming messages back until the app says it is ready. No messages come in
     * here, so there is nothing to release.
     */
    public void setAppInited() {
    }
}
