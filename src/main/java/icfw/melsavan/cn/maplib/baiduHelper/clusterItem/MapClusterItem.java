package icfw.melsavan.cn.maplib.baiduHelper.clusterItem;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * One point that a ClusterManager groups with its neighbours: where it is, the icon it shows
 * alone, the icon's anchor and a title.
 */
public abstract class MapClusterItem {

    protected String title;

    public abstract LatLng getPosition();

    public abstract BitmapDescriptor getBitmapDescriptor();

    /** Horizontal anchor of the icon, 0 left to 1 right; centred by default. */
    public float getAnchorX() {
        return 0.5f;
    }

    /** Vertical anchor of the icon, 0 top to 1 bottom; the bottom by default. */
    public float getAnchorY() {
        return 1.0f;
    }

    public String getTitle() {
        return title;
    }
}
