/*
 * Serializable record of a shop: id, contact number, name, coordinates, path, logo and address,
 * all strings. Most fields have setters, so the object can be built in code. Logo and address are
 * read-only.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class ShopData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String mobile;
    private String name;
    /**
     * Latitude and longitude are text, so callers parse them before use in any map or distance
     * calculation.
     */
    private String latitude;
    private String longitude;
    /**
     * Starts as an empty string rather than null, so getPath returns non-null unless setPath(null)
     * is called.
     */
    private String path = "";
    private String logo;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * No setters exist for logo or address, so code that builds a ShopData through setters leaves
     * both null.
     */
    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }
}
