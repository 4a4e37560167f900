package com.melsavan.commonsdk.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that let through the first tap and drop the taps that follow it within a given
 * time, so a quick double tap acts once.
 */
public class RxView {

    public interface Action1<T> {
        void onClick(T t);
    }

    /**
     * Gives each view a listener that calls action at most once per windowMillis; the window is
     * counted per view from its last accepted tap.
     */
    public static void setOnClickListeners(final long windowMillis, final Action1<View> action, View... views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                private long lastAccepted = -1;

                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    if (lastAccepted >= 0 && now - lastAccepted < windowMillis) {
                        return;
                    }
                    lastAccepted = now;
                    action.onClick(v);
                }
            });
        }
    }
}
