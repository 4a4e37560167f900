package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Method;

import cn.melsavan.icfw.host.Screens;

import static org.robolectric.Shadows.shadowOf;

/**
 * The bundled page's side of the bridge, as the page's script would act under a WebView engine:
 * no script runs under Robolectric, so a message the page's control sends is handed to the
 * bridge's own entry (the object the bridge put into the page under __nativeBridge), and the
 * answer is read from the script the bridge hands back to the page.
 */
public final class Page {
    private static int callbacks;

    private Page() {
    }

    /** The bridge web view of the screen. */
    public static WebView of(Activity activity) {
        return activity.findViewById(cn.melsavan.icfw.R.id.webView);
    }

    /** The page finished loading: the bridge script is put in and the loading view goes. */
    public static void loaded(WebView web) {
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Screens.idle();
    }

    /** Sends the message as the page's control does; returns the id its answer will carry. */
    public static String send(WebView web, String message) throws Exception {
        String callbackId = "cb_" + (++callbacks);
        Object entry = shadowOf(web).getJavascriptInterface("__nativeBridge");
        Method call = entry.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(entry, "jsBridgeHandler", message, callbackId);
        Screens.idle();
        return callbackId;
    }

    /** The answer that the bridge handed the page for the callback, or null while none came. */
    static String answer(WebView web, String callbackId) throws JSONException {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String head = "window.WebViewJavascriptBridge._reply(\"" + callbackId + "\",";
        if (script == null || !script.contains(head)) {
            return null;
        }
        String args = script.substring(script.indexOf(head) + head.length() - 1, script.lastIndexOf(')'));
        return new JSONArray("[" + args.substring(1) + "]").getString(0);
    }

    /** Waits (the backend answering) until the page got its answer, and returns it. */
    public static String awaitAnswer(WebView web, String callbackId) throws Exception {
        String[] got = new String[1];
        Screens.waitFor("the page gets an answer to " + callbackId, () -> {
            try {
                got[0] = answer(web, callbackId);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return got[0] != null;
        });
        return got[0];
    }
}
