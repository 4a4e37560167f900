/*
 * Exercises the message screens against a backend started fresh for each test. A test signs in and
 * has HomePaths.sendMessage deliver messages for user 1001 under a category; in these tests,
 * category 0 lands under 小V车辆, 1 under 小V服务 and 2 under 小V系统. It then taps rows in the home tab's
 * lv_messageList and in the category screens those rows open. Rows are found by the text they
 * show, not by a fixed index: position renders every adapter row and searches it with holds,
 * tapRow and checkBox build on position, and category combines a tap with open and a wait for a
 * given text.
 */
package cn.melsavan.icfw.message_module;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import io.realm.Realm;
import backend.HomePaths;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.RescueTest;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueProgressActivity;
import cn.melsavan.icfw.activity.MessageListActivity;
import cn.melsavan.icfw.activity.MultiAttentionCarMsgActivity;
import cn.melsavan.icfw.activity.MultiAttentionFleetMsgActivity;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.message_module.mvp.ui.activity.CarMessageOnMapActivity;
import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageContentActivity;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages from the platform (the backend stand-in sends them and pushes a notification to the
 * signed-in driver's device): the home tab keeps them by category, a category's screen lists them,
 * a message opens what it refers to, a long press deletes it, and a tapped notification opens its
 * category. The older screens that only the system opens (by their explicit intent): clearing a
 * category, and choosing the cars and fleets one gets messages about.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessagesTest {
    private Activity home;

    @Before
    public void startHome() throws Exception {
        // A new backend for each test, so messages, deletions and choices on the server do not
        // carry over from one test to the next.
        Backend.useAsProxy(Backend.start(0));
        // Nulling the static instance drops the previous test's login manager before logout runs.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        // The screens of the test before stay subscribed to the bus otherwise.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LoginDataManager.getInstance().logout();
        // And the in-memory message store keeps the messages of the test before (a device's would
        // go with its files).
        Realm realm = Realm.getDefaultInstance();
        // Realm allows writes only inside a transaction, and the instance is closed right after so
        // that the test does not keep it open.
        realm.executeTransaction(r -> r.where(MessageData.class).findAll().deleteAllFromRealm());
        realm.close();
        // The home screen is created only after the sign-out and the cleanup, so it starts with no
        // messages.
        home = Screens.home();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void homeKeepsPushedMessagesAndACategoryListsItsOwnFromTheServer() throws Exception {
        // This service message is sent before sign-in, so only the category screen's fetch from
        // the server can show it; the car message sent after sign-in is the one the home row shows
        // as a push.
        send("1", "18", "年检提醒", "该年检了");
        Screens.signIn("driver01", "drive123");
        send("0", "4", "故障告警", "发动机故障");
        Screens.waitFor("the car row shows the pushed message", () -> Screens.shows(home, "发动机故障"));
        Activity cars = category("小V车辆", "发动机故障");
        assertEquals("小V车辆", cars.getTitle().toString());
        // A category screen lists only its own category's messages, so the service text must not
        // appear under the car category.
        assertFalse("no service message under car", Screens.shows(cars, "该年检了"));
        cars.finish();
        category("小V服务", "该年检了");
    }

    @Test
    public void aMessageOpensWhatItRefersTo() throws Exception {
        Screens.signIn("driver01", "drive123");
        JsonObject fire = message("0", "点火告警", "车辆已点火");
        // The fire message carries a position and, when tapped, opens CarMessageOnMapActivity
        // below.
        fire.addProperty("latitude", "39.91");
        fire.addProperty("longitude", "116.41");
        HomePaths.sendMessage("1001", "0", fire);
        JsonObject share = message("14", "车辆分享", "好友分享了车辆");
        share.addProperty("value", "1");
        HomePaths.sendMessage("1001", "0", share);
        Activity list = category("小V车辆", "车辆已点火");

        tapRow(list.findViewById(R.id.message_list), "车辆已点火");
        Intent map = Screens.nextStarted();
        assertEquals(CarMessageOnMapActivity.class.getName(), map.getComponent().getClassName());
        // The tapped message travels to the map screen as the serializable extra msg, so its
        // content is checked before that screen is started.
        assertEquals("车辆已点火", ((MessageData) map.getSerializableExtra("msg")).getContent());
        Activity onMap = open(map);
        Screens.waitFor("the map tells what happened there", () -> Screens.shows(onMap, "Onfirewarning"));

        // The list screen stays open under the map screen, so its rows can still be tapped; the
        // share message opens CarManagerActivity instead.
        tapRow(list.findViewById(R.id.message_list), "好友分享了车辆");
        assertEquals(CarManagerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // A rescue's news for neither its owner nor its rescuer opens the rescue's progress.
        String rescueId = RescueTest.fromOwner();
        // The rescuer's reply must be 1, because the progress screen at the end is expected to
        // show the started stage with the time that the rescue record holds for it.
        assertEquals("1", RescueTest.fromRescuer(rescueId, "1"));
        JsonObject rescue = message("22", "救援进展", "救援人员已出发");
        rescue.addProperty("rescueId", rescueId);
        rescue.addProperty("rescueState", "1");
        // Compare the empty value2 in the next test, where the same kind of message opens
        // RescueClientActivity instead of the progress screen.
        rescue.addProperty("value2", "toFollower");
        // Category 1 puts the rescue message under 小V服务, so the car list is closed and that
        // category is opened instead.
        HomePaths.sendMessage("1001", "1", rescue);
        list.finish();
        Activity services = category("小V服务", "救援人员已出发");
        tapRow(services.findViewById(R.id.message_list), "救援人员已出发");
        Activity progress = open(Screens.nextStarted());
        assertEquals(RescueProgressActivity.class, progress.getClass());
        // The expected row joins the stage text with the time that stageTime reads from the rescue
        // record, so the screen has to show the server's time unchanged.
        Screens.waitFor("the rescuer's departure is a stage", () -> holds(progress.findViewById(R.id.recuseProgressRecyler),
                "进展: 救援人员开始救援\n时间: " + stageTime(rescueId, "started")));
    }

    @Test
    public void aRescueMessageForNoOneInParticularOpensTheOwnersScreen() throws Exception {
        Screens.signIn("driver01", "drive123");
        JsonObject rescue = message("22", "救援进展", "救援请求已受理");
        rescue.addProperty("rescueId", RescueTest.fromOwner());
        rescue.addProperty("rescueState", "1");
        // An empty value2 is what makes this message open the owner's screen.
        rescue.addProperty("value2", "");
        HomePaths.sendMessage("1001", "1", rescue);
        Activity services = category("小V服务", "救援请求已受理");
        tapRow(services.findViewById(R.id.message_list), "救援请求已受理");
        Intent opened = Screens.nextStarted();
        assertNotNull("a screen is opened", opened);
        assertEquals(RescueClientActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** When the stand-in's rescue record says the stage happened. */
    private static String stageTime(String rescueId, String stage) {
        // Walks the rescue's progress array and returns the happenDate of the first entry whose
        // stage matches; with no match it returns null, and the caller's expected text would then
        // end in null.
        for (com.google.gson.JsonElement s : RescueTest.rescue(rescueId).getAsJsonArray("progress")) {
            if (stage.equals(s.getAsJsonObject().get("stage").getAsString())) {
                return s.getAsJsonObject().get("happenDate").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aLongPressDeletesTheMessageForGood() throws Exception {
        Screens.signIn("driver01", "drive123");
        send("2", "41", "积分变动", "积分加十");
        send("2", "41", "积分变动", "积分减五");
        Activity list = category("小V系统", "积分加十");
        ListView rows = list.findViewById(R.id.message_list);
        int row = position(rows, "积分加十");
        // The long-click listener is called directly with a freshly rendered row view, the row's
        // position and an id of 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(row, null, rows), row, 0);
        Dialog confirm = Screens.dialog();
        assertNotNull("asks before deleting", confirm);
        // Confirming deletes the message, after which only that row must leave the list and the
        // other must stay.
        confirm.findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the message leaves the list", () -> !Screens.shows(list, "积分加十"));
        assertTrue(Screens.shows(list, "积分减五"));

        list.finish();
        // Reopening the category fetches from the server again, so the missing row shows that the
        // delete reached the server and not just the adapter.
        Activity again = category("小V系统", "积分减五");
        assertFalse("the server no longer has it", Screens.shows(again, "积分加十"));
    }

    @Test
    public void aTappedNotificationOpensItsCategory() throws Exception {
        Screens.signIn("driver01", "drive123");
        send("1", "19", "预约成功", "保养预约已确认");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; its content text is the message's content, not its
        // title.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("保养预约已确认", shadowOf(shown).getContentText().toString());
        // Sending the notification's PendingIntent acts as the tap, and the activity it starts
        // shows up as the next started intent.
        shown.contentIntent.send();
        Intent opened = Screens.nextStarted();
        assertEquals(MessageContentActivity.class.getName(), opened.getComponent().getClassName());
        Activity list = open(opened);
        assertEquals("小V服务", list.getTitle().toString());
        Screens.waitFor("the service message is listed", () -> Screens.shows(list, "保养预约已确认"));
    }

    @Test
    public void clearingACategoryDeletesItsMessagesOnTheServer() throws Exception {
        Screens.signIn("driver01", "drive123");
        send("2", "41", "积分变动", "积分加十");
        send("1", "18", "年检提醒", "该年检了");
        // MessageListActivity is started directly with type 2, which makes it list only the 小V系统
        // messages.
        Activity system = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("type", "2"));
        Screens.waitFor("the system message is listed", () -> Screens.shows(system, "积分加十"));
        assertFalse("only the system's", Screens.shows(system, "该年检了"));
        // tv_right1 asks for confirmation, and alert_ok in that dialog confirms the clearing.
        system.findViewById(R.id.tv_right1).performClick();
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the list empties", () -> !Screens.shows(system, "积分加十"));
        // The server is queried directly: system is left with 0 messages while service keeps its
        // 1, so the clearing touched one category only.
        assertEquals(0, Cars.get("/rest/message/messages.jhtml?userId=1001&category=system").getAsJsonArray("messages").size());
        assertEquals(1, Cars.get("/rest/message/messages.jhtml?userId=1001&category=service").getAsJsonArray("messages").size());
    }

    @Test
    public void theCarsAndFleetsIGetMessagesAboutKeepMyChoice() throws Exception {
        // Two cars for user 1002 give the car choice screen its two rows before driver02 signs in.
        Cars.car("1002", "沪A11111");
        Cars.car("1002", "沪B22222");
        Screens.signIn("driver02", "drive456");
        leaveOut(MultiAttentionCarMsgActivity.class, "沪A11111", "沪B22222");
        leaveOut(MultiAttentionFleetMsgActivity.class, "京城自驾车友会", "越野俱乐部");
    }

    /** Opens the choice screen, unchecks the row of drop, saves; opened again, only keep is checked. */
    private static void leaveOut(Class<? extends Activity> screen, String keep, String drop) throws Exception {
        // Each start builds a new activity, so the second screen shows what the server kept and
        // not the first screen's check boxes.
        Activity choice = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        ListView rows = choice.findViewById(R.id.car_center_list);
        // A count of 2 means both rows have loaded; the wait does not look at their text.
        Screens.waitFor("the screen lists " + drop, () -> rows.getAdapter().getCount() == 2);
        assertTrue("all are chosen at first", checkBox(rows, drop).isChecked());
        checkBox(rows, drop).performClick();
        // tv_right1 saves, and the screen finishes only once the save is done, which the wait
        // below relies on.
        choice.findViewById(R.id.tv_right1).performClick();
        Screens.waitFor("the screen closes once saved", choice::isFinishing);
        ListView again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen)).findViewById(R.id.car_center_list);
        Screens.waitFor("the screen lists " + drop, () -> again.getAdapter().getCount() == 2);
        assertFalse(drop + " is left out", checkBox(again, drop).isChecked());
        assertTrue(keep + " stays", checkBox(again, keep).isChecked());
    }

    /** The check box of the list row (shown or scrolled away) that shows the name. */
    private static CheckBox checkBox(ListView rows, String name) {
        int row = position(rows, name);
        // getView gets no convertView, so a row is built even when it is scrolled out of view, and
        // the check box comes from that new view.
        return rows.getAdapter().getView(row, null, rows).findViewById(R.id.multi_device_selected_CK);
    }

    private static JsonObject message(String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        return m;
    }

    private static void send(String category, String type, String title, String content) {
        // Fails the test when the backend answers the send with null.
        assertNotNull(HomePaths.sendMessage("1001", category, message(type, title, content)));
    }

    /** The category's message screen as the home tab opens it. */
    private Activity category(String title, String shows) throws Exception {
        // The home tab's row for the category is found by its title.
        tapRow(home.findViewById(R.id.lv_messageList), title);
        Activity list = open(Screens.nextStarted());
        Screens.waitFor("the list shows " + shows, () -> Screens.shows(list, shows));
        return list;
    }

    private static Activity open(Intent intent) throws Exception {
        assertNotNull("a screen is opened", intent);
        return Screens.start(intent);
    }

    /** The row of the list (shown or scrolled away) that shows the text. */
    private static int position(ListView rows, String text) {
        // Renders each row without a convertView and returns the first index whose view holds the
        // text.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (holds(rows.getAdapter().getView(i, null, rows), text)) {
                return i;
            }
        }
        // A missing row fails the test here rather than returning an index that the callers would
        // then use.
        throw new AssertionError("no row shows " + text);
    }

    private static void tapRow(ListView rows, String text) {
        int row = position(rows, text);
        // The row's position is passed as both the position and the id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Running the main looper lets the tap's work, such as starting an activity, finish before
        // the caller looks for it.
        Screens.idle();
    }

    /**
     * Depth-first search: true when the view is a TextView whose whole text equals the given text,
     * or when any descendant is; partial matches do not count.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
