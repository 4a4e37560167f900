// Stand-in for the Easemob IM SDK: a chat group and whether its messages are blocked.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private boolean msgBlocked;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
