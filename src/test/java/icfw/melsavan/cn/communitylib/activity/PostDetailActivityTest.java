package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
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
        Screens.click(detail, "+关注");
        Community.shows(detail, "已关注");
        detail.findViewById(R.id.editText).performClick();
        Community.comment(detail, "Which lake is it?");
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
        Community.send(detail);
        Screens.waitFor("the reply under the comment names the author it mentions",
                () -> Screens.show(detail).stream().anyMatch(t -> t.contains("@Xiao Li do you know?")));
    }

    @Test
    public void theCommentIconTurnsBothTabStripsToTheDiscussion() throws Exception {
        Activity detail = Community.othersPost();
        LMKJCommonTabLayout header = detail.findViewById(R.id.tabLayout);
        LMKJCommonTabLayout top = detail.findViewById(R.id.tabLayout_top);
        header.getTitleView(1).performClick();
        Screens.idle();
        assertEquals("the top strip follows the header to the likes", 1, top.getCurrentTab());
        detail.findViewById(R.id.icon_comment).performClick();
        Screens.idle();
        assertEquals("the top strip shows the discussion too", 0, top.getCurrentTab());
    }
}
