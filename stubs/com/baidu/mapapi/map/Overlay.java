// Stand-in for the Baidu map SDK: something drawn on a BaiduMap (kept in the map's overlay list).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;
    boolean visible = true;
    int zIndex;

    /** Takes this overlay off the map it was added to. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
