package cn.melsavan.icfw.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * Helpers for putting device coordinates on the Baidu map.
 */
public class BaiduMapTool {

    /** Converts a GPS (WGS-84) point to the Baidu map's coordinates; null stays null. */
    public static LatLng gpsToBaidu(LatLng gps) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
    }
}
