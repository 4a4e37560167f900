package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import java.io.Serializable;

/**
 * One point of a fence area, longitude and latitude kept as the strings the server uses.
 */
public class PositionInfo implements Serializable {
    String lon;
    String lat;

    public PositionInfo(String lon, String lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }
}
