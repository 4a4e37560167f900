package cn.melsavan.icfw.constant;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identity of the phone sent with requests: an id of the device and its model name.
 */
public class DeviceInfoFactory {
    private final Context mContext;

    public DeviceInfoFactory(Context context) {
        this.mContext = context;
    }

    /**
     * The Android id of this device, or "" when the system has none.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
