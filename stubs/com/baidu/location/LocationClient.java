// Stand-in for the Baidu location SDK: reports a location taken from system properties instead of a device fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The position comes from the Java system properties baidu.location.latitude and
 * baidu.location.longitude; when they are unset it is the centre of Changchun (43.812936,
 * 125.226453). Address parts come from baidu.location.province, .city, .district and .street;
 * for the default centre they default to 吉林省 and 长春市. Address parts are only given when the
 * option asks for the address.
 */
public final class LocationClient {

    static final double DEFAULT_LATITUDE = 43.812936;
    static final double DEFAULT_LONGITUDE = 125.226453;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /** Starts reporting: the first fix goes out on the main looper, then one every scan span (if 1000 ms or more). */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix while started; it goes out on the main looper. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    deliver();
                }
            }
        });
        return 0;
    }

    private void deliver() {
        BDLocation location = currentLocation();
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentLocation() {
        String lat = System.getProperty("baidu.location.latitude");
        String lng = System.getProperty("baidu.location.longitude");
        boolean isDefault = lat == null || lng == null;
        double latitude = isDefault ? DEFAULT_LATITUDE : Double.parseDouble(lat);
        double longitude = isDefault ? DEFAULT_LONGITUDE : Double.parseDouble(lng);
        String province = null;
        String city = null;
        String district = null;
        String street = null;
        if (option.isNeedAddress) {
            province = System.getProperty("baidu.location.province", isDefault ? "吉林省" : null);
            city = System.getProperty("baidu.location.city", isDefault ? "长春市" : null);
            district = System.getProperty("baidu.location.district");
            street = System.getProperty("baidu.location.street");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(latitude, longitude, option.openGps ? 10f : 40f, type, time,
                province, city, district, street);
    }
}
