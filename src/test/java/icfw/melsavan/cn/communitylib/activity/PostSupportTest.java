/*
 * Checks likes on driver02's post and on a comment under it as driver01, with one backend started
 * before and stopped after the class. Tapping icon_support twice moves the shown count from "赞 1"
 * back to "赞 0". A comment is then written and liked from its own row, whose supportText must read
 * 1.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

/**
 * Likes: driver01 likes driver02's post and takes the like back, and likes a comment on it; the
 * counts shown are the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostSupportTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void likeThenUnlikeAPostAndLikeAComment() throws Exception {
        Activity detail = Community.othersPost();
        detail.findViewById(R.id.icon_support).performClick();
        // Each tap toggles the like, so the second tap below takes it back.
        Community.shows(detail, "赞 1");
        detail.findViewById(R.id.icon_support).performClick();
        Community.shows(detail, "赞 0");

        detail.findViewById(R.id.editText).performClick();
        Community.comment(detail, "Nice view");
        Community.shows(detail, "Nice view");
        View row = Screens.find(detail.getWindow().getDecorView(), "Nice view");
        // Climbs from the comment's text up through its parents until it reaches a view holding a
        // supportText, which is taken as that comment's row. This keeps the like and the count on
        // this comment rather than on the post.
        while (row.findViewById(R.id.supportText) == null) {
            row = (View) row.getParent();
        }
        TextView likes = row.findViewById(R.id.supportText);
        row.findViewById(R.id.supportImage).performClick();
        // The count changes only after the like request is answered, so it is polled.
        Community.waitFor("the comment's row counts the like", () -> "1".equals(likes.getText().toString()));
    }
}
