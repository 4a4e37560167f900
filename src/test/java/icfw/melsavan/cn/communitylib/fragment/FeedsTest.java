package icfw.melsavan.cn.communitylib.fragment;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;

/**
 * The community tab's feeds beside the hot one: driver01 follows driver02 and is in a fleet
 * with them; driver02's post about a self-drive trip shows under "followed", in the fleet
 * circle (with the fleet's event), and in the shop's "自驾游" tag channel once the app has
 * learnt the shop's tags.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedsTest {

    private static final String POST = "Trip to the Great Wall";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void followedFleetCircleAndTagChannelsShowTheirPosts() throws Exception {
        CreateFollowRequest follow = new CreateFollowRequest();
        follow.setRefId("1002");
        follow.setType("1");
        Community.send("1001", follow);
        AddFleetMemberRequest join = new AddFleetMemberRequest();
        join.setFleetId("701");
        Community.send("1001", join);
        Community.publish("1002", POST, "周末自驾游，一起走");
        Community.publish("1001", "My own note", "Nothing about trips");

        Activity home = Community.tab("driver01", "drive123");
        Screens.click(home, "关注");
        Community.page(home, AttentionFragment.class);
        Community.shows(home, POST);

        Screens.click(home, "车友会");
        Community.page(home, FriendGroupFragment.class);
        Community.shows(home, "春季怀柔自驾游");

        Activity again = Community.reopen();
        Screens.click(again, "自驾游");
        CommonFragment channel = Community.page(again, CommonFragment.class);
        Screens.waitFor("the channel shows the post", () -> Screens.find(channel.getView(), POST) != null);
        Screens.waitFor("and not the other", () -> Screens.find(channel.getView(), "My own note") == null);
    }
}
