package com.melsavan.frame.http.cache.model;

import java.io.Serializable;

/**
 * Data together with whether it came from a local cache.
 */
public class CacheResult<T> implements Serializable {

    private boolean isCache;
    private T data;

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
