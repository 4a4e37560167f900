package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A post and its discussion, from the hot feed: driver02 has published a post; driver01 opens
 * it from the community tab, reads it, comments, replies to the comment mentioning the author,
 * likes, reposts; and deletes a post of their own.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostDetailActivityTest {

    @Before
    public void startSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** driver01 opens driver02's post from the hot feed. */
    private static Activity openOthersPost() throws Exception {
        Community.publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Weekend in the hills");
        Screens.click(home, "Weekend in the hills");
        Activity detail = Community.next();
        assertEquals(PostDetailActivity.class, detail.getClass());
        Community.shows(detail, "Mountain roads and a lake");
        return detail;
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.richEdit)).setText(text);
        screen.findViewById(R.id.send).performClick();
    }

    @Test
    public void commentAndReplyMentioningTheAuthorShowInTheDiscussion() throws Exception {
        Activity detail = openOthersPost();
        Screens.click(detail, "+关注");
        Community.shows(detail, "已关注");
        detail.findViewById(R.id.editText).performClick();
        send(detail, "Which lake is it?");
        Community.shows(detail, "Which lake is it?");
        Community.shows(detail, "讨论 1");

        Screens.click(detail, "Which lake is it?");
        detail.findViewById(R.id.icon_at).performClick();
        Community.forResult(detail, at -> {
            Community.shows(at, "Xiao Li");
            Screens.click(at, "Xiao Li");
        });
        EditText editor = detail.findViewById(R.id.richEdit);
        editor.append(" do you know?");
        detail.findViewById(R.id.send).performClick();
        Screens.waitFor("the reply under the comment names the author it mentions",
                () -> Screens.show(detail).stream().anyMatch(t -> t.contains("@Xiao Li do you know?")));
    }

    @Test
    public void likeThenUnlikeAPostAndLikeAComment() throws Exception {
        Activity detail = openOthersPost();
        detail.findViewById(R.id.icon_support).performClick();
        Community.shows(detail, "赞 1");
        detail.findViewById(R.id.icon_support).performClick();
        Community.shows(detail, "赞 0");

        detail.findViewById(R.id.editText).performClick();
        send(detail, "Nice view");
        Community.shows(detail, "Nice view");
        detail.findViewById(R.id.supportImage).performClick();
        Community.shows(detail, "1");
    }

    @Test
    public void repostShowsInTheFeedWithTheOriginal() throws Exception {
        Activity detail = openOthersPost();
        detail.findViewById(R.id.icon_share).performClick();
        Activity forward = Community.next();
        assertEquals(ForwardActivity.class, forward.getClass());
        ((EditText) forward.findViewById(R.id.richEditor)).setText("Going there next week");
        forward.findViewById(R.id.titleRight).performClick();
        Screens.waitFor("the repost screen closes once published", forward::isFinishing);

        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        Screens.waitFor("the feed shows the repost over the original", () -> {
            java.util.List<String> shown = Screens.show(again);
            return shown.stream().anyMatch(t -> t.startsWith("Going there next week"))
                    && shown.stream().anyMatch(t -> t.equals("Mountain roads and a lake"));
        });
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

    @Test
    public void shareCopiesThePostsLink() throws Exception {
        Activity detail = openOthersPost();
        detail.findViewById(R.id.titleRight).performClick();
        Screens.idle();
        Community.tap(Screens.dialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getText()), String.valueOf(clipboard.getText())
                .matches("http.*/resources/admin/ecStatic/index.html\\?shopId=\\d+&userId=1001#/community/share/article_detail/\\w+/\\w+"));
    }

    @Test
    public void hidingAPostTakesItOffMyFeed() throws Exception {
        Community.publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Weekend in the hills");
        Screens.click(home, "屏蔽");
        View board = Screens.dialog().getWindow().getDecorView();
        Community.tap(board, "不感兴趣");
        Community.tap(board, "Sure");
        Screens.waitFor("the hidden post leaves the feed", () -> !Screens.shows(home, "Weekend in the hills"));
        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        assertFalse(Screens.shows(again, "Weekend in the hills"));
    }
}
