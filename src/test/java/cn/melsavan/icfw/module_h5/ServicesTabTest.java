package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServicesTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void servicesTabLoadsTheBundledPage() throws Exception {
        ShadowLog.stream = System.out;
        Activity home = Screens.home();
        Screens.click(home, "服务");
        WebView web = home.findViewById(cn.melsavan.icfw.R.id.webView);
        Screens.show(home);
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/home", shadowOf(web).getLastLoadedUrl());
    }
}
