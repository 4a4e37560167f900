/*
 * Holds one rescue reason as read-only content text and an id; the class assigns neither.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class MemberRescueReasonData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
