/*
 * Drives three ways a web page gets opened, using Robolectric and the shared ServicesTab setup: a
 * tap on the login screen's agreement link, a web address that the scanner hands back to the home
 * screen, and a JsWebActivity started directly with a url extra. Each test takes the next intent
 * recorded by Screens, checks its target class, starts it, and reads the web view's last loaded
 * URL through its shadow, because no page really renders. The last two tests fix where the
 * isAndroid=true marker goes: after "?" when the address has no query, and after "&" when it
 * already has one.
 */
package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.HelpOnlineWebActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.module_h5.mvp.ui.activity.JsWebActivity;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages that the app opens from its own screens: the login screen's user agreement (the help
 * pages' screen, HelpOnlineWebActivity), and a web address scanned on the home screen (the H5
 * screen, JsWebActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpenPagesTest extends ServicesTab {

    @Test
    public void loginScreenOpensTheUserAgreement() throws Exception {
        Screens.home();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The click only records an intent. Nothing opens until Screens.start is given that
        // intent, so the next line picks it up from Screens.
        login.findViewById(R.id.userAgreement).performClick();
        Intent page = Screens.nextStarted();
        assertEquals(HelpOnlineWebActivity.class.getName(), page.getComponent().getClassName());
        Activity agreement = Screens.start(page);
        assertTrue(Screens.shows(agreement, "用户协议"));
        WebView web = agreement.findViewById(R.id.webView);
        // Only the end of the path is checked, so the server's base address can differ. If the
        // check fails, its message shows the URL that was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/protocol/vfu_protocol.html"));
    }

    @Test
    public void scannedWebAddressOpensInTheWebScreen() throws Exception {
        home = Screens.home();
        home.findViewById(R.id.iv_right1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_Qr).performClick();
        Intent scan = Screens.nextStarted();
        // This is set before the scanner starts, so CaptureActivity finishes with this text as its
        // result instead of waiting on a camera.
        CaptureActivity.nextScanResult = "https://www.server.example/activity/spring.html";
        Activity scanner = Screens.start(scan);
        // Robolectric does not pass a finished screen's result back on its own. This hands the
        // scanner's result code and intent to the home screen, as onActivityResult would get them.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent web = Screens.nextStarted();
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.server.example/activity/spring.html?isAndroid=true",
                shadowOf(Page.of(Screens.start(web))).getLastLoadedUrl());
    }

    @Test
    public void webAddressWithAQueryGetsTheMarkerAsOneMoreParameter() throws Exception {
        Screens.home();
        Intent web = new Intent(RuntimeEnvironment.getApplication(), JsWebActivity.class)
                .putExtra("url", "https://www.server.example/activity/spring.html?from=qr");
        assertEquals("https://www.server.example/activity/spring.html?from=qr&isAndroid=true",
                shadowOf(Page.of(Screens.start(web))).getLastLoadedUrl());
    }
}
