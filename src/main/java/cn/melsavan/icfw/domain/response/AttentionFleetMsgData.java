/*
 * Serializable entry describing a followed fleet: an id, a name, a head image and an attention
 * state.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class AttentionFleetMsgData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String attentionState;
    private String name;
    private String head;

    public String getId() {
        return id;
    }

    public String getAttentionState() {
        return attentionState;
    }

    /**
     * Only the attention state can be changed after construction; the id, name and head are
     * read-only.
     */
    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }
}
