package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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
import icfw.melsavan.cn.communitylib.activity.FollowListActivity;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;

/**
 * Homepages, follows and fans: driver01 taps the avatar on driver02's post in the hot feed; the
 * homepage (MyInfoActivity, through the "startmyinfo" action) shows driver02, their fleets and
 * how many posts they have; driver01 follows, driver02's fans list then names driver01, and on driver01's own
 * homepage the follow list names driver02 and unfollows them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyInfoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedOut() {
        // The sign-in and the screens of the test before stay in these otherwise.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LoginDataManager.getInstance().logout();
    }

    /** The homepage of the author of the post with this title in the hot feed. */
    private static Activity homepageOfAuthor(Activity home, String title) throws Exception {
        Community.shows(home, "推荐");
        View row = Community.scrollTo(home, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.authorImg).performClick();
        Activity page = Community.next();
        assertEquals(MyInfoActivity.class, page.getClass());
        return page;
    }

    @Test
    public void followFromAHomepageShowsInFollowAndFanLists() throws Exception {
        Community.publish("1001", "Sold my old car", "Goodbye old friend");
        Community.publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);

        Activity theirs = homepageOfAuthor(home, "Weekend in the hills");
        Community.shows(theirs, "Xiao Li");
        Community.shows(theirs, "京城自驾车友会");
        Community.shows(theirs, "TA的动态(2)");
        Community.shows(theirs, "粉丝0");
        Screens.click(theirs, "+关注");
        Community.shows(theirs, "已关注");
        Community.shows(theirs, "粉丝1");
        Screens.click(theirs, "粉丝1");
        Activity fans = Community.next();
        assertEquals(FollowListActivity.class, fans.getClass());
        Community.shows(fans, "粉丝列表");
        Community.shows(fans, "Old Zhang");

        Activity mine = homepageOfAuthor(home, "Sold my old car");
        Community.shows(mine, "我的动态(1)");
        Screens.click(mine, "关注1");
        Activity follows = Community.next();
        Community.shows(follows, "关注列表");
        Community.shows(follows, "Xiao Li");
        Screens.click(follows, "取消关注");
        Community.shows(follows, "关注");
    }

    @Test
    public void aFleetJoinedWhileTheHomepageIsOpenShowsWhenItReloads() throws Exception {
        Community.publish("1003", "Towing on the ring road", "A long night");
        Activity home = Community.tab("driver02", "drive456");
        Community.page(home, DynamicFragment.class);

        Activity theirs = homepageOfAuthor(home, "Towing on the ring road");
        Community.shows(theirs, "TA的动态(1)");
        Community.waitFor("no fleets: the fleet section goes", () -> !Screens.shows(theirs, "TA加入了"));
        AddFleetMemberRequest join = new AddFleetMemberRequest();
        join.setFleetId("701");
        Community.send("1003", join);
        // A follow reloads the whole homepage.
        Screens.click(theirs, "+关注");
        Community.shows(theirs, "已关注");
        Community.shows(theirs, "京城自驾车友会");
    }
}
