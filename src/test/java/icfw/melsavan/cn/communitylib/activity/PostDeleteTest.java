package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertFalse;

/**
 * Deleting my own post: driver01 opens their post from the hot feed and deletes it; the feed
 * drops it (the result handed back), and it stays gone when the app is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostDeleteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void deletingMyOwnPostTakesItOffTheFeed() throws Exception {
        Community.publish("1001", "Sold my old car", "Goodbye old friend");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Sold my old car");
        Screens.click(home, "Sold my old car");
        Community.forResult(home, detail -> {
            Community.shows(detail, "Goodbye old friend");
            Screens.waitFor("my own post offers delete", () -> Screens.shows(detail, "删除"));
            Screens.click(detail, "删除");
            ((android.app.AlertDialog) Screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        });
        Screens.waitFor("the feed no longer shows the deleted post", () -> !Screens.shows(home, "Sold my old car"));
        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        Community.shows(again, "推荐");
        assertFalse(Screens.shows(again, "Sold my old car"));
    }
}
