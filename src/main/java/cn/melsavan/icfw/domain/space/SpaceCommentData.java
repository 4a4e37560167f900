/*
 * Serializable, read-only comment with an id, content text and two MemberData objects, the author
 * and a parent.
 */
package cn.melsavan.icfw.domain.space;

import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;

public class SpaceCommentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberData member;
    private String id;
    /**
     * Typed as a MemberData, not a comment, so a reply holds the member it answers rather than a
     * link to another comment.
     */
    private MemberData parent;
    private String content;

    public MemberData getMember() {
        return member;
    }

    public String getId() {
        return id;
    }

    public MemberData getParent() {
        return parent;
    }

    public String getContent() {
        return content;
    }
}
