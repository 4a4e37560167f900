package cn.melsavan.icfw.domain;

import java.io.Serializable;

/**
 * A place near the user (shop, service point) as the surrounding-info query returns it; the
 * distance is in metres and the coordinates are text.
 */
public class SurroundingInfoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String logo;
    private String name;
    private String address;
    private String telephone;
    private String distance;
    private String latitude;
    private String longitude;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
