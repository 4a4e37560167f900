/*
 * Runs the signed-in home screen through the Screens helpers. Before each test it starts a new
 * backend, clears the login and EventBus singletons, runs the first-start path to MainActivity and
 * signs in. One test switches tabs and opens a function tile. The other edits the more-services
 * list and waits until both the home grid and the platform's stored member services show the
 * change.
 */
package cn.melsavan.icfw.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavan.commonservice.h5.bean.JS_TYPE;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.user_module.mvp.ui.fragment.MineFragment;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab: its tabs, its function grid, and the more-services list (the grid's more) that
 * decides which functions the grid shows, as the platform keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeTest {
    private Activity home;

    @Before
    public void signIn() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // Nulling the static instance makes getInstance build a new login cache, so no signed-in
        // state carries over from an earlier test.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        // With no default instance, EventBus builds a new bus, so the previous test's subscribers
        // receive none of this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        home = Screens.home();
        Screens.signIn("driver01", "drive123");
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void tabsSwitchAndATileOpensItsFunction() throws Exception {
        Screens.click(home, "我的");
        // The fragment must be both a MineFragment and visible, so a tab fragment that was added
        // but hidden fails.
        Fragment mine = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("main_tab_3");
        assertTrue("the mine tab shows", mine instanceof MineFragment && mine.isVisible());
        Screens.click(home, "首页");

        Screens.click(home, home.getString(R.string.home_function_volation_query));
        Intent web = Screens.nextStarted();
        assertNotNull("the violation query opens", web);
        assertEquals(JS_TYPE.JS_QURERY_ILLEGAL, web.getSerializableExtra("type"));
    }

    @Test
    public void moreServicesDecideTheGrid() throws Exception {
        String rescue = home.getString(R.string.oneKeyRescue);
        String products = home.getString(R.string.home_function_productshow);
        Screens.click(home, home.getString(R.string.home_function_more_function));
        Activity more = Screens.start(Screens.nextStarted());
        // The add and remove badges are used only after the manage click: products is added from
        // the recommended grid and rescue is removed from the member's grid.
        Screens.click(more, "管理");
        badge(more.findViewById(R.id.gv_recommend), products).performClick();
        badge(more.findViewById(R.id.gv_myLove), rescue).performClick();
        Screens.click(more, "保存");

        Screens.waitFor("the grid shows the added function", () -> Screens.shows(home, products));
        assertFalse("and not the removed one", Screens.shows(home, rescue));
        // The platform keeps a service's sn as its index in BaseRole.listEnums, written as a
        // string, so an index of 7 is matched as "sn":"7" in the JSON text.
        String sn = String.valueOf(BaseRole.listEnums.indexOf(BaseRole.FUNCTION_ENUM.ProductShow));
        Screens.waitFor("the platform keeps the member's grid", () -> platformGrid().contains("\"sn\":\"" + sn + "\""));
    }

    /** The member's grid as the platform keeps it (the services' sn and sort). */
    private static String platformGrid() {
        try {
            return String.valueOf(Cars.get("/rest/common/myApplications.jhtml?userId=1001").get("memberServices"));
        } catch (IOException e) {
            // It is wrapped unchecked so that waitFor's BooleanSupplier lambda can call it.
            throw new UncheckedIOException(e);
        }
    }

    /** The add or remove badge of the tile showing the text. */
    private static View badge(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            TextView name = tile.findViewById(R.id.text);
            if (name != null && text.equals(name.getText().toString())) {
                return tile.findViewById(R.id.addOrDel);
            }
        }
        throw new AssertionError("no tile " + text);
    }
}
