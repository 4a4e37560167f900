/*
 * Deletes driver01's own posts from two lists and checks that each one goes away: from the hot
 * feed, and from the fleet circle once driver01 is in fleet 701. The posts are made under user
 * 1001 with Community.publish before the app opens. Each post is opened from its list and deleted
 * on its detail screen inside Community.forResult. The list that started the detail screen must
 * then drop the post when the result comes back.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;
import icfw.melsavan.cn.communitylib.fragment.FriendGroupFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Deleting my own post: driver01 opens their post from the hot feed and deletes it; the feed
 * drops it (the result handed back), and it stays gone when the app is opened again. Deleted from
 * the fleet circle (whose list has a header), the post deleted is the one that leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostDeleteTest extends AccountJobs {

    @Test
    public void deletingMyOwnPostTakesItOffTheFeed() throws Exception {
        Community.publish("1001", "Sold my old car", "Goodbye old friend");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        Community.shows(home, "Sold my old car");
        Screens.click(home, "Sold my old car");
        // The detail screen is driven inside forResult so that, once it finishes, its result
        // reaches the home screen; this is how the feed drops the post without a reload.
        Community.forResult(home, detail -> {
            Community.shows(detail, "Goodbye old friend");
            // The delete entry is waited for because it appears only once the detail screen shows
            // the post as driver01's own.
            Screens.waitFor("my own post offers delete", () -> Screens.shows(detail, "删除"));
            Screens.click(detail, "删除");
            ((android.app.AlertDialog) Screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // Checked first in the live feed, then after a reopen. The "推荐" check makes sure the
        // reopened feed has loaded before asserting the post is absent, since a blank screen would
        // also lack it.
        Screens.waitFor("the feed no longer shows the deleted post", () -> !Screens.shows(home, "Sold my old car"));
        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        Community.shows(again, "推荐");
        assertFalse(Screens.shows(again, "Sold my old car"));
    }

    @Test
    public void deletingMyPostFromTheFleetCircleTakesOffThatPost() throws Exception {
        // Joins fleet 701 as user 1001 with a direct request, so the fleet circle has a fleet
        // without going through the discover screen.
        AddFleetMemberRequest join = new AddFleetMemberRequest();
        join.setFleetId("701");
        Community.send("1001", join);
        // Two posts are published in turn, giving the circle an older and a newer one; only the
        // newer one is deleted.
        Community.publish("1001", "Older fleet note", "First trip");
        Community.publish("1001", "Newer fleet note", "Second trip");
        Activity home = Community.tab("driver01", "drive123");
        Screens.click(home, "车友会");
        View circle = Community.page(home, FriendGroupFragment.class).getView();
        Community.waitFor("the circle shows the post", () -> Screens.find(circle, "Newer fleet note") != null);
        Community.tap(circle, "Newer fleet note");
        Community.forResult(home, detail -> {
            Screens.waitFor("my own post offers delete", () -> Screens.shows(detail, "删除"));
            Screens.click(detail, "删除");
            ((android.app.AlertDialog) Screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // The circle's list has a header. If the removed position were taken without it, the other
        // post would leave instead, so the test needs "Newer fleet note" gone and "Older fleet
        // note" still there.
        Community.waitFor("the circle drops the deleted post", () -> Screens.find(circle, "Newer fleet note") == null);
        assertNotNull("the other post stays", Screens.find(circle, "Older fleet note"));
    }
}
