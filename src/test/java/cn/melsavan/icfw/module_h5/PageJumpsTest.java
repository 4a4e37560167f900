/*
 * Checks that bridge messages from the services tab's page open the app's native screens. Each
 * message is sent through Page.send with a bridgeType. assertReaches then takes the next intent
 * recorded by Screens and compares its target class, and assertOpens also starts that screen. A
 * community post published for user 1001 before the tab opens gives the updates screen something
 * to count. The security screen is read to see the state of its payment password row.
 */
package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;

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
        Community.publish("1001", "Sold my old car", "Goodbye old friend");
        WebView web = servicesTab();
        assertReaches(web, "router_login", "cn.melsavan.module_login.mvp.ui.activity.LoginActivity");
        Activity security = Screens.start(assertReaches(web, "router_setPayPassword",
                "cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity"));
        // The row fills in only after the screen loads its data, so this polls instead of reading
        // the row once.
        Screens.waitFor("the payment password row shows that the account has none", () -> "去设置".equals(contentOfRow(security, "支付密码")));
        // The bridgeType string closes its own quote and adds a field, so the sent message becomes
        // {"bridgeType":"router_myUpdating","userId":"1001"}. The later id and routeAndParams
        // messages use the same trick.
        Activity updates = Screens.start(assertReaches(web, "router_myUpdating\",\"userId\":\"1001",
                "cn.melsavan.icfw.activity.MyInfoActivity"));
        Screens.waitFor("driver01's homepage counts the post", () -> Screens.shows(updates, "Old Zhang")
                && Screens.shows(updates, "我的动态(1)"));
        assertOpens(web, "router_carList", "cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity");
        assertOpens(web, "router_service", "cn.melsavan.icfw.activity.ServiceActivity");
        Intent post = assertOpens(web, "router_dynamicDetail\",\"id\":\"77", "cn.melsavan.icfw.module_h5.mvp.ui.activity.JsWebActivity");
        // The id 77 from the message becomes the hash route of the bundled page, placed after the
        // isAndroid=true query.
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/community/post/77",
                shadowOf(Page.of(Screens.start(post))).getLastLoadedUrl());
        Intent cross = assertOpens(web, "router_crossWebView\",\"routeAndParams\":\"#/member-center", "cn.melsavan.icfw.activity.HelpOnlineWebActivity");
        // Unlike the post, the cross-webview route is put in the url extra with no isAndroid
        // marker.
        assertEquals("file:///android_asset/dist/index.html#/member-center", cross.getStringExtra("url"));
        Page.send(web, "{\"bridgeType\":\"router_personCenter\"}");
        // This message starts no screen the test reads, so its effect is checked through the home
        // screen's title.
        assertEquals("我的", home.getTitle().toString());
    }

    /** The text of the security row with this title, or null while the row is not shown. */
    private static String contentOfRow(Activity security, String title) {
        View row = Screens.find(security.getWindow().getDecorView(), title);
        // Climbs from the view showing the title through its parents until one holds an
        // R.id.content child, which is the row for that title. The result is null if the title is
        // not shown or no ancestor has that child.
        while (row != null && row.findViewById(R.id.content) == null) {
            row = (View) row.getParent();
        }
        return row == null ? null : String.valueOf(((TextView) row.findViewById(R.id.content)).getText());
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
        // The bridgeType is used as the failure message, so a failing step names the message that
        // opened nothing.
        assertNotNull(bridgeType, next);
        assertEquals(bridgeType, screen, next.getComponent().getClassName());
        return next;
    }
}
