/*
 * Opens friend and fleet screens by explicit intent after a fresh sign-in and checks what they
 * list against the backend's data. Each test first creates the posts or fleet memberships it needs
 * through Community.send. Setup clears the login cache and the default EventBus by reflection so
 * that no session or subscriber carries over from the test before, sets the location properties,
 * then starts the home screen. Screens opened for a result are driven with Community.forResult,
 * which hands their result back to the caller. The chat SDK's conversations show which group got a
 * shared track.
 */
package icfw.melsavan.cn.communitylib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import com.easemob.chat.EMChatManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.FriendCircleActivity;
import cn.melsavan.icfw.activity.FriendGroupActivity;
import cn.melsavan.icfw.activity.MaintainEditActivity;
import cn.melsavan.icfw.activity.MineShareActivity;
import cn.melsavan.icfw.activity.ShareGroupListActivity;
import cn.melsavan.icfw.domain.request.space.CreateSpaceRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import icfw.melsavan.cn.communitylib.domain.request.AddFleetMemberRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The older friend screens that only the system opens (by their explicit intent), signed in from
 * the app's start: my groups, the groups a track is shared to, the friend circle with its share screen, and the picture grid they
 * share with the maintenance editor. The stand-in holds two fleets of driver02 and a friendship of
 * driver01 and driver02 (community.json).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FriendScreensTest {

    @Before
    public void startHome() throws Exception {
        // The phone is by the places of places.tsv, which the share screen's place picker lists.
        System.setProperty("baidu.location.latitude", "39.9100");
        System.setProperty("baidu.location.longitude", "116.4080");
        Backend.useAsProxy(Backend.start(0));
        // Clearing the singleton makes getInstance below build a new one; logout on it then leaves
        // each test signed out until it signs in itself.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        // The screens of the test before stay subscribed to the bus otherwise.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LoginDataManager.getInstance().logout();
        Screens.home();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void myGroupsAreTheFleetsIAmIn() throws Exception {
        // User 1001, driver01, joins fleet 701 before signing in, so only that one of driver02's
        // two fleets should be listed.
        AddFleetMemberRequest join = new AddFleetMemberRequest();
        join.setFleetId("701");
        Community.send("1001", join);
        Screens.signIn("driver01", "drive123");
        Activity groups = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FriendGroupActivity.class));
        // A group's row shows its remark (community.json).
        Screens.waitFor("the fleet I joined is listed", () -> Screens.shows(groups, "周末一起出发"));
        // Checked without a wait, which holds only because the wait above has already seen the
        // list filled.
        assertFalse("no fleet I am not in", Screens.shows(groups, "山路越野"));
    }

    @Test
    public void theFriendCircleShowsMyFriendsPostsWithTheirPicturesAndListsWhatIShareWithItsPlace() throws Exception {
        // 1002 is driver02, the friend, and 1003 is not a friend; both posts exist before sign-in,
        // and only the first may show.
        share("1002", "周末去怀柔", "/upload/1/hills.jpg");
        share("1003", "救援路上", "/upload/2/road.jpg");
        Screens.signIn("driver01", "drive123");
        Activity circle = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FriendCircleActivity.class));
        Community.shows(circle, "周末去怀柔");
        assertFalse("no post of someone not my friend", Screens.shows(circle, "救援路上"));
        // Waiting for one child of that row's grid means the post's single picture got its cell.
        GridView pictures = row(circle, "周末去怀柔").findViewById(R.id.gridView);
        Community.waitFor("the post shows its picture", () -> pictures.getChildCount() == 1);

        // iv_right1 starts the share screen for a result; forResult takes that started intent,
        // drives the screen, and once it finishes gives its result back to the circle.
        circle.findViewById(R.id.iv_right1).performClick();
        Community.forResult(circle, share -> {
            assertEquals(MineShareActivity.class, share.getClass());
            GridView grid = share.findViewById(R.id.share_content_gridView);
            // With no picture picked yet, the only child is the cell for adding one.
            Community.waitFor("the share screen offers to add a picture", () -> grid.getChildCount() == 1);
            ((EditText) share.findViewById(R.id.share_content_edit)).setText("晚上吃烤鸭");
            share.findViewById(R.id.locationLayout).performClick();
            // Nested forResult: the place picker's result goes back to the share screen, and the
            // chosen place is later expected on the shared post.
            Community.forResult(share, picker -> {
                Community.waitFor("the places near the phone", () -> Screens.shows(picker, "北京饭店"));
                Community.tap(picker.getWindow().getDecorView(), "北京饭店");
            });
            // tv_right1 sends the share; the outer forResult goes on only once the share screen is
            // finishing.
            share.findViewById(R.id.tv_right1).performClick();
        });
        Community.shows(circle, "晚上吃烤鸭");
        // The search stays within the new share's row, so the place has to belong to that share.
        assertNotNull("my share's row shows its place", Screens.find(row(circle, "晚上吃烤鸭"), "北京饭店"));
    }

    @Test
    public void aTrackIsSharedToTheGroupPickedFromTheSearch() throws Exception {
        Screens.signIn("driver02", "drive456");
        Activity groups = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShareGroupListActivity.class)
                .putExtra("type", 1).putExtra("traceID", "9001"));
        Screens.waitFor("both fleets are listed", () -> Screens.shows(groups, "周末一起出发") && Screens.shows(groups, "山路越野"));
        ((SearchView) groups.findViewById(R.id.group_txt_search)).setQuery("山路", false);
        Community.waitFor("the search leaves one fleet", () -> !Screens.shows(groups, "周末一起出发"));
        Community.tap(groups.getWindow().getDecorView(), "山路越野");
        // After the dialog is confirmed, one message is expected in g702 and none in g701. This
        // matches fleets 702 and 701, since joining 701 in the first test lists the other remark.
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        assertEquals(1, EMChatManager.getInstance().getConversation("g702").getAllMessages().size());
        assertEquals(0, EMChatManager.getInstance().getConversation("g701").getAllMessages().size());
    }

    @Test
    public void theMaintenanceEditorShowsItsPicturesAndDeletesOne() throws Exception {
        Screens.signIn("driver01", "drive123");
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/upload/1/front.jpg", "/upload/1/back.jpg"));
        Activity editor = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MaintainEditActivity.class)
                .putExtra("isEdit", true).putExtra("data", pictures));
        GridView grid = editor.findViewById(R.id.content_gridView);
        // Two picture cells plus the cell for adding one make three children; deleting the first
        // picture through its imageEdit leaves two.
        Community.waitFor("two pictures and the cell to add one", () -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.imageEdit).performClick();
        Community.waitFor("one picture is left", () -> grid.getChildCount() == 2);
    }

    /** The circle's row that shows this text. */
    private static View row(Activity circle, String text) {
        // Climbs from the view showing the text up to the ListView's direct child, which is the
        // row; a text that is not on screen gives null and the loop throws.
        View view = Screens.find(circle.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A post of the member with a picture, as the friend circle's share screen sends it. */
    private static void share(String userId, String text, String picture) throws InterruptedException {
        // This is the app's space CreateSpaceRequest, not the community library's one that
        // Community.publish uses; only content and one image are set.
        CreateSpaceRequest request = new CreateSpaceRequest();
        request.setContent(text);
        request.setImages(Arrays.asList(picture));
        Community.send(userId, request);
    }
}
