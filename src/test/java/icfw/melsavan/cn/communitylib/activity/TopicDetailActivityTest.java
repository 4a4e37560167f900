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
 * A topic (the stand-in's "晒晒爱车", community.json): driver01 opens it from the hot feed,
 * reads its introduction, takes part with a post of their own, and the topic's list then shows
 * that post.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void takingPartInATopicAddsMyPostToIt() throws Exception {
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "晒晒爱车");
        Community.row(home, "晒晒爱车");
        Activity topic = Community.next();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        Community.shows(topic, "#晒晒爱车#");
        Community.shows(topic, "导语：发一张你的爱车");

        Screens.click(topic, "参与话题");
        Community.forResult(topic, take -> {
            assertEquals(TakePartInTopicActivity.class, take.getClass());
            Community.pause(600);
            ((EditText) take.findViewById(R.id.richEditor)).append("My red hatchback");
            take.findViewById(R.id.titleRight).performClick();
        });
        Screens.waitFor("the topic lists my post", () -> Screens.show(topic).stream().anyMatch(t -> t.contains("My red hatchback")));
    }
}
