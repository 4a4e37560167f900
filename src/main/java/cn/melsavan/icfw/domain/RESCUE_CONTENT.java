/*
 * Carries a single rescue id as its whole state, written through its only setter.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class RESCUE_CONTENT implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rescueId;

    public void setRescueId(String rescueId) {
        this.rescueId = rescueId;
    }
}
