/*
 * One track point: latitude, longitude and direction, all strings with no setters. They are
 * read-only once filled reflectively, as by a deserializer.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class PointData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
    private String direction;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDirection() {
        return direction;
    }
}
