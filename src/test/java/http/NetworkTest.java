/*
 * Exercises the app's callback-based post helper, RxVolley's raw post and EasyHttp's observables
 * against a backend that is started before each test and installed as the JVM proxy. Callbacks are
 * delivered through the main looper, so each test collects them into a list and await runs that
 * looper until the list reaches the expected size. next turns an observable into a single value
 * and maps an ApiException to its code as a string. This lets error paths be checked with the same
 * assertEquals as successes.
 */
package http;

import android.app.Application;

import com.google.gson.Gson;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.callback.CallClazzProxy;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.model.ApiResult;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.domain.request.BaseRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Both clients against the backend stand-in, reached through the JVM's proxy settings: the
 * addresses stay the ones the code names. A plain Application: the network needs none of the
 * app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {

    /**
     * Sets the method name "Login" in its constructor, so every instance names that operation; the
     * two fields carry the credentials that the backend checks.
     */
    static class LoginRequest extends BaseRequest {
        String userName;
        String userPwd;

        LoginRequest(String userName, String userPwd) {
            setMethodName("Login");
            this.userName = userName;
            this.userPwd = userPwd;
        }
    }

    /**
     * Declares only userName, the one field the test reads, on top of what BaseResponse holds.
     */
    static class UserInfo extends BaseResponse {
        String userName;
    }

    @Before
    public void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        EasyHttp.init(RuntimeEnvironment.application);
        // Requests keep the host names that the code gives; the proxy installed above is what
        // sends them to the local backend.
        EasyHttp.getInstance().setBaseUrl("https://www.server.example/rest/");
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void staticPostSignsInAndReportsAWrongPassword() {
        List<String> calls = new ArrayList<>();
        LmkjHttpUtil.post(new LoginRequest("driver01", "drive123"), 5000, recorder(calls));
        // Three calls are expected in this order: onPreStart, onSuccess with the raw body,
        // onFinish. The body is cut after the "onSuccess " prefix that the recorder adds, then
        // parsed, and "100" is the success code.
        await(calls, 3);
        assertEquals("onPreStart", calls.get(0));
        BaseResponse ok = new Gson().fromJson(calls.get(1).substring("onSuccess ".length()), BaseResponse.class);
        assertEquals("100", ok.getResultCode());
        assertTrue(calls.get(1).contains("\"userName\":\"driver01\""));
        assertEquals("onFinish", calls.get(2));

        calls.clear();
        // A wrong password still ends in onSuccess: the refusal comes as resultCode "114" inside a
        // normal reply, not as an HTTP failure.
        LmkjHttpUtil.post(new LoginRequest("driver01", "wrong"), recorder(calls));
        await(calls, 3);
        BaseResponse refused = new Gson().fromJson(calls.get(1).substring("onSuccess ".length()), BaseResponse.class);
        assertEquals("114", refused.getResultCode());
    }

    @Test
    public void serverErrorPageEndsInOnFailure() {
        List<String> calls = new ArrayList<>();
        HttpParams params = new HttpParams();
        params.put("req", "{not json");
        params.put("token", "YOUR_API_TOKEN");
        // RxVolley is called directly, without the helper; the malformed req value is expected to
        // bring back status 500 with an HTML page as the failure message.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Only whether the message holds the HTML doctype is recorded, so the check does
                // not depend on the page's full text.
                calls.add("onFailure " + errorNo + " " + strMsg.contains("<!DOCTYPE html"));
            }

            @Override
            public void onFinish() {
                calls.add("onFinish");
            }
        });
        await(calls, 2);
        assertEquals("onFailure 500 true", calls.get(0));
        assertEquals("onFinish", calls.get(1));
    }

    @Test
    public void easyHttpKeepsWhatItCreatesAndRaisesApiExceptions() {
        // next returns Object, so each result is cast to the type that was passed to execute.
        String created = (String) next(EasyHttp.post("/rest/fence/fence.jhtml")
                .upJson("{\"userId\":\"1001\",\"fence\":{\"name\":\"home\",\"radius\":\"500\"}}").execute(String.class));
        // The body is the failure message, so a failed check prints what came back.
        assertTrue(created, created.contains("\"resultCode\":\"100\""));
        String listed = (String) next(EasyHttp.get("/rest/fence/fences.jhtml").params("userId", "1001").execute(String.class));
        assertTrue(listed, listed.contains("\"name\":\"home\""));

        UserInfo info = (UserInfo) next(EasyHttp.get("/rest/member/userInfo.jhtml").params("userId", "1001").execute(UserInfo.class));
        assertEquals("driver01", info.userName);

        // The trailing {} makes an anonymous subclass, whose generic superclass with
        // ApiResult<BaseResponse> and BaseResponse is kept in the class file and can be read by
        // reflection.
        BaseResponse signedIn = (BaseResponse) next(EasyHttp.post("/rest/member/login.jhtml")
                .upJson("{\"userName\":\"driver02\",\"userPwd\":\"drive456\"}")
                .execute(new CallClazzProxy<ApiResult<BaseResponse>, BaseResponse>(BaseResponse.class) {
                }));
        assertEquals("100", signedIn.getResultCode());
        // This refusal comes out as an ApiException with code "114", which next turns into that
        // string; a successful item would be a BaseResponse and would not equal it.
        assertEquals("114", next(EasyHttp.post("/rest/member/login.jhtml")
                .upJson("{\"userName\":\"driver01\",\"userPwd\":\"wrong\"}").execute(BaseResponse.class)));
        // A missing page gives "404" through the same error path.
        assertEquals("404", next(EasyHttp.get("/rest/missing.html").execute(String.class)));
    }

    /**
     * Each callback appends one string, so the list keeps the order of the calls; onSuccess adds a
     * fixed prefix that the tests strip off.
     */
    private static LmkjHttpCallBack recorder(List<String> calls) {
        return new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                calls.add("onPreStart");
            }

            @Override
            public void onSuccess(String t) {
                calls.add("onSuccess " + t);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                calls.add("onFailure " + code);
            }

            @Override
            public void onFinish() {
                calls.add("onFinish");
            }
        };
    }

    /** The first item, or the ApiException's code as a String when the request fails. */
    private static Object next(Observable<?> observable) {
        List<Object> out = new ArrayList<>();
        // subscribe returns before any result exists; the values arrive later through the main
        // looper, which is why await runs it.
        observable.subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object t) {
                out.add(t);
            }

            @Override
            public void onError(ApiException e) {
                out.add(String.valueOf(e.getCode()));
            }
        });
        // await asserts an exact count, so a second onNext delivered by the last check fails here
        // rather than being ignored.
        await(out, 1);
        return out.get(0);
    }

    /** Runs the main looper until the list has the expected number of entries. */
    private static void await(List<?> list, int expected) {
        // The deadline is measured in wall time, because answers come from network threads and not
        // from the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && list.size() < expected) {
            // Runs what has been posted to the main looper, so callbacks posted there are
            // delivered on this thread; the sleep gives the network threads time.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One last idle delivers anything posted since the loop's last check, so a late extra call
        // shows up as a size mismatch.
        ShadowLooper.idleMainLooper();
        assertEquals(list.toString(), expected, list.size());
    }
}
