// Stand-in for the Baidu map SDK: the radar kept in this process; uploads are stored and nearby searches answer from them.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploaded positions live in a store shared by all managers of the process (it outlives destroy()),
 * keyed by user id. Answers reach the listeners on the main looper.
 */
public class RadarSearchManager {

    private static final Map<String, RadarNearbyInfo> STORE = new LinkedHashMap<String, RadarNearbyInfo>();
    private static RadarSearchManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RadarSearchListener> listeners = new ArrayList<RadarSearchListener>();
    private String userId;
    private Runnable autoUpload;

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    /** Stores the position under the user id; without a user id the answer is USER_NOT_EXIST, without a point RADAR_PARAMETER_ERROR. */
    public boolean uploadInfoRequest(RadarUploadInfo info) {
        final RadarSearchError error;
        if (userId == null || userId.isEmpty()) {
            error = RadarSearchError.USER_NOT_EXIST;
        } else if (info == null || info.pt == null) {
            error = RadarSearchError.RADAR_PARAMETER_ERROR;
        } else {
            RadarNearbyInfo stored = new RadarNearbyInfo();
            stored.userID = userId;
            stored.pt = info.pt;
            stored.comments = info.comments;
            stored.timeStamp = new Date();
            synchronized (STORE) {
                STORE.put(userId, stored);
            }
            error = RadarSearchError.RADAR_NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener l : new ArrayList<RadarSearchListener>(listeners)) {
                    l.onGetUploadState(error);
                }
            }
        });
        return error == RadarSearchError.RADAR_NO_ERROR;
    }

    /**
     * Finds the stored users other than this one within the radius of the centre, sorted by
     * distance as asked, and answers the asked page. Without a centre the answer is
     * RADAR_PARAMETER_ERROR.
     */
    public boolean nearbyInfoRequest(RadarNearbySearchOption option) {
        RadarNearbyResult result = null;
        RadarSearchError error = RadarSearchError.RADAR_PARAMETER_ERROR;
        if (option != null && option.centerPt != null) {
            List<RadarNearbyInfo> found = new ArrayList<RadarNearbyInfo>();
            synchronized (STORE) {
                for (RadarNearbyInfo stored : STORE.values()) {
                    if (stored.userID.equals(userId)) {
                        continue;
                    }
                    double d = DistanceUtil.getDistance(option.centerPt, stored.pt);
                    if (option.radius <= 0 || d <= option.radius) {
                        RadarNearbyInfo info = new RadarNearbyInfo();
                        info.userID = stored.userID;
                        info.pt = stored.pt;
                        info.comments = stored.comments;
                        info.timeStamp = stored.timeStamp;
                        info.distance = (int) Math.round(d);
                        found.add(info);
                    }
                }
            }
            final boolean farFirst = option.sortType == RadarNearbySearchSortType.distance_from_far_to_near;
            Collections.sort(found, new Comparator<RadarNearbyInfo>() {
                @Override
                public int compare(RadarNearbyInfo a, RadarNearbyInfo b) {
                    return farFirst ? b.distance - a.distance : a.distance - b.distance;
                }
            });
            int capacity = Math.max(1, option.pageCapacity);
            int from = Math.min(found.size(), option.pageNum * capacity);
            int to = Math.min(found.size(), from + capacity);
            result = new RadarNearbyResult();
            result.infoList = new ArrayList<RadarNearbyInfo>(found.subList(from, to));
            error = RadarSearchError.RADAR_NO_ERROR;
        }
        final RadarNearbyResult answer = result;
        final RadarSearchError answerError = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener l : new ArrayList<RadarSearchListener>(listeners)) {
                    l.onGetNearbyInfoList(answer, answerError);
                }
            }
        });
        return answerError == RadarSearchError.RADAR_NO_ERROR;
    }

    /** Removes this user's stored position; without a user id the answer is RADAR_ID_ERROR. */
    public boolean clearUserInfo() {
        final RadarSearchError error;
        if (userId == null || userId.isEmpty()) {
            error = RadarSearchError.RADAR_ID_ERROR;
        } else {
            synchronized (STORE) {
                STORE.remove(userId);
            }
            error = RadarSearchError.RADAR_NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener l : new ArrayList<RadarSearchListener>(listeners)) {
                    l.onGetClearInfoState(error);
                }
            }
        });
        return error == RadarSearchError.RADAR_NO_ERROR;
    }

    /** Uploads what the callback gives now and then every intervalMs, until stopUploadAuto() or destroy(). */
    public void startUploadAuto(final RadarUploadInfoCallback callback, final int intervalMs) {
        stopUploadAuto();
        if (callback == null) {
            return;
        }
        autoUpload = new Runnable() {
            @Override
            public void run() {
                uploadInfoRequest(callback.onUploadInfoCallback());
                handler.postDelayed(this, Math.max(1, intervalMs));
            }
        };
        handler.post(autoUpload);
    }

    public void stopUploadAuto() {
        if (autoUpload != null) {
            handler.removeCallbacks(autoUpload);
            autoUpload = null;
        }
    }

    /** Stops automatic uploads and drops the listeners; the next getInstance() gives a new manager. */
    public void destroy() {
        stopUploadAuto();
        listeners.clear();
        synchronized (RadarSearchManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
