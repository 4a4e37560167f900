package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;

import static org.junit.Assert.assertTrue;

/**
 * Sharing a post: the share board's copy-link puts the post's share page address (shop, user,
 * post and its space) on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostShareTest extends AccountJobs {

    @Test
    public void shareCopiesThePostsLink() throws Exception {
        Activity detail = Community.othersPost();
        detail.findViewById(R.id.titleRight).performClick();
        Screens.idle();
        Community.tap(Screens.dialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getText()), String.valueOf(clipboard.getText())
                .matches("http.*/resources/admin/ecStatic/index.html\\?shopId=\\d+&userId=1001#/community/share/article_detail/\\w+/\\w+"));
        // The next start of the app reads the clipboard (an invitation it may hold): leave it empty.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
    }

    @Test
    public void choosingAnAppOnTheBoardAsksBeforeOpeningIt() throws Exception {
        Activity detail = Community.othersPost();
        detail.findViewById(R.id.titleRight).performClick();
        Screens.idle();
        Community.tap(Screens.dialog().getWindow().getDecorView(), detail.getString(R.string.umeng_socialize_text_qq_key));
        assertTrue("the dialog on top asks to open the app", Screens.show(Screens.dialog()).stream().anyMatch(t -> t.contains("想要打开")));
    }
}
