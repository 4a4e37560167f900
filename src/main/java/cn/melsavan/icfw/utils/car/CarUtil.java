/*
 * Maps a vehicle's type, connection state and alarm level to a bundled drawable id and a remote
 * file suffix, returned together as an IconPath. Each vehicle type has its own three drawables but
 * shares the suffixes "/grey.png", "/orange.png" and "/green.png", looked up from the chosen
 * drawable.
 */
package cn.melsavan.icfw.utils.car;

import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.R;

import java.util.HashMap;
import java.util.Map;

public class CarUtil {

    /**
     * 根据车辆状态获取默认的Icon
     *
     * @param connectState
     * @param alarmLevel
     * @param iconType
     * @return
     */
    public static IconPath getDefaultIconResByCarState(String connectState, String alarmLevel, String iconType) {
        // Logs each call at error level with the requested type.
        Log.e("图标", "getDefaultIconResByCarState = " + iconType);
        int localPath = 0;
        String remotePath = "";
        // Switching on a null iconType throws NullPointerException; any type other than "1", "2"
        // or "3" leaves localPath 0 and remotePath empty.
        switch (iconType) {
            //轿车
            case "1":
                // Built anew on each call; keyed by drawable id so the remote suffix follows
                // whichever colour is chosen below.
                Map<Integer, String> map = new HashMap<Integer, String>() {
                    {
                        put(R.drawable.car_grey, "/grey.png");
                        put(R.drawable.car_orange, "/orange.png");
                        put(R.drawable.car_green, "/green.png");
                    }
                };
                // Online only when connectState is "1"; then alarm level "2" picks orange and any
                // other value, including null, picks green, e.g. "1" and "0" give car_green and
                // "/green.png".
                if (!TextUtils.isEmpty(connectState) && connectState.equals("1")) {
                    if (!TextUtils.isEmpty(alarmLevel) && alarmLevel.equals("2")) {
                        //有报警
                        localPath = R.drawable.car_orange;
                    } else {
                        //无报警
                        localPath = R.drawable.car_green;
                    }
                } else {
                    //不在线
                    localPath = R.drawable.car_grey;
                }
                remotePath = map.get(localPath);
                break;
            //越野车
            case "3":
                Map<Integer, String> mapSuv = new HashMap<Integer, String>() {
                    {
                        put(R.drawable.suv_grey, "/grey.png");
                        put(R.drawable.suv_orange, "/orange.png");
                        put(R.drawable.suv_green, "/green.png");
                    }
                };
                if (!TextUtils.isEmpty(connectState) && connectState.equals("1")) {
                    if (!TextUtils.isEmpty(alarmLevel) && alarmLevel.equals("2")) {
                        //有报警
                        localPath = R.drawable.suv_orange;
                    } else {
                        //无报警
                        localPath = R.drawable.suv_green;
                    }
                } else {
                    //不在线
                    localPath = R.drawable.suv_grey;
                }
                remotePath = mapSuv.get(localPath);
                break;
            //货车
            case "2":
                Map<Integer, String> mapTruck = new HashMap<Integer, String>() {
                    {
                        put(R.drawable.truck_gray, "/grey.png");
                        put(R.drawable.truck_orange, "/orange.png");
                        put(R.drawable.truck_green, "/green.png");
                    }
                };
                if (!TextUtils.isEmpty(connectState) && connectState.equals("1")) {
                    if (!TextUtils.isEmpty(alarmLevel) && alarmLevel.equals("2")) {
                        //有报警
                        localPath = R.drawable.truck_orange;
                    } else {
                        //无报警
                        localPath = R.drawable.truck_green;
                    }
                } else {
                    //不在线
                    localPath = R.drawable.truck_gray;
                }
                // Example: connectState null gives truck_gray and "/grey.png".
                remotePath = mapTruck.get(localPath);
                break;
        }
        // Holds the drawable id in localPath and only the file-name suffix in remotePath.
        return new IconPath(remotePath, localPath);
    }
}
