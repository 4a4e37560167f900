/*
 * Checks that hiding driver02's post from driver01's hot feed lasts. The post is published with
 * Community.publish before the app opens, hidden through the "屏蔽" board, and then looked for again
 * after the app is reopened. The backend runs once for the whole class, so the hidden state must
 * hold across the reopen.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.view.View;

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
 * Hiding a post from my feed: driver01 hides driver02's post for a reason (PostBlackFragmentDialog);
 * the feed drops it, and it stays hidden when the app is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostBlackFragmentDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void hidingAPostTakesItOffMyFeed() throws Exception {
        // Published before signing in, so the feed loaded when the tab opens already holds the
        // post.
        Community.publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Weekend in the hills");
        Screens.click(home, "屏蔽");
        View board = Screens.dialog().getWindow().getDecorView();
        // A reason is picked before "Sure" confirms, and both taps are made within the same board
        // view.
        Community.tap(board, "不感兴趣");
        Community.tap(board, "Sure");
        // Waits until the post leaves the live feed. The check after reopening then shows that the
        // hiding was stored, not just applied to the list on screen.
        Screens.waitFor("the hidden post leaves the feed", () -> !Screens.shows(home, "Weekend in the hills"));
        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        assertFalse(Screens.shows(again, "Weekend in the hills"));
    }
}
