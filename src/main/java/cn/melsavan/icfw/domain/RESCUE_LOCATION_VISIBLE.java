/*
 * Pairs a rescue id with a locationVisible flag held as text rather than a boolean; the id can be
 * set but not read back here.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class RESCUE_LOCATION_VISIBLE implements Serializable {

    private static final long serialVersionUID = 1L;

    private String locationVisible;
    private String rescue_id;

    public String getLocationVisible() {
        return locationVisible;
    }

    public void setLocationVisible(String locationVisible) {
        this.locationVisible = locationVisible;
    }

    public void setRescue_id(String rescue_id) {
        this.rescue_id = rescue_id;
    }
}
