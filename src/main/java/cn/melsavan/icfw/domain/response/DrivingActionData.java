package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

/**
 * Read-only, Serializable record of a single driving action: its type and its latitude and
 * longitude, all kept as strings, so callers must parse the coordinates themselves.
 */
public class DrivingActionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String latitude;
    private String longitude;

    public String getType() {
        return type;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
