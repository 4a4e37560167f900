// Stand-in for the Baidu location SDK: one location fix with its address parts.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;
    private final String time;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(double latitude, double longitude, float radius, int locType, String time,
               String province, String city, String district, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
        this.time = time;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** Province, city, district and street joined; null when none is known. */
    public String getAddrStr() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, district, street}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** This stand-in knows no points of interest. */
    public List<Poi> getPoiList() {
        return null;
    }

    /** Heading in degrees; a fixed setting does not move. */
    public float getDirection() {
        return 0f;
    }

    /** Speed in km/h; a fixed setting does not move. */
    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }
}
