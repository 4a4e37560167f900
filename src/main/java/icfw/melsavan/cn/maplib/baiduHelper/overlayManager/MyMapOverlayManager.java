package icfw.melsavan.cn.maplib.baiduHelper.overlayManager;

import com.baidu.mapapi.map.BaiduMap;

import icfw.melsavan.cn.maplib.overlayutil.OverlayManager;

/**
 * An overlay group that a MapLayout shows and hands its marker taps to.
 */
public abstract class MyMapOverlayManager extends OverlayManager {

    public MyMapOverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
