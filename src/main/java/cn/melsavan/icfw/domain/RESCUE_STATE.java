/*
 * Pairs a rescue id with a state, both Strings that can be read and replaced. The id field and its
 * accessors are spelled rescuId.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class RESCUE_STATE implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rescuId;
    private String state;

    public String getRescuId() {
        return rescuId;
    }

    public void setRescuId(String rescuId) {
        this.rescuId = rescuId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
