/*
 * Sends GET and POST requests through one lazily built OkHttpClient and delivers each answer to an
 * HttpCallback. Builder.doTask assembles the request, runs onPreStart on the main thread and
 * enqueues the call. From OkHttp's worker thread it then reads the body, records it in the shared
 * cache when the request caches, and posts onSuccess or onFailure, then onFinish, to the main
 * looper. The static helpers are shortcuts for doTask with method 0 (GET) or 1 (POST).
 */
package com.obnoria.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's small HTTP client on OkHttp: form posts and gets with HttpParams, answered through an
 * HttpCallback on the main thread. Successful GET answers are kept in memory for getCache.
 */
public class RxVolley {

    /**
     * In milliseconds, used for connect, read and write alike.
     */
    public static final int DEFAULT_TIMEOUT = 10000;

    /** Built at the first request, with OkHttp's default proxy selector and trust. */
    private static OkHttpClient client;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Keyed by the full url with the encoded query. It is concurrent because worker threads write
     * it while getCache may read from any thread.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static void post(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).httpMethod(1).params(params).callback(callback).doTask();
    }

    public static void post(String url, HttpParams params, int timeout, HttpCallback callback) {
        new Builder().url(url).httpMethod(1).params(params).timeout(timeout).callback(callback).doTask();
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).httpMethod(0).params(params).callback(callback).doTask();
    }

    public static void get(String url, HttpParams params, int timeout, HttpCallback callback) {
        new Builder().url(url).httpMethod(0).params(params).timeout(timeout).callback(callback).doTask();
    }

    /**
     * The last successful GET answer for this url and these params, or null.
     */
    public static String getCache(String url, HttpParams params) {
        // Rebuilds the key with UTF-8, so it finds only answers from requests that used the
        // default encoding.
        return CACHE.get(getUrl(url, params, "UTF-8"));
    }

    private static synchronized OkHttpClient client(int timeout) {
        // Built once under the class lock, and later calls reuse it.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        if (timeout == DEFAULT_TIMEOUT) {
            return client;
        }
        // Other timeouts get a derived client that shares the base client's connection pool and
        // dispatcher, with all three timeouts set to the given value.
        return client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static String getUrl(String url, HttpParams params, String charset) {
        String query = params == null ? "" : params.toQuery(charset);
        // With no fields, the url is used unchanged.
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static class Builder {
        private String url;
        private int httpMethod;
        private HttpParams params;
        private boolean shouldCache;
        /**
         * Records whether shouldCache was called, so an explicit false differs from never being
         * set.
         */
        private boolean cacheSet;
        private HttpCallback callback;
        private String encoding = "UTF-8";
        private int timeout = DEFAULT_TIMEOUT;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 0 is GET, 1 is POST. */
        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        /** GETs are cached unless told otherwise, POSTs only when told. */
        public Builder shouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            this.cacheSet = true;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder encoding(String encoding) {
            this.encoding = encoding;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public void doTask() {
            HttpParams p = params == null ? new HttpParams() : params;
            Request.Builder request = new Request.Builder();
            // The url with the query is both the GET target and the cache key. A POST sends to the
            // bare url with the fields in the body, yet is cached under the same url-plus-query
            // key.
            final String cacheKey = getUrl(url, p, encoding);
            if (httpMethod == 0) {
                request.url(cacheKey).get();
            } else {
                request.url(url).post(p.toBody(encoding));
            }
            final boolean cache = cacheSet ? shouldCache : httpMethod == 0;
            final HttpCallback cb = callback;
            final Charset charset = Charset.forName(encoding);
            // onPreStart runs at once when already on the main thread. Otherwise it is posted
            // there and may run after the call has been enqueued.
            if (cb != null && Looper.myLooper() == Looper.getMainLooper()) {
                cb.onPreStart();
            } else if (cb != null) {
                MAIN.post(cb::onPreStart);
            }
            client(timeout).newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors report code -1, and a null message becomes the text "null".
                    fail(-1, String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] body;
                    try {
                        // The bytes are copied out before the finally block closes the response,
                        // so the body stays usable afterwards.
                        body = response.body().bytes();
                    } catch (IOException e) {
                        fail(-1, String.valueOf(e.getMessage()));
                        return;
                    } finally {
                        response.close();
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx status fails with the HTTP code and the body decoded in the
                        // request's encoding.
                        fail(response.code(), new String(body, charset));
                        return;
                    }
                    String content = new String(body, charset);
                    if (cache) {
                        // Only successful answers are cached, so a failure leaves an older entry
                        // in place.
                        CACHE.put(cacheKey, content);
                    }
                    if (cb != null) {
                        // Runs on OkHttp's worker thread, before onSuccess is posted to the main
                        // thread.
                        cb.onSuccessInAsync(body);
                        MAIN.post(() -> {
                            cb.onSuccess(content);
                            cb.onFinish();
                        });
                    }
                }

                // Without a callback, nothing is reported.
                private void fail(int code, String msg) {
                    if (cb != null) {
                        MAIN.post(() -> {
                            cb.onFailure(code, msg);
                            cb.onFinish();
                        });
                    }
                }
            });
        }
    }
}
