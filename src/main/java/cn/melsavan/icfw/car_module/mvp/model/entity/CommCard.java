package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;

/**
 * The communication card (SIM) of a terminal.
 */
public class CommCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String iccid;

    public String getIccid() {
        return iccid;
    }
}
