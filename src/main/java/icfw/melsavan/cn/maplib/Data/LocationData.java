package icfw.melsavan.cn.maplib.Data;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A place shown on the service map: its coordinates and the texts of its popup. Passed between
 * activities as a Serializable, so the point is kept as two doubles.
 */
public class LocationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private String name = "";
    private String address = "";
    private String telephone = "";
    private String distance = "";

    public LocationData(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
