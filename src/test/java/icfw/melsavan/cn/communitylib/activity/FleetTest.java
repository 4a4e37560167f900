/*
 * Joins a fleet, checks in, opens the fleet and leaves it as driver01, against one backend started
 * before and stopped after the class. joined goes from the fleet circle page to the discover
 * screen, joins "京城自驾车友会" and returns the circle page's view. The test keeps using that view for
 * the check-in and for opening the fleet, so it must still be the live view after the other
 * screens close. The member count is read on FleetInfoActivity before and after leaving.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import icfw.melsavan.cn.communitylib.fragment.FriendGroupFragment;

import static org.junit.Assert.assertEquals;

/**
 * Fleets from the community tab: the stand-in holds two fleets of driver02 and an event of one
 * of them (community.json). driver01 discovers a fleet and joins it, checks in and sees the
 * check-in calendar, opens the fleet and leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FleetTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The fleet circle page of the community tab, with the fleet joined from "discover more". */
    private static View joined(Activity home) throws Exception {
        Screens.click(home, "车友会");
        // The circle's view is kept before going to the discover screen, so the wait below can
        // watch it refill once the join is done.
        View circle = Community.page(home, FriendGroupFragment.class).getView();
        Screens.click(home, "发现更多车友会 >");
        Activity discover = Community.next();
        assertEquals(FleetInterestActivity.class, discover.getClass());
        Community.shows(discover, "京城自驾车友会");
        // The row is taken as the fleet name's grandparent, and "加入" is tapped only within that
        // row, so the join goes to this fleet and not to another one on the list.
        View row = (View) Screens.find(discover.getWindow().getDecorView(), "京城自驾车友会").getParent().getParent();
        Community.tap(row, "加入");
        // Returns only once the circle lists the joined fleet; the later taps on the fleet's name
        // depend on it being there.
        Screens.waitFor("my fleets show the fleet joined", () -> Screens.find(circle, "京城自驾车友会") != null);
        return circle;
    }

    @Test
    public void joinCheckInSeeTheCalendarAndLeave() throws Exception {
        Activity home = Community.tab("driver01", "drive123");
        View circle = joined(home);

        Community.tap(circle, "签到");
        // Right after the tap the dialog may not be up yet, so both its presence and the "已连续签到1天"
        // text are polled; a first check-in counts one consecutive day.
        Screens.waitFor("the check-in is confirmed", () -> Screens.dialog() != null
                && Screens.find(Screens.dialog().getWindow().getDecorView(), "已连续签到1天") != null);
        Community.tap(Screens.dialog().getWindow().getDecorView(), "查看签到记录");
        Activity record = Community.next();
        TextView days = record.findViewById(R.id.signDays);
        // Polls the record screen's signDays view until it reads exactly "连续签到1天", which matches
        // the single check-in just made.
        Community.waitFor("the record counts the day the stand-in keeps", () -> "连续签到1天".equals(days.getText().toString()));

        Community.tap(circle, "京城自驾车友会");
        Activity fleet = Community.next();
        assertEquals(FleetInfoActivity.class, fleet.getClass());
        TextView members = fleet.findViewById(R.id.memberCount);
        // Two members: driver02, whose fleet it is, and driver01 after the join.
        Community.waitFor("the fleet counts driver02 and driver01", () -> "2".equals(members.getText().toString()));
        // Leaving asks for confirmation, and the AlertDialog's positive button is pressed
        // directly. The fleet screen then reloads, and its count must drop from 2 to 1.
        Screens.click(fleet, "退出");
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Community.waitFor("the fleet, reloaded, counts driver02 only", () -> "1".equals(members.getText().toString()));
    }
}
