/*
 * Shows one help page in a WebView. onCreate reads a title and a URL from the launching Intent,
 * puts the title in the header, configures the WebView and loads the URL in a task posted to the
 * decor view. Script on the page can call back into the app through the object registered as
 * "htmlClick"; its two methods open login, a nearby-service list for the default car, or a chat
 * screen. Each time a page finishes loading, an injected script starts its video elements. The
 * activity's resume, pause and destroy callbacks are forwarded to the WebView.
 */
package cn.melsavan.icfw.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.role.RoleManager;

/**
 * 描述：帮助界面的列表项对应的帮助内容界面
 */
@Route(path = "/web/HelpOnlineWebActivity")
public class HelpOnlineWebActivity extends BaseActivity {
    String TAG = HelpOnlineWebActivity.class.getSimpleName();

    WebView webView = null;

    WebSettings settings = null;

    String titleString = "";

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_on_line_web_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the
            // empty-string default.
            titleString = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            Log.d(TAG, "titleString = " + titleString + " /n url = " + url);
        }

        // The title view reads titleString, so the Intent must be read before this call.
        initTitleView();
        initWebView();
    }

    void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(titleString);

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 实例化WebView对象
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        settings = webView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);

        // Page script reaches this bridge as the global htmlClick, e.g. htmlClick.rescue(). Only
        // methods marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(),
                "htmlClick");

        //移除缩放图标
        settings.setDisplayZoomControls(false);

        //离线存储
        settings.setDatabaseEnabled(true);

        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    // A javascript: URL runs the script inside the current page; here it loops
                    // over every video tag and calls play() on each.
                    webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){" +
                            "videos[i].play();}})()");


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The anonymous object only forwards to settings.setLoadWithOverviewMode(true), the same
        // value already set above.
        if (Build.VERSION.SDK_INT >= 7) {
            new Object() {
                public void setLoadWithOverviewMode(boolean overviewMode) {
                    settings.setLoadWithOverviewMode(overviewMode);
                }
            }.setLoadWithOverviewMode(true);
        }


        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Posting to the decor view delays loadUrl until this task runs on the main message queue,
        // after onCreate has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });

    }


    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stop any load in progress before destroy() releases the WebView.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }


    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void rescue(){
            // Visitors are sent to login; any other role needs a default car id to continue.
            if( ProjectionApplication.getInstance().getAccountData().getRoleType()
                    == RoleManager.ROLE_ENUM.Vistor ){

                ARouter.getInstance().build("/login/LoginActivity").navigation(mContext);

            }else {
                String currentCarId = ProjectionApplication.getInstance()
                        .getAccountData().getDefaultCarId();
                // A null or empty car id also falls back to the login screen.
                if( currentCarId != null && !TextUtils.isEmpty(currentCarId) ) {
                    Intent intent = new Intent(mContext,
                            NearbyServiceListActivity.class);
                    intent.putExtra("carid", currentCarId);
                    intent.putExtra("keyword", mContext.getString(R.string.carRepair));
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
                else {
                    ARouter.getInstance().build("/login/LoginActivity").navigation(mContext);
                }
            }
        }

        @JavascriptInterface
        public void customService(){
            String serviceId = ImHelpController.getInstance().getServiceID();
            // When the controller has no service id, or an empty one, the chat opens with the
            // fixed id "134".
            if (serviceId == null || serviceId.length() <= 0){
                serviceId = "134";
            }
            mContext.startActivity(new Intent(mContext,
                    ChatActivity.class).putExtra("userId",serviceId));
        }
    }

}
