/*
 * Holds the items that ClusterManager put in one group: the manager fills it through the
 * package-private add and then reads its size, items and centre to draw one marker.
 */
package icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Items drawn as one marker. Its position is the mean of the items' positions.
 */
public class Cluster<T extends MapClusterItem> {

    private final List<T> items = new ArrayList<T>();

    void add(T item) {
        items.add(item);
    }

    public Collection<T> getItems() {
        // Returns a read-only view, so callers cannot change a group that the manager still maps
        // to a marker.
        return Collections.unmodifiableList(items);
    }

    public int getSize() {
        return items.size();
    }

    /**
     * Sums the latitudes and longitudes and divides each by the count. For example, items at
     * latitudes 30.0 and 32.0 give 31.0. With no items this would be 0/0, which is NaN, but the
     * manager adds an item to each cluster as it creates it.
     */
    public LatLng getPosition() {
        double lat = 0;
        double lng = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        return new LatLng(lat / items.size(), lng / items.size());
    }
}
