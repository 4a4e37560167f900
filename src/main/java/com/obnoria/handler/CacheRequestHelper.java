/*
 * Keeps a small map of pending RequestHelper entries keyed by string, each timed from its
 * getTime(). add stores an entry and get returns it while younger than 5000 ms. remove takes an
 * entry out, and getRetryKey lists keys still inside their retry window.
 */
package com.obnoria.handler;

import android.util.Log;

import com.obnoria.lmkj_808x.IcarServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class CacheRequestHelper {

    /**
     * Holds at most 11 entries, because add clears the map once it exceeds 10.
     */
    Map<String, RequestHelper> RequestHashMap = new HashMap<String, RequestHelper>();

    private Timer timer;
    /**
     * 远程服务接口
     */
    private IcarServiceClient client;

    public CacheRequestHelper(IcarServiceClient client) {
        this.client = client;
    }

    /**
     * Includes a key while retryCount < retryLimit and the age is below responseLimit *
     * retryCount. With responseLimit 2000 and retryCount 1, an age of 1500 ms qualifies but 2500
     * ms does not. A retryCount of 0 never qualifies.
     */
    public List<String> getRetryKey() {
        List<String> keys = new ArrayList<String>();
        Iterator<Map.Entry<String, RequestHelper>> iter = RequestHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, RequestHelper> entry = iter.next();
            String key = entry.getKey();
            RequestHelper request = entry.getValue();
            long elapsed = System.currentTimeMillis() - request.getTime();
            if (elapsed > 0
                    && request.getRetryLimit() > request.getRetryCount()) {
                if (elapsed > request.getRetryCount()
                        * request.getResponseLimit()) {

                }
                if (request.getTime() + request.getResponseLimit() * request.getRetryCount() > System.currentTimeMillis() && request.getRetryCount() < request.getRetryLimit()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    public void add(String key, RequestHelper requestHelper) {
        //加入新发送的MessageID,由MessageID关联返回的结果
        if (RequestHashMap.size() > 10) {
            // At 11 entries the whole map is dropped before the put, leaving just the new entry. A
            // duplicate key replaces the older entry.
            RequestHashMap.clear();
        }
        Log.e("RequestHelper put key", key);
        RequestHashMap.put(key, requestHelper);
    }


    public RequestHelper get(String key) {
        RequestHelper request = null;
        if (key == null)
            return request;
        request = RequestHashMap.get(key);
        Log.e("RequestHelper get key", key);
        if (request != null) {
            // Entries older than 5000 ms are evicted on lookup: sent 1000 ms ago returns the
            // entry, sent 6000 ms ago removes it and returns null.
            if (System.currentTimeMillis() - request.getTime() > 5000) {
                RequestHashMap.remove(key);
                request = null;
            }
        }

        return request;
    }

    public RequestHelper remove(String key) {
        RequestHelper request = null;
        if (key == null)
            return request;
        request = RequestHashMap.remove(key);
        return request;
    }

}
