// Stand-in for the Baidu map SDK: a plain FrameLayout holding a BaiduMap; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private BaiduMap map;
    private ZoomControls zoomControls;
    private View scaleControl;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Children as in the SDK: 0 map surface, 1 logo, 2 zoom controls, 3 scale bar. */
    private void init(Context context) {
        map = new BaiduMap(this);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1));
            }
        });
        addView(zoomControls);
        scaleControl = new View(context);
        addView(scaleControl);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty here, whereas the SDK's MapView resumes map rendering in onResume, so callers still
     * forward the activity's onResume.
     */
    public void onResume() {
    }

    /**
     * Empty here, whereas the SDK's MapView pauses map rendering in onPause.
     */
    public void onPause() {
    }

    /** Clears the map of everything added to it. */
    public void onDestroy() {
        // This only drops the overlays and the info window; the SDK's onDestroy also releases the
        // map view's rendering resources.
        map.clear();
    }

    /** Views added with map-mode MapViewLayoutParams sit centred above their map point, moved by yOffset. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof MapViewLayoutParams)) {
                continue;
            }
            MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
            if (lp.layoutMode != MapViewLayoutParams.ELayoutMode.mapMode || lp.position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(lp.position);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = p.x - w / 2;
            int b = p.y + lp.yOffset;
            child.layout(l, b - h, l + w, b);
        }
    }

    /** A short tap goes to the map (marker or map click); other touches are ignored. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the SDK's map view, drags and pinches neither pan nor zoom the map here; only an
        // up within touch slop of the down reaches BaiduMap.onTap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
