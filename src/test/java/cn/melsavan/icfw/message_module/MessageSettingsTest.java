/*
 * Drives the app from the home screen's settings down to a message type's notice switch, flipping
 * switches and checking the effect on the backend that runs for the whole class. At each step the
 * test taps a screen, and `open` checks that the next started intent names the expected activity
 * before starting it, so screens have to be reached in this order. Once the fault notice is off, a
 * type 4 message is still received but nothing is pushed, while a type 5 message is pushed. Once
 * car messages are off, sendMessage returns null, and a reopened category screen shows its switch
 * off and its list hidden.
 */
package cn.melsavan.icfw.message_module;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import backend.HomePaths;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageNotificationSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageSettingActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.NewMessageNotificationActivity;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message notification settings, from the mine tab's settings: the new-message alert, a category's
 * switch and a type's notice switch are kept by the platform, which then sends and pushes
 * accordingly.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageSettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend starts once here and stops only in stopBackend, so the single test and
        // everything it sends share one server state.
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void switchesChangeWhatThePlatformSendsAndPushes() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "我的");
        Screens.click(home, "设置");
        Activity settings = open(SystemSettingActivity.class);
        Screens.click(settings, "新消息提醒");
        Activity alert = open(NewMessageNotificationActivity.class);
        SlideSwitch master = alert.findViewById(R.id.newMessageAlert_ss);
        // The switches take the state the platform reports, so the test waits for that before
        // tapping anything.
        Screens.waitFor("the alert is on", master::getState);

        Screens.click(alert, alert.getString(R.string.carMessageNotify));
        Activity car = open(MessageSettingActivity.class);
        SlideSwitch receive = car.findViewById(R.id.permitMessageAlert_ss);
        Screens.waitFor("car messages are received", receive::getState);
        Screens.click(car, car.getString(R.string.MessageMainActivity_alarm_trouble));
        Activity trouble = open(MessageNotificationSettingActivity.class);
        SlideSwitch notice = trouble.findViewById(R.id.newMessageNotify_ss);
        Screens.waitFor("the fault notice is on", notice::getState);

        // The tap sends the change to the platform and shows a loading dialog, so the state is
        // read only after settled.
        notice.performClick();
        settled("the platform has the fault notice off");
        assertFalse(notice.getState());
        assertNotNull("a fault is still received", HomePaths.sendMessage("1001", "0", message("4", "发动机故障")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // sendMessage returned a message, but the shadow NotificationManager holds no
        // notification: the fault was kept without a push.
        assertEquals("but not pushed", 0, shadowOf(manager).size());
        // One notification after the type 5 message shows that only the fault type was muted, not
        // the whole category.
        assertTrue("an undervoltage is pushed", HomePaths.sendMessage("1001", "0", message("5", "电压低")) != null
                && shadowOf(manager).size() == 1);

        trouble.finish();
        // The category's receive switch reaches further than a type's notice switch: after it,
        // sendMessage returns null for the same type 5 message that was pushed above.
        receive.performClick();
        settled("the platform has car messages off");
        assertFalse(receive.getState());
        assertNull("no car message is received", HomePaths.sendMessage("1001", "0", message("5", "电压低")));
        car.finish();
        alert.finish();
        // The chain is opened again from the settings screen so that the category screen reads its
        // state from the platform rather than reusing the switch tapped above.
        Screens.click(settings, "新消息提醒");
        Activity again = open(NewMessageNotificationActivity.class);
        Screens.click(again, again.getString(R.string.carMessageNotify));
        Activity reopened = open(MessageSettingActivity.class);
        // The hidden recyclerView is taken as the sign that the reopened screen has loaded the off
        // state.
        Screens.waitFor("the platform keeps car messages off",
                () -> reopened.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertFalse(((SlideSwitch) reopened.findViewById(R.id.permitMessageAlert_ss)).getState());
    }

    /** Waits until the loading dialog that a tap on a switch shows is gone. */
    private static void settled(String what) throws InterruptedException {
        Screens.idle();
        Screens.waitFor(what, () -> Screens.dialog() == null);
    }

    /**
     * Builds the body HomePaths.sendMessage takes; the title is fixed, and only type and content
     * vary between calls.
     */
    private static JsonObject message(String type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("title", "车辆消息");
        m.addProperty("content", content);
        return m;
    }

    /**
     * Fails with the screen's simple name when nothing was started, and compares full class names
     * so that a wrong screen fails here and not later on a missing view.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent next = Screens.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }
}
