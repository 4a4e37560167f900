/*
 * Holds the state of one outgoing request: its packet, its callback, a timestamp, a retry count
 * and limit, and a response limit. It only stores these values and checks none of them. The
 * setters for the response limit, packet and callback return this so they can be chained, while
 * the other setters return nothing.
 */
package com.obnoria.handler;

import com.obnoria.lmkj_808x.protocol.L808xPackage;
import com.obnoria.lmkj_808x.protocol.implementCallback;

public class RequestHelper {
    private int responseLimit = 0;
    private int retryLimit = 0;

    public int getResponseLimit() {
        return responseLimit;
    }

    public RequestHelper setResponseLimit(int responseLimit) {
        this.responseLimit = responseLimit;
        return this;
    }

    private int retryCount = 0;
    /**
     * Set to the creation time in milliseconds unless setTime replaces it.
     */
    private long time = System.currentTimeMillis();
    private L808xPackage pkg;
    private implementCallback callback;

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public L808xPackage getPkg() {
        return pkg;
    }

    public RequestHelper setPkg(L808xPackage pkg) {
        this.pkg = pkg;
        return this;
    }

    public implementCallback getCallback() {
        return callback;
    }

    public RequestHelper setCallback(implementCallback callback) {
        this.callback = callback;
        return this;
    }
}
