// Stand-in for the Hyphenate IM SDK's group manager: it reads the groups kept by the com.easemob stand-in.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /**
     * Null for a group the IM session does not know.
     */
    public EMGroup getGroup(String groupId) {
        com.easemob.chat.EMGroup group = com.easemob.chat.EMGroupManager.getInstance().getGroup(groupId);
        return group == null ? null : new EMGroup(group);
    }
}
