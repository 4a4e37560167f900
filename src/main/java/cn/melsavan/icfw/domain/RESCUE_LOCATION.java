/*
 * Reports a position for a rescue: current latitude and longitude, a direction value and the
 * rescue id, all Strings.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class RESCUE_LOCATION implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Accessor names follow the field names exactly, m prefix and spelling included, so
     * getmCurrentLantitude reads this field.
     */
    private String mCurrentLantitude;
    private String mCurrentLongitude;
    private String mXDirection;
    private String rescueId;

    public String getmCurrentLantitude() {
        return mCurrentLantitude;
    }

    public void setmCurrentLantitude(String mCurrentLantitude) {
        this.mCurrentLantitude = mCurrentLantitude;
    }

    public String getmCurrentLongitude() {
        return mCurrentLongitude;
    }

    public void setmCurrentLongitude(String mCurrentLongitude) {
        this.mCurrentLongitude = mCurrentLongitude;
    }

    public String getmXDirection() {
        return mXDirection;
    }

    public void setmXDirection(String mXDirection) {
        this.mXDirection = mXDirection;
    }

    /**
     * rescueId has only a setter here and cannot be read back through this class.
     */
    public void setRescueId(String rescueId) {
        this.rescueId = rescueId;
    }
}
