/*
 * Base of the fluent request builders: each setter stores into params, headers or per-request
 * timeouts and returns the concrete subtype R. execute returns an Observable that sends nothing
 * until it is subscribed. On subscription, buildRequest makes the OkHttp request (query parameters
 * here; BaseBodyRequest builds a body). The request then runs on an io scheduler through a client
 * derived from EasyHttp's shared one, with I/O failures retried after growing delays. The answer
 * is parsed into an ApiResult, and its data is emitted on the main thread.
 */
package com.melsavan.frame.http.request;

import com.google.gson.Gson;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.ApiResult;
import com.melsavan.frame.http.model.HttpParams;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of EasyHttp: url (relative ones are resolved against the base url), params,
 * headers and timeouts; execute sends it on an io thread and delivers on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * One Gson for all requests; Gson instances can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final String method;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * 0 (the default) means EasyHttp's value applies; client() only overrides values above 0.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** A file part; contentType null sends it as application/octet-stream. */
    public R params(String key, File file, String fileName, MediaType contentType) {
        params.put(key, file, fileName, contentType);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /**
     * The answer parsed into clazz (String gives the body as is, and a body that is no JSON object
     * is taken as it is). A result code other than 100 ends in onError with an ApiException
     * carrying that code and the errorMessage.
     */
    public <T> Observable<T> execute(Class<T> clazz) {
        // A plain ApiResult, so only result code 100 counts as success.
        return execute(new ApiResult<T>(), clazz);
    }

    /** As execute(Class), with the proxy's envelope deciding which result codes are success. */
    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        return execute(proxy.newResult(), proxy.getType());
    }

    private <T> Observable<T> execute(ApiResult<T> result, Type type) {
        // map runs after call emits. An ApiException thrown here goes to onError without a retry,
        // because retryWhen sits upstream inside call.
        return call().map(body -> {
            parse(result, body, type);
            if (!result.isOk()) {
                String msg = result.getMsg();
                // A missing or empty errorMessage becomes "错误码: " plus the code, e.g. code 205
                // gives "错误码: 205".
                throw new ApiException(result.getCode(), msg == null || msg.isEmpty() ? "错误码: " + result.getCode() : msg);
            }
            return result.getData();
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> void parse(ApiResult<T> result, String body, Type type) throws Exception {
        // Only String targets accept non-JSON: a trimmed body that does not start with { is passed
        // through with code 100, so the base isOk check passes.
        if (type == String.class && !body.trim().startsWith("{")) {
            // A file that is no answer of the platform (a page, the version XML): as it is.
            result.setCode(100);
            result.setData((T) body);
            return;
        }
        JSONObject answer = new JSONObject(body);
        // String.valueOf then parseInt accepts a number or a numeric string. A missing key gives
        // null, which becomes "null" and fails to parse, so jsonAbnormal sets code -1. A value
        // such as 100.0 also fails.
        Object code = answer.opt("resultCode");
        try {
            result.setCode(Integer.parseInt(String.valueOf(code)));
            result.setMsg(answer.optString("errorMessage"));
        } catch (NumberFormatException e) {
            result.jsonAbnormal(answer);
        }
        // The whole body is parsed, not a data field, so the target type must describe the
        // complete answer.
        result.setData(type == String.class ? (T) body : (T) GSON.fromJson(body, type));
    }

    /** The body of the answer, on an io thread; retried as EasyHttp's retry options say. */
    protected Observable<String> call() {
        // create defers the work to subscription, so each subscription and each retry builds and
        // executes a fresh Call.
        return Observable.<String>create(emitter -> {
            Call call = client().newCall(buildRequest());
            // Disposing the subscription cancels the Call while it is running.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                // The body is read before the status check so that the error text includes it.
                // try-with-resources closes the response in both cases.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an ApiException carrying the HTTP status. This is
                    // not an IOException, so it is not retried.
                    throw new ApiException(response.code(), response.message() + ": " + body);
                }
                emitter.onNext(body);
                emitter.onComplete();
            } catch (Exception e) {
                // After disposal the failure (often the cancel itself) is dropped instead of being
                // emitted with no one listening.
                if (!emitter.isDisposed()) {
                    throw e;
                }
            }
        }).subscribeOn(Schedulers.io()).retryWhen(errors -> {
            // retryWhen runs this handler once per subscription, so each subscription has its own
            // attempt counter.
            int[] attempt = {0};
            EasyHttp config = EasyHttp.getInstance();
            return errors.flatMap(e -> {
                if (!(e instanceof IOException) || attempt[0] >= config.getRetryCount()) {
                    return Observable.error(e);
                }
                // The delay grows linearly. With count 3, delay 1000 and increase 500, the waits
                // are 1000, 1500 and 2000 ms, and the fourth IOException is passed on.
                long delay = config.getRetryDelay() + (long) attempt[0]++ * config.getRetryIncreaseDelay();
                // The timer's emission resubscribes upstream, which sends the request again.
                return Observable.timer(delay, TimeUnit.MILLISECONDS);
            });
        });
    }

    protected OkHttpClient client() {
        OkHttpClient client = EasyHttp.getOkHttpClient();
        // Without overrides the shared client is used. Otherwise newBuilder keeps its connection
        // pool and cache and changes only the timeouts that are set.
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    protected HttpUrl httpUrl() throws IOException {
        // An absolute url parses directly. For a relative one parse returns null, and the url is
        // resolved against the base url, e.g. user/info against a base ending in /api/ becomes
        // …/api/user/info.
        HttpUrl full = HttpUrl.parse(url);
        if (full == null) {
            String base = EasyHttp.getInstance().getBaseUrl();
            HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
            full = baseUrl == null ? null : baseUrl.resolve(url);
        }
        if (full == null) {
            // Thrown inside call as an IOException, so a bad url also goes through the retry rule.
            throw new IOException("bad url: " + url + " (base url " + EasyHttp.getInstance().getBaseUrl() + ")");
        }
        return full;
    }

    /** Params go into the query; body requests override this. */
    protected Request buildRequest() throws IOException {
        HttpUrl.Builder u = httpUrl().newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            // addQueryParameter percent-encodes names and values; a null value adds the name
            // without "=".
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        // OkHttp refuses a null body for methods that need one, such as POST, which is why body
        // requests override buildRequest.
        return newRequest(u.build()).method(method, null).build();
    }

    protected Request.Builder newRequest(HttpUrl u) {
        Request.Builder b = new Request.Builder().url(u);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // header, not addHeader: any earlier value for the same name is replaced.
            b.header(e.getKey(), e.getValue());
        }
        return b;
    }

    protected RequestBody emptyBody() {
        // A zero-length body with no content type, for methods that need a body when there is
        // nothing to send.
        return RequestBody.create(null, new byte[0]);
    }
}
