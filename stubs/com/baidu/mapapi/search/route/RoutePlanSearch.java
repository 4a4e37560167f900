// Stand-in for the Baidu map SDK: route planning without a routing service; a driving search answers one straight route.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    /** Speed used for the driving time of the straight route, in metres per second (40 km/h). */
    private static final double DRIVING_SPEED = 40000.0 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    /** The listener set when the answer is delivered gets it, so it may be set after the search call. */
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper with one route straight from start to end, its length the
     * great-circle distance and its time that length at 40 km/h. Without both points the answer is
     * RESULT_NOT_FOUND.
     */
    public boolean drivingSearch(final DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
                    listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
                    return;
                }
                double distance = DistanceUtil.getDistance(option.from.location, option.to.location);
                List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
                lines.add(new DrivingRouteLine(new RouteNode(option.from.location), new RouteNode(option.to.location),
                        (int) Math.round(distance), (int) Math.round(distance / DRIVING_SPEED)));
                listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
