/*
 * Latitude and longitude held as strings, empty by default, with getters only.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class Location {

    String lat = "";
    String lon = "";

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
