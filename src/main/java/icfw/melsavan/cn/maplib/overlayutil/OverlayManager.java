package icfw.melsavan.cn.maplib.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Base of this library's overlay groups: adds a group of overlays to a BaiduMap, removes them and
 * fits the map to them (see the SDK overlay helper it extends).
 */
public abstract class OverlayManager extends com.baidu.mapapi.overlayutil.OverlayManager {

    public OverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
