package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.module_h5.Page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car account book, as the home grid opens it for a driver with a car: the maintenance-record
 * web page (the native account book screens are opened by no code, see the README).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarAccountBookTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void accountBookTileOpensTheMaintenanceRecordPage() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        String book = home.getString(R.string.home_function_account_book);

        Screens.click(home, home.getString(R.string.home_function_more_function));
        Activity more = Screens.start(Screens.nextStarted());
        Screens.click(more, "管理");
        badge(more.findViewById(R.id.gv_recommend), book).performClick();
        badge(more.findViewById(R.id.gv_myLove), home.getString(R.string.oneKeyRescue)).performClick();
        Screens.click(more, "保存");
        Screens.waitFor("the grid shows the account book", () -> Screens.shows(home, book));

        Thread.sleep(1000); // the app takes one tap a second
        Screens.click(home, book);
        WebView page = Page.of(Screens.start(Screens.nextStarted()));
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/maintenance-record", shadowOf(page).getLastLoadedUrl());
        Page.loaded(page);
        // The page asks for the user and the car whose records it shows: the default car.
        JSONObject user = new JSONObject(Page.awaitAnswer(page, Page.send(page, "{\"bridgeType\":\"data_loginStatus\"}")));
        assertEquals(carId, user.getString("carID"));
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
