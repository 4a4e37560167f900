/*
 * Wraps EasyHttp and RxVolley for the app's network calls. An instance initialises EasyHttp with
 * the Application, then hands out request builders by delegating to EasyHttp's static factories.
 * It also supplies the common client type, shop id and user id, read from the login service, as a
 * map, HttpParams or JSON. Two static helpers report through an LmkjHttpCallBack: a multipart file
 * upload, and a JSON post whose req field carries the Gson form of any request object.
 */
package http;

import android.app.Application;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.HttpParams;
import com.melsavan.frame.http.model.LmkjApiService;
import com.melsavan.frame.http.request.BaseBodyRequest;
import com.melsavan.frame.http.request.CustomRequest;
import com.melsavan.frame.http.request.DeleteRequest;
import com.melsavan.frame.http.request.DownloadRequest;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LmkjHttpUtil {

    public static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();


    /**
     * Builds one multipart POST with a type field and one part per path, all named "file"; an
     * empty list sends only the type field, and the response is parsed into clazz.
     */
    public <T> Observable<T> uploadFiles(String type, List<String> paths, Class<T> clazz) {
        PostRequest postRequest = EasyHttp.post("/rest/file/uploads.jhtml")
                .params("type", type)
                .readTimeOut(60 * 1000)
                .connectTimeout(60 * 1000)
                .connectTimeout(60 * 1000);
        // Paths are not checked for existence here, and file.getName() gives each part's file
        // name, so "dir/a.jpg" is sent as "a.jpg".
        for (String filePath : paths) {
            File file = new File(filePath);
            postRequest
                    .params("file", file, file.getName(), null);
        }
        return postRequest.uploadType(BaseBodyRequest.UploadType.PART)
                .execute(clazz);
    }


    EasyHttp commonConfig;

    /**
     * The static uploadFiles also goes through EasyHttp, so it depends on this constructor having
     * run init first.
     */
    public LmkjHttpUtil(Application application) {
        EasyHttp.init(application);
        commonConfig = EasyHttp.getInstance();
    }

    public EasyHttp getHttpConfig() {
        return commonConfig;
    }

    /**
     * These builders only delegate, so no common parameters are attached; callers add
     * getHttpParams() themselves.
     */
    public GetRequest get(String url) {
        return EasyHttp.get(url);
    }

    public PostRequest postRequest(String url) {
        return EasyHttp.post(url);
    }

    public DeleteRequest deleteRequest(String url) {
        return EasyHttp.delete(url);
    }

    public CustomRequest customRequest() {
        return EasyHttp.custom();
    }

    public DownloadRequest downloadRequest(String url) {
        return EasyHttp.downLoad(url);
    }

    public PutRequest putRequest(String url) {
        return EasyHttp.put(url);
    }

    public void clearCache() {
        EasyHttp.clearCache();
    }

    public void removeCache(String key) {
        EasyHttp.removeCache(key);
    }

    /**
     * Copies the common map into a fresh HttpParams on each call, so callers can add to it without
     * affecting other requests.
     */
    public HttpParams getHttpParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put(getCommonHttpParams());
        return httpParams;
    }

    /**
     * The login service is looked up on every call, so the ids reflect the current login; a null
     * id is put into the HashMap as is.
     */
    public Map<String, String> getCommonHttpParams() {
        LoginService loginInfoService = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService();
        Map<String, String> map = new HashMap<String, String>();
        map.put("clientType", "0");
        map.put("shopId", loginInfoService.getShopId());
        map.put("userId", loginInfoService.getUserId());
        return map;
    }

    /**
     * A null shop or user id drops that key from the JSON, because JSONObject omits null values.
     */
    public JSONObject getHttpJSONObject() {

        Map<String, String> map = getCommonHttpParams();
        return new JSONObject(map);
    }

    /**
     * Sends the same multipart request as the instance version, but reads the body as a String and
     * reports it through the callback. Success or failure is reported first, and onFinish follows
     * once, either from onError or from onComplete. This path never calls onPreStart, onPreHttp or
     * onSuccessInAsync.
     */
    public static void uploadFiles(String type, List<File> files, final LmkjHttpCallBack callBack) {
        PostRequest postRequest = EasyHttp.post("/rest/file/uploads.jhtml")
                .params("type", type)
                .readTimeOut(60 * 1000)
                .connectTimeout(60 * 1000)
                .connectTimeout(60 * 1000);
        for (File file : files) {
            postRequest
                    .params("file", file, file.getName(), null);
        }
        postRequest.uploadType(BaseBodyRequest.UploadType.PART)
                .execute(new CallClazzProxy<LmkjApiService<String>, String>(String.class) {
                }).subscribeWith(new BaseSubscriber<String>() {
            @Override
            public void onError(ApiException ex) {
                if (callBack != null) {
                    callBack.onFailure(ex.getCode(), ex.getMessage());
                }
                if (callBack != null) {
                    callBack.onFinish();
                }

            }

            @Override
            public void onNext(String response) {

                if (callBack != null) {
                    // A body starting with this HTML doctype is reported as failure 900 instead of
                    // being passed to onSuccess; any other text, including an empty string, counts
                    // as success.
                    if(response.startsWith("<!DOCTYPE html PUBLIC")){
                        callBack.onFailure(900,"请求数据校验失败");
                    }else{
                        callBack.onSuccess(response);
                    }
                }
            }

            @Override
            public void onComplete() {

                // RxJava delivers either onError or onComplete, never both, so onFinish runs
                // exactly once per request.
                if (callBack != null) {
                    callBack.onFinish();
                }
            }

        });
    }

    /**
     * Uses RxVolley's default timeout.
     */
    public static void post(Object request, LmkjHttpCallBack callBack) {
        post(request, RxVolley.DEFAULT_TIMEOUT, callBack);
    }

    /**
     * Same as post(request, callBack); tag names the calling screen in the log line of the request.
     */
    public static void post(Object request, LmkjHttpCallBack callBack, String tag) {
        // The request is serialized twice, once for this log line and again inside the post.
        utils.LogUtils.d(tag, gson.toJson(request));
        post(request, callBack);
    }

    /**
     * Sends the request's JSON as the form field req, with the token, to /rest/json.jhtml, as the
     * screens do with RxVolley. The callback may be null.
     */
    public static void post(Object request, int timeout, final LmkjHttpCallBack callBack) {
        // Fully qualified because the EasyHttp HttpParams type is already imported under the same
        // simple name.
        com.obnoria.rxvolley.client.HttpParams params = new com.obnoria.rxvolley.client.HttpParams();
        params.put("req", gson.toJson(request));
        params.put("token", "YOUR_API_TOKEN");
        // With a null callBack, null is passed and no adapter is created, so none of the
        // forwarding below runs.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, timeout, callBack == null ? null : new HttpCallback() {
            @Override
            public void onPreStart() {
                // RxVolley's single pre-start hook fires both onPreStart and onPreHttp, in that
                // order.
                callBack.onPreStart();
                callBack.onPreHttp();
            }

            @Override
            public void onSuccessInAsync(byte[] body) {
                // The raw bytes are decoded as UTF-8 whatever charset the response declares.
                callBack.onSuccessInAsync(new String(body, StandardCharsets.UTF_8));
            }

            @Override
            public void onSuccess(String body) {
                callBack.onSuccess(body);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        });
    }

}
