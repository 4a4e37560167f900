// Stand-in for the Baidu map SDK: the description from which a BaiduMap builds an overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    Bundle extraInfo;
    boolean visible = true;
    int zIndex;

    /** Builds the overlay this options object describes. */
    abstract Overlay createOverlay();

    Overlay fill(Overlay overlay) {
        overlay.extraInfo = extraInfo;
        overlay.visible = visible;
        overlay.zIndex = zIndex;
        return overlay;
    }
}
