package icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items that lie close together on screen and draws one marker per group on the map: an
 * item alone shows its own icon, a group shows a circle with its size. Taps on these markers go to
 * the cluster or item click listener. Groups are rebuilt by cluster() and whenever a map status
 * change ends at a new zoom.
 */
public class ClusterManager<T extends MapClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /** An item joins a group when its screen point is within this many dp of the group's first item. */
    private static final int CLUSTER_DISTANCE_DP = 50;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<T>();
    private final Map<Marker, Cluster<T>> markers = new LinkedHashMap<Marker, Cluster<T>>();
    private float clusteredZoom = Float.NaN;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private OnClusterNumChangeListener clusterNumChangeListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    /** Forgets all items; their markers go at the next cluster(). */
    public void clearItems() {
        items.clear();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.clusterItemClickListener = listener;
    }

    public void setOnClusterNumChangeListener(OnClusterNumChangeListener listener) {
        this.clusterNumChangeListener = listener;
    }

    /**
     * Regroups the items at the map's current zoom and replaces this manager's markers. The number
     * change listener is told when the number of groups differs from the last time.
     */
    public void cluster() {
        Projection projection = map.getProjection();
        float distance = CLUSTER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        List<Cluster<T>> clusters = new ArrayList<Cluster<T>>();
        List<Point> firstPoints = new ArrayList<Point>();
        for (T item : items) {
            Point p = projection.toScreenLocation(item.getPosition());
            Cluster<T> target = null;
            for (int i = 0; i < clusters.size(); i++) {
                Point first = firstPoints.get(i);
                if (Math.abs(first.x - p.x) <= distance && Math.abs(first.y - p.y) <= distance) {
                    target = clusters.get(i);
                    break;
                }
            }
            if (target == null) {
                target = new Cluster<T>();
                clusters.add(target);
                firstPoints.add(p);
            }
            target.add(item);
        }

        int previousCount = markers.size();
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        for (Cluster<T> cluster : clusters) {
            MarkerOptions options;
            if (cluster.getSize() == 1) {
                T item = cluster.getItems().iterator().next();
                options = new MarkerOptions().position(item.getPosition()).icon(item.getBitmapDescriptor())
                        .anchor(item.getAnchorX(), item.getAnchorY()).title(item.getTitle());
            } else {
                options = new MarkerOptions().position(cluster.getPosition()).icon(countIcon(cluster.getSize()))
                        .anchor(0.5f, 0.5f);
            }
            markers.put((Marker) map.addOverlay(options), cluster);
        }
        clusteredZoom = map.getMapStatus().zoom;
        if (clusters.size() != previousCount && clusterNumChangeListener != null) {
            clusterNumChangeListener.onClusterNumChange();
        }
    }

    /** A circle of 40 dp showing the group size. */
    private BitmapDescriptor countIcon(int size) {
        float density = context.getResources().getDisplayMetrics().density;
        int d = Math.round(40 * density);
        Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(size), d / 2f, d / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /** Regroups when the zoom differs from the one of the last grouping. */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }

    /** A tap on one of this manager's markers goes to the item listener (group of one) or the cluster listener. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return clusterItemClickListener != null
                    && clusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends MapClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends MapClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** Told when a regrouping gives a different number of groups; the result is not used. */
    public interface OnClusterNumChangeListener {
        boolean onClusterNumChange();
    }
}
