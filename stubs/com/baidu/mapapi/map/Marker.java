// Stand-in for the Baidu map SDK: a marker kept on a BaiduMap with its position, icon and extras.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    float rotate;
    String title;
    boolean draggable;
    private Animation animation;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the set animation on the main looper: the listener hears the start now, and after the
     * animation's duration the marker takes the animation's end position and the listener hears
     * the end.
     */
    public void startAnimation() {
        final Animation running = animation;
        if (running == null) {
            return;
        }
        running.onStart(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                running.onEnd(Marker.this);
            }
        }, running.getDuration());
    }
}
