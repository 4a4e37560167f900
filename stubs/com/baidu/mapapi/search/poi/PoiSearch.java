// Stand-in for the Baidu map SDK: POI search over the places of places.tsv beside this file; answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The places come from the file that the system property baidu.poi.places names (by default
 * places.tsv in this folder under the working directory): one a line, name, category, address,
 * phone, latitude and longitude, tab-separated.
 */
public class PoiSearch {

    /**
     * Unlike the SDK, which asks Baidu's online service, this stub reads a local places file once
     * and keeps it for the whole process.
     */
    private static List<PoiInfo> places;
    private static List<String> categories;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    private static synchronized void load() {
        if (places != null) {
            return;
        }
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        List<String> kinds = new ArrayList<String>();
        String file = System.getProperty("baidu.poi.places", "stubs/com/baidu/mapapi/search/poi/places.tsv");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] cells = line.split("\t");
                if (line.startsWith("#") || cells.length != 6) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                poi.name = cells[0];
                // The uid is the place's position among the kept lines, counting from 1, not an id
                // from the service as in the SDK.
                poi.uid = String.valueOf(list.size() + 1);
                poi.address = cells[2];
                poi.phoneNum = cells[3];
                poi.location = new LatLng(Double.parseDouble(cells[4]), Double.parseDouble(cells[5]));
                list.add(poi);
                kinds.add(cells[1]);
            }
        } catch (IOException e) {
            // Here an unreadable places file makes the first search throw; the SDK reads no such
            // file.
            throw new UncheckedIOException(e);
        }
        places = list;
        categories = kinds;
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The places within the radius (metres; 0: any distance) of the option's point whose name or
     * category holds its keyword, nearest first, cut to the asked page; RESULT_NOT_FOUND when
     * the page is empty.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        load();
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (int i = 0; i < places.size(); i++) {
            PoiInfo poi = places.get(i);
            String keyword = option.keyword == null ? "" : option.keyword;
            boolean near = option.location == null || option.radius <= 0
                    || DistanceUtil.getDistance(option.location, poi.location) <= option.radius;
            if (near && (poi.name.contains(keyword) || categories.get(i).contains(keyword))) {
                found.add(poi);
            }
        }
        if (option.location != null) {
            found.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(option.location, p.location)));
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        final List<PoiInfo> page = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(page.isEmpty()
                            ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.pageNum)
                            : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, option.pageNum));
                }
            }
        });
        return true;
    }

    /** The place with the asked uid, or RESULT_NOT_FOUND. */
    public boolean searchPoiDetail(final PoiDetailSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        load();
        PoiInfo match = null;
        for (PoiInfo poi : places) {
            if (poi.uid.equals(option.uid)) {
                match = poi;
            }
        }
        final PoiInfo poi = match;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiDetailResult(poi == null
                            ? new PoiDetailResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.uid)
                            : new PoiDetailResult(poi));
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
