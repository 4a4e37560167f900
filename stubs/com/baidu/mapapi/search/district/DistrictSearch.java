// Stand-in for the Baidu map SDK: district search without boundary data; every search answers "not found" on the main looper.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class DistrictSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /** No boundaries are at hand, so the answer is RESULT_NOT_FOUND for the asked city, without polylines. */
    public boolean searchDistrict(final DistrictSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDistrictResult(new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.cityName, null));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
