/*
 * Looks the app's package up in the package manager. If it is found, a baidumap direction URI is
 * sent to the app, with both points as latlng text, optional names and driving mode. Otherwise the
 * two points go to the SDK's web navigation, which gets no names.
 */
package icfw.melsavan.cn.maplib.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

/**
 * Starts driving directions between two points: in the Baidu Map app when it is installed,
 * otherwise on the Baidu web map.
 */
public class NaviHelper {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static void routerNavi(Context context, LatLng start, LatLng end) {
        // Empty names make point() leave out the name part.
        routerNavi(context, start, end, "", "");
    }

    /** The names, when not empty, label the start and end point in the Baidu Map app. */
    public static void routerNavi(Context context, LatLng start, LatLng end, String startName, String endName) {
        if (isInstalled(context, BAIDU_MAP_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                    + point(start, startName) + "&destination=" + point(end, endName) + "&mode=driving"));
            intent.setPackage(BAIDU_MAP_PACKAGE);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            BaiduMapNavigation.openWebBaiduMapNavi(new NaviParaOption().startPoint(start).endPoint(end), context);
        }
    }

    private static String point(LatLng latLng, String name) {
        String p = "latlng:" + latLng.latitude + "," + latLng.longitude;
        // For example, 39.9,116.4 with the name "A B" gives latlng:39.9,116.4|name:A%20B. A null
        // or empty name leaves only the latlng part.
        return name == null || name.isEmpty() ? p : p + "|name:" + Uri.encode(name);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
