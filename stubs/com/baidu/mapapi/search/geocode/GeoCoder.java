// Stand-in for the Baidu map SDK: reverse geocoding without a geocoding service; answers with the given point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper with the asked point, an address made of its coordinates
     * ("43.812936,125.226453") and no nearby POIs. Without a point the answer is RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                ReverseGeoCodeResult result;
                if (option.location == null) {
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null,
                            new ArrayList<PoiInfo>());
                } else {
                    String address = String.format(Locale.US, "%.6f,%.6f",
                            option.location.latitude, option.location.longitude);
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, address,
                            new ArrayList<PoiInfo>());
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
