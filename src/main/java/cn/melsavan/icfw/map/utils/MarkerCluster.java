package cn.melsavan.icfw.map.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;

/**
 * One group of markers that lie close together on screen. The group's area is the square of
 * gridSize pixels on each side of its first marker's screen point.
 */
public class MarkerCluster {

    private final Activity activity;
    private final LatLngBounds bounds;
    private final ArrayList<MarkerOptions> includeMarkers = new ArrayList<MarkerOptions>();
    private MarkerOptions groupOptions;

    public MarkerCluster(Activity activity, MarkerOptions firstMarker, Projection projection, int gridSize) {
        this.activity = activity;
        Point p = projection.toScreenLocation(firstMarker.getPosition());
        this.bounds = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(p.x - gridSize, p.y - gridSize)))
                .include(projection.fromScreenLocation(new Point(p.x + gridSize, p.y + gridSize)))
                .build();
        includeMarkers.add(firstMarker);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(MarkerOptions marker) {
        includeMarkers.add(marker);
    }

    public ArrayList<MarkerOptions> getIncludeMarkers() {
        return includeMarkers;
    }

    /**
     * The marker to draw for this group. A group of one gives its own marker; a larger group gives
     * one new marker (the same object on every call) that starts at the first marker's position
     * and icon, so changing it leaves the grouped markers untouched.
     */
    public MarkerOptions getOptions() {
        if (includeMarkers.size() == 1) {
            return includeMarkers.get(0);
        }
        if (groupOptions == null) {
            MarkerOptions first = includeMarkers.get(0);
            groupOptions = new MarkerOptions().position(first.getPosition()).icon(first.getIcon());
        }
        return groupOptions;
    }

    /**
     * For a group of more than one, puts the group marker at the mean position of its markers and
     * gives it an icon showing their number ("99+" from 100 on).
     */
    public void setpositionAndIcon() {
        int size = includeMarkers.size();
        if (size <= 1) {
            return;
        }
        double lat = 0;
        double lng = 0;
        for (MarkerOptions op : includeMarkers) {
            lat += op.getPosition().latitude;
            lng += op.getPosition().longitude;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.drawable_mark, null);
        TextView text = (TextView) view.findViewById(R.id.drawble_mark);
        text.setText(size >= 100 ? "99+" : String.valueOf(size));
        getOptions().position(new LatLng(lat / size, lng / size))
                .icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(view)));
    }

    /** Draws the view, measured at its own size, into a new bitmap. */
    public static Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
