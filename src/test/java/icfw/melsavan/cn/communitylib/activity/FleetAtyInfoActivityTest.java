/*
 * Walks driver01 through signing up for a fleet event and cancelling, against a backend started
 * once before the class and stopped after it. From the community tab's "活动" page, tapping
 * "春季怀柔自驾游" opens the event screen. The sign-up dialog is then submitted, and cancelling is
 * confirmed in a second dialog. The "x人/20人" count is checked going from 0 to 1 and back to 0.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import icfw.melsavan.cn.communitylib.fragment.ActivityFragment;

import static org.junit.Assert.assertEquals;

/**
 * Fleet events from the community tab's events page: driver01 opens the stand-in's event
 * (community.json), signs up answering its questions, then cancels; the places taken follow.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FleetAtyInfoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class, not per test, so whatever the test leaves in the backend stays
        // there until stopBackend runs.
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void signUpToAFleetEventThenCancel() throws Exception {
        Activity home = Community.tab("driver01", "drive123");
        Screens.click(home, "活动");
        Community.page(home, ActivityFragment.class);
        Community.shows(home, "春季怀柔自驾游");
        Screens.click(home, "春季怀柔自驾游");
        // Community.next takes the screen that the tap started; the class check fails at once if
        // the tap opened some other activity.
        Activity event = Community.next();
        assertEquals(FleetAtyInfoActivity.class, event.getClass());
        Community.shows(event, "0人/20人");
        Screens.click(event, "立即报名");
        // The sign-up form lives in a dialog, so its fields are searched from the dialog window's
        // decor view, not from the event screen. The name field's EditText is found by id from the
        // root view of the "姓名" label.
        View form = Screens.dialog().getWindow().getDecorView();
        ((EditText) Screens.find(form, "姓名").getRootView().findViewById(R.id.edit)).setText("Zhang Wei");
        Community.tap(form, "提交");
        // After submitting, the count must rise by one and the button must turn into "取消报名", which
        // the cancel step below clicks.
        Community.shows(event, "1人/20人");
        Community.shows(event, "取消报名");

        Screens.click(event, "取消报名");
        // Cancelling asks for confirmation in a second dialog; only after "确定" does the count
        // return to 0 and "立即报名" come back.
        Community.tap(Screens.dialog().getWindow().getDecorView(), "确定");
        Community.shows(event, "0人/20人");
        Community.shows(event, "立即报名");
    }
}
