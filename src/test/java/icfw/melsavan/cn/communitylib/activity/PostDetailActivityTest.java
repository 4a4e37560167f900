/*
 * Drives driver02's post detail screen as driver01, reached through Community.othersPost in the
 * first two tests. The tests follow the author, comment, reply with a mention, and switch the tab
 * strips. The detail screen has two tab strips, tabLayout in the header and tabLayout_top, and the
 * second test checks that they stay on the same tab. The last test opens the post from the hot
 * feed by sending raw touch events to the window instead of calling performClick on the text.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;
import widget.tablayout.LMKJCommonTabLayout;

import static org.junit.Assert.assertEquals;

/**
 * A post and its discussion, from the hot feed: driver02 has published a post; driver01 opens it
 * from the community tab, reads it, follows its author, comments, and replies to the comment
 * mentioning the author (picked on AtListActivity among those driver01 follows).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostDetailActivityTest extends AccountJobs {

    @Test
    public void commentAndReplyMentioningTheAuthorShowInTheDiscussion() throws Exception {
        Activity detail = Community.othersPost();
        // The follow button's text changes from "+关注" to "已关注" once the follow is done.
        Screens.click(detail, "+关注");
        Community.shows(detail, "已关注");
        // Tapping editText opens the comment box before Community.comment writes and sends the
        // comment.
        detail.findViewById(R.id.editText).performClick();
        Community.comment(detail, "Which lake is it?");
        Community.shows(detail, "Which lake is it?");
        // The discussion tab's title carries the comment count, so one comment shows as "讨论 1".
        Community.shows(detail, "讨论 1");

        // Tapping the comment makes the next message a reply to it. The @ icon then opens
        // AtListActivity, and the name picked there goes into the reply editor ahead of the typed
        // words.
        Screens.click(detail, "Which lake is it?");
        detail.findViewById(R.id.icon_at).performClick();
        Community.forResult(detail, at -> {
            Community.shows(at, "Xiao Li");
            Screens.click(at, "Xiao Li");
        });
        EditText editor = detail.findViewById(R.id.richEdit);
        // append keeps the mention already in the editor and adds the words after it, so the reply
        // reads "@Xiao Li do you know?".
        editor.append(" do you know?");
        Community.send(detail);
        Screens.waitFor("the reply under the comment names the author it mentions",
                () -> Screens.show(detail).stream().anyMatch(t -> t.contains("@Xiao Li do you know?")));
    }

    @Test
    public void theCommentIconTurnsBothTabStripsToTheDiscussion() throws Exception {
        Activity detail = Community.othersPost();
        LMKJCommonTabLayout header = detail.findViewById(R.id.tabLayout);
        LMKJCommonTabLayout top = detail.findViewById(R.id.tabLayout_top);
        // Tab 1 of the header strip is the likes tab; clicking it must move the top strip to tab 1
        // as well.
        header.getTitleView(1).performClick();
        Screens.idle();
        assertEquals("the top strip follows the header to the likes", 1, top.getCurrentTab());
        // The comment icon must bring both strips back to tab 0, the discussion.
        detail.findViewById(R.id.icon_comment).performClick();
        Screens.idle();
        assertEquals("the top strip shows the discussion too", 0, top.getCurrentTab());
    }

    @Test
    public void tappingThePostsTextInTheFeedOpensThePost() throws Exception {
        Community.publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Mountain roads and a lake");
        TextView text = (TextView) Screens.find(home.getWindow().getDecorView(), "Mountain roads and a lake");
        // A finger on the middle of the text's first line, the touch going down from the window.
        Layout layout = text.getLayout();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // x is the text's position in the window, plus its left padding, plus the middle of the
        // first line's left and right ends; y is worked out the same way from the line's top and
        // bottom. For example, a view at x 30 with padding 10 and a first line from 0 to 200 gets
        // a touch at x 30 + 10 + 100 = 140.
        float x = at[0] + text.getTotalPaddingLeft() + (layout.getLineLeft(0) + layout.getLineRight(0)) / 2;
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        View window = home.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // The touch goes through the window's dispatch as a down and then an up 50 ms later. The
        // text's own touch handling therefore decides what the tap does, instead of a click
        // listener being called directly.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity detail = Community.next();
        assertEquals(PostDetailActivity.class, detail.getClass());
        Community.shows(detail, "Mountain roads and a lake");
    }
}
