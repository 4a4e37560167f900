/*
 * Holds a member's id, nickname and head as strings. The nickname and head can be changed through
 * setters, while the id has only a getter.
 */
package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * A community member as the server sends it.
 */
public class MemberData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String nickname;
    private String head;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Stores the value unchecked, including null.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
