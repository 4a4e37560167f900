/*
 * Checks that a repost written on ForwardActivity reaches the hot feed, with one backend started
 * before and stopped after the class. Community.othersPost opens driver02's post, and its share
 * icon leads to the repost screen. Publishing there closes the screen. After the app is reopened,
 * DynamicFragment must show both the repost's words and the original post's text.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;

/**
 * Reposting: driver01 reposts driver02's post with words of their own (ForwardActivity); the hot
 * feed then shows the repost over the original.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForwardActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void repostShowsInTheFeedWithTheOriginal() throws Exception {
        Activity detail = Community.othersPost();
        detail.findViewById(R.id.icon_share).performClick();
        Activity forward = Community.next();
        assertEquals(ForwardActivity.class, forward.getClass());
        ((EditText) forward.findViewById(R.id.richEditor)).setText("Going there next week");
        // titleRight acts as the publish button, and isFinishing turning true is taken as the sign
        // that the repost went through.
        forward.findViewById(R.id.titleRight).performClick();
        Screens.waitFor("the repost screen closes once published", forward::isFinishing);

        // The feed is read after a fresh start of the app, so it shows what the backend now holds
        // rather than the list loaded before the repost.
        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        Screens.waitFor("the feed shows the repost over the original", () -> {
            java.util.List<String> shown = Screens.show(again);
            // The repost's text is matched by its start, since its row may show more after the
            // typed words; the original's text must match in full.
            return shown.stream().anyMatch(t -> t.startsWith("Going there next week"))
                    && shown.stream().anyMatch(t -> t.equals("Mountain roads and a lake"));
        });
    }
}
