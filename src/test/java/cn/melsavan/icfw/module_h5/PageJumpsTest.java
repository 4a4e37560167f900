package cn.melsavan.icfw.module_h5;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The services tab's page opens the app's native screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PageJumpsTest extends ServicesTab {

    @Test
    public void pageOpensNativeScreens() throws Exception {
        WebView web = servicesTab();
        assertReaches(web, "router_login", "cn.melsavan.module_login.mvp.ui.activity.LoginActivity");
        // SecurityActivity and MyInfoActivity (the personal homepage) are other parts' screens: only that the
        // page reaches them is checked here.
        assertReaches(web, "router_setPayPassword", "cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity");
        assertReaches(web, "router_myUpdating\",\"userId\":\"1001", "cn.melsavan.icfw.activity.MyInfoActivity");
        assertOpens(web, "router_carList", "cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity");
        Intent post = assertOpens(web, "router_dynamicDetail\",\"id\":\"77", "cn.melsavan.icfw.module_h5.mvp.ui.activity.JsWebActivity");
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/community/post/77",
                shadowOf(Page.of(Screens.start(post))).getLastLoadedUrl());
        Intent cross = assertOpens(web, "router_crossWebView\",\"routeAndParams\":\"#/member-center", "cn.melsavan.icfw.activity.HelpOnlineWebActivity");
        assertEquals("file:///android_asset/dist/index.html#/member-center", cross.getStringExtra("url"));
        Page.send(web, "{\"bridgeType\":\"router_personCenter\"}");
        assertEquals("我的", home.getTitle().toString());
    }

    /** The page's message opens the screen; it is started and shown. */
    private static Intent assertOpens(WebView web, String bridgeType, String screen) throws Exception {
        Intent next = assertReaches(web, bridgeType, screen);
        Screens.start(next);
        return next;
    }

    /** The page's message asks for the screen. */
    private static Intent assertReaches(WebView web, String bridgeType, String screen) throws Exception {
        Page.send(web, "{\"bridgeType\":\"" + bridgeType + "\"}");
        Intent next = Screens.nextStarted();
        assertNotNull(bridgeType, next);
        assertEquals(bridgeType, screen, next.getComponent().getClassName());
        return next;
    }
}
