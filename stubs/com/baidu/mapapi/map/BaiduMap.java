// Stand-in for the Baidu map SDK: a map that keeps in lists what the code adds and answers what it asks (no drawing).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, 0f, 0f, null);
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private View infoWindowView;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private boolean trafficEnabled;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- overlays ----

    /** Builds the overlay, keeps it in this map's list and returns it (a Marker for MarkerOptions, and so on). */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        if (options != null) {
            for (OverlayOptions o : options) {
                added.add(addOverlay(o));
            }
        }
        return added;
    }

    /** The markers on the map whose position lies within the bounds. */
    public List<Marker> getMarkersInBounds(com.baidu.mapapi.model.LatLngBounds bounds) {
        List<Marker> found = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null && bounds.contains(((Marker) overlay).position)) {
                found.add((Marker) overlay);
            }
        }
        return found;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    // ---- info window ----

    /** Shows the window's view (or its image) on the map view above its point; one window at a time. */
    public void showInfoWindow(final InfoWindow window) {
        hideInfoWindow();
        if (window == null) {
            return;
        }
        View view = window.view;
        if (view == null && window.bitmap != null) {
            ImageView image = new ImageView(mapView.getContext());
            image.setImageBitmap(window.bitmap.getBitmap());
            if (window.listener != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.listener.onInfoWindowClick();
                    }
                });
            }
            view = image;
        }
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mapView.addView(view, new MapViewLayoutParams.Builder().position(window.position)
                    .yOffset(window.yOffset).layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).build());
            infoWindowView = view;
        }
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    // ---- status ----

    private int viewWidth() {
        if (mapView.getWidth() > 0) {
            return mapView.getWidth();
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int viewHeight() {
        if (mapView.getHeight() > 0) {
            return mapView.getHeight();
        }
        DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The current status, with the area the view shows at it. */
    public MapStatus getMapStatus() {
        return new MapStatus(status.target, status.zoom, status.overlook, status.rotate,
                getProjection().visibleBounds());
    }

    public Projection getProjection() {
        return new Projection(status.target, status.zoom, viewWidth(), viewHeight());
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /**
     * Applies the update at once. When the status changed, the status change listener hears
     * start, change and finish on the main looper.
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.apply(status, viewWidth(), viewHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        next = new MapStatus(next.target, zoom, next.overlook, next.rotate, null);
        boolean changed = !next.target.equals(status.target) || next.zoom != status.zoom
                || next.overlook != status.overlook || next.rotate != status.rotate;
        status = next;
        if (!changed) {
            return;
        }
        mapView.requestLayout();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    MapStatus now = getMapStatus();
                    listener.onMapStatusChangeStart(now);
                    listener.onMapStatusChange(now);
                    listener.onMapStatusChangeFinish(now);
                }
            }
        });
    }

    /** Same as setMapStatus: this map does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** In FOLLOWING or COMPASS mode with the layer enabled, the map centres on the location. */
    public void setMyLocationData(MyLocationData data) {
        if (data != null && myLocationEnabled && locationConfiguration != null
                && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    /** Older name of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    // ---- traffic ----

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    // ---- listeners ----

    /** The map counts as loaded when the main looper next runs; the callback is told then. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback == callback) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    /** One marker click listener at a time; a new one replaces the old. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    /**
     * A tap on the map view at (x, y): the top-most visible marker whose icon covers the point goes to
     * the marker click listener; a tap on no marker goes to the map click listener with the tapped
     * point.
     */
    void onTap(int x, int y) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlays.get(i);
            if (!marker.visible || marker.position == null || marker.icon == null || marker.icon.getBitmap() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.position);
            int w = marker.icon.getBitmap().getWidth();
            int h = marker.icon.getBitmap().getHeight();
            int left = p.x - Math.round(w * marker.anchorX);
            int top = p.y - Math.round(h * marker.anchorY);
            if (x >= left && x < left + w && y >= top && y < top + h) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        default void onMapStatusChangeStart(MapStatus status) {
        }

        /** Not called by this map; start is reported through the one-argument form. */
        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
