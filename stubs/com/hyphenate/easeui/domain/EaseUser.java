// Stand-in for the Hyphenate EaseUI kit: a chat user, named by its IM id.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
