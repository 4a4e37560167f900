/*
 * Turns device and terminal status codes from the server into localized text, reading the string
 * resources through the application context. The two-argument getTermStatusByCode only looks at
 * the terminal code when the device code is set and not "0". getCarStatusByCode joins the device
 * text and that result.
 */
package cn.melsavan.icfw.constant;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;

public class Constants {

    /**
     * 设备状态
     */
    public static String getTermStatusByCode(String termStatusCode) {
        //状态 0-行驶中 1-等待点火 2-熄火 3-免打扰
        String statusText = "";
        Context ctx = ProjectionApplication.getInstance().getApplicationContext();
        if (ctx == null || TextUtils.isEmpty(termStatusCode)) {
            return statusText;
        }
        // A non-numeric code throws NumberFormatException here. Codes other than 0 to 3 keep the
        // unknown text set on the next line.
        int state = Integer.valueOf(termStatusCode);
        statusText = ctx.getString(R.string.car_state_unkown);
        switch (state) {
            case 0:
                statusText = ctx.getString(R.string.car_state_driving);
                break;
            case 1:
                statusText = ctx.getString(R.string.car_state_stop);
                break;
            case 2:
                statusText = ctx.getString(R.string.car_state_Accoff);
                break;
            case 3:
                statusText = ctx.getString(R.string.car_state_pause);
                break;
        }
        return statusText;
    }

    public static String getDeviceStatusByCode(String deviceStatusCode) {
        //状态 0-离线 1-在线
        String statusText = "";
        Context ctx = ProjectionApplication.getInstance().getApplicationContext();
        if (ctx == null || TextUtils.isEmpty(deviceStatusCode)) {
            return statusText;
        }
        // Every number other than 1 reads as offline, including 0 and negative values.
        int state = Integer.valueOf(deviceStatusCode);
        statusText = ctx.getString(R.string.car_state_offline);
        switch (state) {
            case 1:
                statusText = ctx.getString(R.string.car_state_online);
                break;
        }
        return statusText;
    }

    public static String getTermStatusByCode(String deviceStatus, String termStatus) {
        Context ctx = ProjectionApplication.getInstance().getApplicationContext();
        String termStatusStr = ctx.getString(R.string.unknownStr);
        // An empty device code or "0" gives the unknown text without reading termStatus.
        if (!TextUtils.isEmpty(deviceStatus) && !deviceStatus.equals("0")) {
            termStatusStr = getTermStatusByCode(termStatus);
        }
        return termStatusStr;
    }

    public static String getCarStatusByCode(String deviceStatus, String termStatus) {
        // No separator is added. So ("1","0") gives the online text followed by the driving text,
        // and ("0","0") gives the offline text followed by the unknown text.
        return getDeviceStatusByCode(deviceStatus) + getTermStatusByCode(deviceStatus, termStatus);
    }
}
