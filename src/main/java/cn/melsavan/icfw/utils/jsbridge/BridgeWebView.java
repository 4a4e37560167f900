/*
 * Links Java and the page's JavaScript through one injected interface object and one script.
 * Native calls into the page go through dispatchToPage, which stores any reply callback under a
 * fresh id and runs the script's _receive on the main thread. The page answers through
 * NativeBridge.reply, which removes and runs that callback. Page calls arrive at
 * NativeBridge.call, which picks a registered or default handler and sends any response back
 * through replyToPage. The script is injected after every page load, and pending callbacks are
 * dropped when a new page starts.
 */
package cn.melsavan.icfw.utils.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge to the page. After each page load it defines
 * window.WebViewJavascriptBridge with callHandler(name, data, callback) (answered by the handler
 * registered under that name, or the default handler), registerHandler(name, fn) and
 * init(fn) (the page's handler for send). Replies go back to the page's callbacks.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * NativeBridge is exposed to the page under this name, and the script below calls its call and
     * reply methods by it, so the name and the script must change together.
     */
    private static final String JS_INTERFACE = "__nativeBridge";
    /**
     * The _native check makes a second injection on the same page do nothing, which keeps the
     * handlers and callbacks the page already holds. Page callback ids are 'cb_' plus a counter,
     * and data that is not a string is JSON-encoded before it reaches Java.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._native){return;}"
            + "var callbacks={},handlers={},seq=0,pageHandler=null;"
            + "var bridge={_native:true,"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++seq);callbacks[id]=cb;}"
            + JS_INTERFACE + ".call(name||'',typeof data==='string'?data:JSON.stringify(data),id);},"
            + "send:function(data,cb){bridge.callHandler('',data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){pageHandler=fn;},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_receive:function(msg){var h=msg.handlerName?handlers[msg.handlerName]:pageHandler;if(!h){return;}"
            + "h(msg.data,function(res){if(msg.callbackId){" + JS_INTERFACE
            + ".reply(msg.callbackId,typeof res==='string'?res:JSON.stringify(res));}});}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=bridge;document.dispatchEvent(ev);})();";

    /**
     * Handlers the page can reach by name; registerHandler fills it and NativeBridge.call reads it
     * on the main thread.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Holds native reply callbacks until the page answers. It is synchronized because
     * dispatchToPage may run on any thread, while reply removes entries on the main thread.
     */
    private final Map<String, CallBackFunction> responseCallbacks =
            Collections.synchronizedMap(new HashMap<String, CallBackFunction>());
    /**
     * JavascriptInterface methods are called off the main thread, so handler dispatch and every
     * evaluateJavascript call are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Answers page calls that name no registered handler. If it is set to null, such calls are
     * dropped and get no reply.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Feeds the native callback ids and is only incremented inside the responseCallbacks lock.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // The bridge script needs JavaScript enabled, and the interface takes effect for pages
        // loaded after it is added.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page cannot answer callbacks sent to the old one, so they are cleared; a
                // late reply with an old id then finds nothing.
                responseCallbacks.clear();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each new page starts without the bridge object, so the script is run again after
                // every load.
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * A null handler is not stored, and registering an existing name replaces its handler.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName; its reply goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatchToPage(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        dispatchToPage(null, data, responseCallback);
    }

    /**
     * Builds the message as handlerName (optional), data and callbackId (optional); with no
     * handlerName the page's init handler receives it. An id joins the counter and the clock, as
     * in java_cb_3_ followed by the milliseconds, so two calls on one view never share an id.
     */
    private void dispatchToPage(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callBack);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        // The JSON object is written straight into the script as a literal. The existence check
        // turns the call into a no-op while the page has no bridge, so a message sent before
        // injection is not delivered.
        final String js = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._receive(" + message + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    private void replyToPage(final String callbackId, String data) {
        // Both values are quoted as JSON strings so that any characters stay inside the literals,
        // and a null response becomes an empty string.
        final String js = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._reply("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(data == null ? "" : data) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    /**
     * Runs at once when already on the main thread, and otherwise posts, because WebView methods
     * must be called on its UI thread.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The object the page's bridge script calls. */
    private class NativeBridge {

        /**
         * The page's send passes an empty name, so it reaches the default handler unless a handler
         * was registered under the empty name.
         */
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = messageHandlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            // The page passes an empty id when it gave no callback, so only a real
                            // id gets a reply.
                            if (callbackId != null && callbackId.length() > 0) {
                                replyToPage(callbackId, response);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Remove, not get, so each callback runs at most once and a repeated or
                    // unknown id is ignored.
                    CallBackFunction callBack = responseCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
