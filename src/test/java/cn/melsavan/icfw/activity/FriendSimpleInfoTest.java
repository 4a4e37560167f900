/*
 * Reaches a friend's card through the friend circle and checks that it loads over TLS. A post with
 * one image is first sent as user 1002, and driver01 signs in. The circle is opened by explicit
 * intent, the avatar in that post's row opens the history, and the history's photo opens the card.
 * Plain HTTP is refused only before that last step, so only the card's own loading is held to TLS.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.space.CreateSpaceRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;

import static org.junit.Assert.assertEquals;

/**
 * A friend's card (FriendSimpleInfoActivity), from the friend circle that FriendScreensTest opens by
 * its explicit intent: a friend's avatar opens their history, whose photo opens the card.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FriendSimpleInfoTest extends AccountJobs {

    /** The card asks for the friend's data over TLS and shows what the answer brings. */
    @Test
    public void theFriendsCardIsLoadedOverTls() throws Exception {
        CreateSpaceRequest post = new CreateSpaceRequest();
        post.setContent("周末去怀柔");
        post.setImages(Arrays.asList("/upload/1/hills.jpg"));
        // The post is sent before any screen opens, so both the circle and the card's picture grid
        // have content.
        Community.send("1002", post);
        Screens.home();
        Screens.signIn("driver01", "drive123");
        Activity circle = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FriendCircleActivity.class));
        Community.shows(circle, "周末去怀柔");
        View row = Screens.find(circle.getWindow().getDecorView(), "周末去怀柔");
        // Climbs to the ListView row so the avatar is taken from that post's row and not from
        // elsewhere on screen.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.friend_circle_image).performClick();
        Activity history = Screens.start(Screens.nextStarted());
        assertEquals(FriendCircleHistoryActivity.class, history.getClass());
        // The history counts as loaded once no dialog is showing; refusing plain HTTP before then
        // could break the history instead of the card.
        Screens.waitFor("the history has its answer", () -> Screens.dialog() == null);

        Screens.refusePlainHttp();
        history.findViewById(R.id.headPhopo).performClick();
        Activity card = Screens.start(Screens.nextStarted());
        assertEquals(FriendSimpleInfoActivity.class, card.getClass());
        TextView remark = card.findViewById(R.id.friend_remark_name);
        // The wait ends when the remark view holds the friend's name taken from the card's answer.
        Screens.waitFor("the card shows the friend's name as the remark", () -> "Xiao Li".equals(remark.getText().toString()));
        // One image was posted, so the grid's adapter must count one picture.
        assertEquals("the friend's picture", 1, ((GridView) card.findViewById(R.id.activeGridView)).getAdapter().getCount());
    }
}
