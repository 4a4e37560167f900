package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.wxapi.WXPayEntryActivity;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services tab of the home screen: the bundled page, signed in as driver01, and what the app
 * does with each message that the page's controls send the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServicesTabTest {
    private Activity home;

    /** Each test starts as a new process would: a new store, signed out (see LoginActivityTest). */
    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** The start, driver01 signed in, the services tab tapped and its page loaded. */
    private WebView servicesTab() throws Exception {
        ShadowLog.stream = System.out;
        home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "服务");
        WebView page = Page.of(home);
        Page.loaded(page);
        return page;
    }

    @Test
    public void servicesTabShowsTheBundledPageWithTheSignedInUser() throws Exception {
        WebView web = servicesTab();
        Screens.show(home);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/home", url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dist/index.html")) {
            assertTrue(in.read() > 0);
        }
        JSONObject user = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_loginStatus\"}")));
        assertEquals("1001", user.getString("userId"));
        assertEquals("2001", user.getString("shopId"));
    }

    @Test
    public void alipayOrderComesBackUnpaid() throws Exception {
        WebView web = servicesTab();
        String answer = Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"router_pay\",\"orderId\":\"7001\",\"payType\":\"0\"}"));
        assertEquals("1", answer);
    }

    @Test
    public void wechatOrderComesBackUnpaid() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"router_pay\",\"orderId\":\"7002\",\"payType\":\"1\"}");
        // WeChat answers by opening the app's WeChat entry screen.
        Intent wechat = Screens.nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Screens.start(wechat);
        assertEquals("1", Page.awaitAnswer(web, callback));
    }
}
