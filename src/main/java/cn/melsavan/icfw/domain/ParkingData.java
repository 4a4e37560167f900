/*
 * Describes one parking stop with begin, end and total time, address, type and position, all
 * read-only Strings. Latitude and longitude stay text, so a map caller must parse them and handle
 * null or malformed values itself.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class ParkingData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beginTime;
    private String endTime;
    private String totalTime;
    private String address;
    private String type;
    private String latitude;
    private String longitude;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getAddress() {
        return address;
    }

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
