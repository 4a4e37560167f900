/*
 * Serializable entry describing a followed car: an id, a plate number, a brand logo and an
 * attention state.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class AttentionCarMsgData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String attentionState;
    private String plateNumber;
    private String brandLogo;

    public String getId() {
        return id;
    }

    public String getAttentionState() {
        return attentionState;
    }

    /**
     * attentionState is the only field with a setter, so callers can update it in place, for
     * example after following or unfollowing, without building a new object.
     */
    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
