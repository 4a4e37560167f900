// Stand-in for the Hyphenate IM SDK: a chat group, as a view of the group kept by the com.easemob stand-in.
package com.hyphenate.chat;

public class EMGroup {
    private final com.easemob.chat.EMGroup group;

    EMGroup(com.easemob.chat.EMGroup group) {
        this.group = group;
    }

    public String getGroupId() {
        return group.getGroupId();
    }

    public boolean isMsgBlocked() {
        return group.isMsgBlocked();
    }
}
