/*
 * Read-only holder of one chat member's head, id and nickname. Nothing in the class assigns these
 * fields, so they stay null unless set reflectively, as by a deserializer.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class ImMemberData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String head;
    private String id;
    private String nickName;

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
