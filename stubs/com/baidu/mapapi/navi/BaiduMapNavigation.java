// Stand-in for the Baidu map SDK: hands navigation to the Baidu Map app or to the Baidu web map through intents.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    private static final String APP_PACKAGE = "com.baidu.BaiduMap";

    /** Starts driving navigation to the end point in the Baidu Map app; throws when the app is not installed. */
    public static boolean openBaiduMapNavi(NaviParaOption para, Context context) {
        try {
            context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/navi?location="
                + para.endPoint.latitude + "," + para.endPoint.longitude));
        intent.setPackage(APP_PACKAGE);
        start(context, intent);
        return true;
    }

    /** Opens driving directions from start to end on the Baidu web map in a browser. */
    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin=latlng:"
                + latLng(para.startPoint) + "|name:start&destination=latlng:" + latLng(para.endPoint)
                + "|name:end&mode=driving&output=html&src=" + context.getPackageName()));
        start(context, intent);
    }

    private static String latLng(LatLng p) {
        return p.latitude + "," + p.longitude;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
