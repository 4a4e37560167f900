/*
 * Holds the process-wide HTTP options in one singleton and builds the shared OkHttpClient from
 * them when it is first needed. Setters that shape the client (timeouts, debug, cache directory,
 * size and version, certificates) call changed, which drops the built client so the next
 * getOkHttpClient call rebuilds it. The retry, base-url and converter setters only store values
 * that requests read when they run. The static factories return request builders. clearCache and
 * removeCache act on the OkHttp disk cache, and each first builds the client so that the cache
 * matches the current options.
 */
package com.melsavan.frame.http;

import android.app.Application;
import android.util.Log;

import com.melsavan.frame.http.cache.converter.SerializableDiskConverter;
import com.melsavan.frame.http.request.CustomRequest;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.DownloadRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The REST client of the framework: global options (base url, timeouts, retry, cache,
 * certificates) and the entry points of the requests. The OkHttp client keeps OkHttp's default
 * proxy selector, so the JVM's proxy settings apply.
 */
public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    /**
     * 60 000 ms; getOkHttpClient passes all three timeouts in milliseconds.
     */
    private static final long DEFAULT_TIMEOUT = 60 * 1000;

    private Application context;
    private String baseUrl;
    private boolean debug;
    private String tag = "EasyHttp";
    private long readTimeOut = DEFAULT_TIMEOUT;
    private long writeTimeOut = DEFAULT_TIMEOUT;
    private long connectTimeout = DEFAULT_TIMEOUT;
    /**
     * retryCount, retryDelay and retryIncreaseDelay start at 0, so without setter calls a failed
     * request is not retried.
     */
    private int retryCount;
    private int retryDelay;
    private int retryIncreaseDelay;
    private File cacheDirectory;
    /**
     * 10 * 1024 * 1024 = 10 485 760 bytes, the default size limit given to the OkHttp Cache.
     */
    private long cacheMaxSize = 10 * 1024 * 1024;
    /**
     * Becomes part of the directory name http-v<version>, so version 1 uses http-v1 inside the
     * chosen cache directory.
     */
    private int cacheVersion = 1;
    private SerializableDiskConverter cacheDiskConverter = new SerializableDiskConverter();
    private SSLContext sslContext;
    private X509TrustManager trustManager;
    /**
     * Kept across client rebuilds and reused while its directory and size still match the options.
     */
    private Cache cache;
    /**
     * Null means it must be rebuilt; it is only written while the EasyHttp.class lock is held.
     */
    private OkHttpClient client;

    private EasyHttp() {
    }

    /** The app's cache directory holds the HTTP cache unless setCacheDirectory names another. */
    public static void init(Application app) {
        INSTANCE.context = app;
        INSTANCE.changed();
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /**
     * A static synchronized method locks EasyHttp.class, the same monitor changed takes, so a
     * reset waits until a build that is running has finished.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp c = INSTANCE;
        if (c.client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(c.readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(c.writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(c.connectTimeout, TimeUnit.MILLISECONDS);
            // Directory precedence: setCacheDirectory, then the Application cache directory from
            // init, otherwise no disk cache (before init and with no directory set).
            File dir = c.cacheDirectory != null ? c.cacheDirectory : c.context != null ? c.context.getCacheDir() : null;
            if (dir != null) {
                File cacheDir = new File(dir, "http-v" + c.cacheVersion);
                // For example, after setCacheVersion(2) the directory becomes http-v2, so the
                // http-v1 Cache is closed and replaced. When only the timeouts changed, the old
                // Cache is kept.
                if (c.cache == null || !c.cache.directory().equals(cacheDir) || c.cache.maxSize() != c.cacheMaxSize) {
                    if (c.cache != null) {
                        try {
                            c.cache.close();
                        } catch (IOException e) {
                            Log.e(c.tag, "close cache", e);
                        }
                    }
                    c.cache = new Cache(cacheDir, c.cacheMaxSize);
                }
                b.cache(c.cache);
            }
            // setCertificates sets trustManager together with sslContext, so it is not null here.
            if (c.sslContext != null) {
                b.sslSocketFactory(c.sslContext.getSocketFactory(), c.trustManager);
            }
            // Logs the method and url before sending and the status code after. As an application
            // interceptor it runs once for each call.
            if (c.debug) {
                b.addInterceptor(chain -> {
                    Log.d(c.tag, "--> " + chain.request().method() + " " + chain.request().url());
                    Response r = chain.proceed(chain.request());
                    Log.d(c.tag, "<-- " + r.code() + " " + chain.request().url());
                    return r;
                });
            }
            c.client = b.build();
        }
        return c.client;
    }

    /** The next request builds a new client with the changed options. */
    private EasyHttp changed() {
        synchronized (EasyHttp.class) {
            client = null;
        }
        return this;
    }

    public EasyHttp debug(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
        return changed();
    }

    /**
     * The client does not use the base url. Requests resolve relative urls against it when they
     * are built, so no rebuild is needed.
     */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return changed();
    }

    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return changed();
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return changed();
    }

    /**
     * BaseRequest.call retries only IOException failures, and at most this many times.
     */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Milliseconds before the first retry. */
    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    /** Milliseconds added to the delay for each further retry. */
    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public int getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public EasyHttp setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        return changed();
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.cacheDiskConverter = converter;
        return this;
    }

    public SerializableDiskConverter getCacheDiskConverter() {
        return cacheDiskConverter;
    }

    public EasyHttp setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        return changed();
    }

    /** A new version starts an empty cache (its own directory). */
    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return changed();
    }

    /**
     * Trusts only the given X.509 certificates (PEM or DER) for https; the streams are read and
     * closed here. A certificate that cannot be read leaves the platform's trust as it was.
     */
    public EasyHttp setCertificates(InputStream... certificates) {
        // Every stream goes into one new empty KeyStore under the aliases cert0, cert1, and so on.
        // A stream may hold several certificates, and each takes the next index.
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store, which must happen before setCertificateEntry
            // can be used.
            keyStore.load(null);
            int i = 0;
            for (InputStream in : certificates) {
                try {
                    for (Certificate cert : factory.generateCertificates(in)) {
                        keyStore.setCertificateEntry("cert" + i++, cert);
                    }
                } finally {
                    in.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] managers = tmf.getTrustManagers();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, managers, null);
            // OkHttp's sslSocketFactory takes the trust manager next to the factory, so the first
            // manager is kept for getOkHttpClient.
            this.trustManager = (X509TrustManager) managers[0];
            this.sslContext = ssl;
        } catch (GeneralSecurityException | IOException e) {
            // On failure, sslContext and trustManager keep their earlier values (null if they were
            // never set).
            Log.e(tag, "setCertificates", e);
        } finally {
            // Also reached when reading stopped early, so streams after a failing one are still
            // closed.
            for (InputStream in : certificates) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Runs on failure too; the rebuilt client then uses the unchanged options.
        return changed();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /** Empties the HTTP cache. */
    public static void clearCache() {
        // Makes sure cache belongs to the current directory, size and version before evicting.
        getOkHttpClient();
        if (INSTANCE.cache != null) {
            try {
                INSTANCE.cache.evictAll();
            } catch (IOException e) {
                Log.e(INSTANCE.tag, "clearCache", e);
            }
        }
    }

    /** Drops the cached answer of one url (absolute, or relative to the base url). */
    public static void removeCache(String key) {
        getOkHttpClient();
        if (INSTANCE.cache == null) {
            return;
        }
        // A relative key such as users/1 is resolved against the base url. The cache lists full
        // url strings, so each one is compared with both the raw key and the resolved absolute
        // form.
        okhttp3.HttpUrl base = INSTANCE.baseUrl == null ? null : okhttp3.HttpUrl.parse(INSTANCE.baseUrl);
        okhttp3.HttpUrl resolved = base == null ? null : base.resolve(key);
        try {
            for (Iterator<String> it = INSTANCE.cache.urls(); it.hasNext(); ) {
                String url = it.next();
                if (url.equals(key) || (resolved != null && url.equals(resolved.toString()))) {
                    // Removing through the urls() iterator evicts that entry from OkHttp's disk
                    // cache.
                    it.remove();
                }
            }
        } catch (IOException e) {
            Log.e(INSTANCE.tag, "removeCache", e);
        }
    }
}
