/*
 * Takes part in the topic "晒晒爱车" as driver01, once with text and once with a video from the album,
 * and checks that the topic's list then shows the new post. topic signs in and opens the topic
 * from the hot feed. The part-taking screen is driven inside Community.forResult, so its result
 * comes back to the topic screen, which then lists the post. row searches a view tree for the list
 * row that holds given words.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic (the stand-in's "晒晒爱车", community.json): driver01 opens it from the hot feed,
 * reads its introduction, takes part with a post of their own, and the topic's list then shows
 * that post; a post with a video from the album shows with its video.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicDetailActivityTest extends AccountJobs {

    @Test
    public void takingPartInATopicAddsMyPostToIt() throws Exception {
        Activity topic = topic();
        Community.shows(topic, "#晒晒爱车#");
        Community.shows(topic, "导语：发一张你的爱车");

        Screens.click(topic, "参与话题");
        Community.forResult(topic, take -> {
            assertEquals(TakePartInTopicActivity.class, take.getClass());
            // Pauses 600 ms before typing. The text is appended rather than set, so any text
            // already in the editor stays.
            Community.pause(600);
            ((EditText) take.findViewById(R.id.richEditor)).append("My red hatchback");
            take.findViewById(R.id.titleRight).performClick();
        });
        Screens.waitFor("the topic lists my post", () -> Screens.show(topic).stream().anyMatch(t -> t.contains("My red hatchback")));
    }

    @Test
    public void takingPartWithAVideoShowsMyPostWithTheVideo() throws Exception {
        // A temp file with the .mp4 suffix serves as the picked clip; its path goes into the
        // LocalMedia below.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The LocalMedia carries the path, the video/mp4 type, the video mime type and a 5000 ms
        // duration, as the album picker would report them for the chosen clip.
        LocalMedia video = new LocalMedia();
        video.setPath(clip.getPath());
        video.setPictureType("video/mp4");
        video.setMimeType(PictureMimeType.ofVideo());
        video.setDuration(5000);
        Activity topic = topic();
        // Write permission for storage is granted before the album route is taken, so the
        // permission check on that route passes in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(topic, "参与话题");
        Community.forResult(topic, take -> {
            Community.pause(600);
            ((EditText) take.findViewById(R.id.richEditor)).append("My hatchback on the move");
            ((RecyclerView) take.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image).performClick();
            // Tapping the first cell of the image list opens a dialog; after idling, "从相册选择"
            // chooses the album route.
            Screens.idle();
            Screens.find(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
            // nextPicked is set before the picker screen runs, so the picker returns this one
            // video. forResult with an empty body just lets the picker finish and hand the pick to
            // the part-taking screen.
            PictureSelectorActivity.nextPicked = Collections.singletonList(video);
            Community.forResult(take, picker -> { });
            take.findViewById(R.id.titleRight).performClick();
        });
        Screens.waitFor("the topic lists my post", () -> Screens.show(topic).stream().anyMatch(t -> t.contains("My hatchback on the move")));
        View row = row(topic.getWindow().getDecorView(), "My hatchback on the move");
        View player = row.findViewById(R.id.videoplayer);
        // The post's row must hold a videoplayer view that is also shown, not merely present in
        // the layout.
        assertTrue("the post's row plays its video", player != null && player.isShown());
    }

    /** The list row under view whose text holds these words, or null. */
    private static View row(View view, String words) {
        // Once a text view holds the words, climbs its parents to the view that sits directly
        // under a RecyclerView, which is the list row.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Otherwise searches the children depth first, in order, and returns the first row found.
        // A view with no children, or no match below it, gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), words);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Signs driver01 in and opens the topic from the hot feed. */
    private static Activity topic() throws Exception {
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "晒晒爱车");
        // Community.row opens the topic through its row in the feed; the next started screen must
        // be TopicDetailActivity.
        Community.row(home, "晒晒爱车");
        Activity topic = Community.next();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        return topic;
    }
}
