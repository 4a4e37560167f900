// Stand-in for the Baidu map SDK: district search over the outlines of the file that a system property names; answers on the main looper, "not found" for a district without one.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The outlines come from the file that the system property baidu.district.outlines names (none
 * when it is unset): one ring a line, the city, the district (empty for the city's own outline)
 * and the ring's points as "lat,lng;lat,lng;..." (Baidu coordinates), tab-separated; a district
 * of several rings has a line for each. Lines starting with "#" are comments.
 */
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

    /** The rings of the asked city's district (or of the city without one); RESULT_NOT_FOUND without polylines when the file has none. */
    public boolean searchDistrict(final DistrictSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final List<List<LatLng>> rings = outlines(option.cityName, option.districtName == null ? "" : option.districtName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDistrictResult(rings.isEmpty()
                            ? new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.cityName, null)
                            : new DistrictResult(SearchResult.ERRORNO.NO_ERROR, option.cityName, rings));
                }
            }
        });
        return true;
    }

    private static List<List<LatLng>> outlines(String city, String district) {
        List<List<LatLng>> rings = new ArrayList<List<LatLng>>();
        String file = System.getProperty("baidu.district.outlines");
        if (file == null) {
            return rings;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String[] cells = line.split("\t");
                if (line.startsWith("#") || cells.length != 3 || !cells[0].equals(city) || !cells[1].equals(district)) {
                    continue;
                }
                List<LatLng> ring = new ArrayList<LatLng>();
                for (String point : cells[2].split(";")) {
                    String[] latLng = point.split(",");
                    ring.add(new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
                }
                rings.add(ring);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rings;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
