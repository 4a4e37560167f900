// Stand-in for the Baidu map SDK: reverse geocoding without a geocoding service; answers with the given point and the PoiSearch stand-in's places near it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Locale;

public class GeoCoder {

    /** How far from the point the answer's places are, in metres (the SDK's default radius). */
    private static final int RADIUS = 1000;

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
     * ("43.812936,125.226453") and the places within RADIUS of it, nearest first, as PoiSearch
     * finds them in its places file (a page of ten). Without a point the answer is RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        if (option.location == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    answer(new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null,
                            new ArrayList<PoiInfo>()));
                }
            });
            return true;
        }
        final PoiSearch places = PoiSearch.newInstance();
        places.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                places.destroy();
                String address = String.format(Locale.US, "%.6f,%.6f",
                        option.location.latitude, option.location.longitude);
                answer(new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, address,
                        result.getAllPoi() == null ? new ArrayList<PoiInfo>() : result.getAllPoi()));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }
        });
        places.searchNearby(new PoiNearbySearchOption().keyword("").location(option.location).radius(RADIUS));
        return true;
    }

    private void answer(ReverseGeoCodeResult result) {
        if (!destroyed && listener != null) {
            listener.onGetReverseGeoCodeResult(result);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
