// Stand-in for the Baidu map SDK: a marker animation with a duration and a listener.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {

    private long duration;
    private AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by Marker.startAnimation() when the animation begins. */
    public void onStart(Marker marker) {
        apply(marker, 0f);
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    /** Called by Marker.startAnimation() once the duration has passed. */
    public void onEnd(Marker marker) {
        apply(marker, 1f);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    /** Puts the marker in the state this animation gives at the fraction (0 start, 1 end). */
    abstract void apply(Marker marker, float fraction);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
