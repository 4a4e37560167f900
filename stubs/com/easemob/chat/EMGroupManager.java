// Stand-in for the Easemob IM SDK's group manager: an in-memory list of the groups the account has talked to.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * There is no server: this lists the groups held here, and needs a logged-in account like the
     * real call.
     */
    public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new EaseMobException(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * The groups are already in memory, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Called when a group message is sent, so the group it went to becomes known.
     */
    synchronized void addGroup(String groupId) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new EMGroup(groupId));
        }
    }
}
