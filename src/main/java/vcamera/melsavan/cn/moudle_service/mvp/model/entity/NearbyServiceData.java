/*
 * Serializable holder for one nearby service entry: the display strings default to empty, the
 * image id to 0, and the map location to null.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class NearbyServiceData implements Serializable {
    public int drawableId=0;
    public String head="";
    public String name="";
    public String address="";
    public String phone="";
    public String distance ="";
    public LatLng location;
}
