/*
 * Holds latitude, longitude and address, all as strings, so callers format the numbers themselves;
 * a field left unset stays null.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * The phone's position and address handed to the web page as JSON.
 */
public class JS_LatLng {
    /**
     * Stored as a string, not a double, so no range or format check happens here.
     */
    String latitude;
    String longitude;
    String address;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
