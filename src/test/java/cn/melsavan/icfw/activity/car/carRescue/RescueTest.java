/*
 * Plays both sides of a roadside rescue against a new Backend per test. One side works through the
 * app's screens. The other side works through direct HTTPS calls (fromOwner, fromRescuer and
 * rescue, all built on send), push broadcasts and a socket.io client. Records are created, updated
 * and read on one endpoint, rescueRecord.jhtml, by POST, PUT and GET. stored and queries reach
 * Backend's static store and routes maps by reflection, to strip fields from a kept record and to
 * count record queries. destroyFinished drives a finished activity to destroy, so the release of
 * its voice player can be checked.
 */
package cn.melsavan.icfw.activity.car.carRescue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.DataHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;
import org.json.JSONObject;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.DialogActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import cn.melsavan.icfw.domain.request.carRescue.CreateMemberRescueRecordRequest;
import http.LmkjHttpUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Roadside rescue from the home grid's "one-key rescue": the owner asks and follows the rescue to
 * its end or cancels it; the rescuer (an account with the rescuer role) works the task, navigates,
 * calls and chats with the owner, or refuses it with a reason. The other side's phone is played
 * through the stand-ins (its requests, and a socket on the shop's chat server).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RescueTest {

    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // Dropping the cached LoginDataManager keeps a sign-in from an earlier test out of this
        // one.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        // Each test gets its own backend, so records created in one test do not show in the next.
        Backend.stop();
    }

    @Test
    public void ownerRequestsRescue() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "Onekeyrescue");
        Intent next = Screens.nextStarted();
        // For driver01 the grid item must start RescueClientActivity; a rescuer account gets
        // RescueServerActivity from the same item.
        assertEquals(RescueClientActivity.class.getName(), next.getComponent().getClassName());
        Activity rescue = Screens.start(next);
        Screens.waitFor("reasons", () -> Screens.shows(rescue, "Flat tyre"));
        Screens.click(rescue, "Flat tyre");
        Screens.click(rescue, "Rescue confirm");
        Screens.waitFor("sent", () -> Screens.shows(rescue, "Rescue request sent, waiting for a rescuer"));
        Screens.show(rescue);
        // The new request's id is read from the shared preferences under RescueId, and the
        // rescuer's updates below are sent for that id.
        String id = DataHelper.getStringSF(rescue, "RescueId");

        // The rescuer's phone departs, then arrives; the owner's screen follows through its GPS exchange.
        assertEquals("1", fromRescuer(id, "1"));
        // The rescuer's phone has reported state 1, and the owner's screen must show the rescuer
        // once it reads the record.
        Screens.waitFor("the rescuer shows", () -> Screens.shows(rescue, "Rescuer Wang"));
        Screens.show(rescue);
        // Reporting state 2 must bring the finish button onto the owner's screen.
        assertEquals("2", fromRescuer(id, "2"));
        Screens.waitFor("the finish button", () -> Screens.shows(rescue, "Rescue finiseh"));
        Screens.click(rescue, "Rescue finiseh");
        Screens.waitFor("the rescue closes", rescue::isFinishing);
        // Finishing closes the rescue screen and starts the order page, which must be typed
        // JS_ORDERDETAIL and carry the rescue's id.
        Intent order = Screens.nextStarted();
        assertEquals(JS_TYPE.JS_ORDERDETAIL, order.getSerializableExtra("type"));
        assertEquals(id, order.getStringExtra("orderID"));
    }

    @Test
    public void ownerCancelsTheOpenRequest() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        // The request is created over HTTPS before the screen opens, so the screen finds an open
        // request instead of the empty form.
        String id = fromOwner();
        Screens.click(home, "Onekeyrescue");
        Activity rescue = Screens.start(Screens.nextStarted());
        Screens.waitFor("the open request", () -> Screens.shows(rescue, "Cancel rescue"));
        Screens.click(rescue, "Cancel rescue");
        // alert_ok confirms the cancel in the dialog; the request stays open without it.
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("a new request form", () -> Screens.shows(rescue, "Rescue confirm"));
        // After a cancel, the record's nested state field must hold 4.
        assertEquals("4", rescue(id).getAsJsonObject("state").get("state").getAsString());
    }

    @Test
    public void ownerAddsAReasonToTheOpenRequest() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        String id = fromOwner();
        Screens.click(home, "Onekeyrescue");
        Activity rescue = Screens.start(Screens.nextStarted());
        Screens.waitFor("the open request", () -> Screens.shows(rescue, "Cancel rescue"));
        Screens.click(rescue, "Flat battery");
        // The reasons are compared as JSON text: 1 from fromOwner first, then 2 for the tapped
        // Flat battery, in that order.
        Screens.waitFor("the reasons are sent", () -> rescue(id).get("reasons").toString().equals("[\"1\",\"2\"]"));
    }

    @Test
    public void rescuerDepartsArrivesNavigatesCallsAndChats() throws Exception {
        // The request exists before the rescuer signs in, so the task screen opens on it.
        String id = fromOwner();
        Activity home = Screens.home();
        Screens.signIn("rescuer01", "rescue789");
        Screens.click(home, "Onekeyrescue");
        Intent next = Screens.nextStarted();
        assertEquals(RescueServerActivity.class.getName(), next.getComponent().getClassName());
        Activity task = Screens.start(next);
        Screens.waitFor("the owner's request", () -> Screens.shows(task, "Old Zhang"));
        Screens.show(task);

        Screens.click(task, "Depart");
        Screens.waitFor("departed", () -> Screens.shows(task, "Arrived"));
        // Depart must set the record's state to 1, checked by reading the record back.
        assertEquals("1", rescue(id).getAsJsonObject("state").get("state").getAsString());
        Screens.click(task, "Arrived");
        // State 2 is polled on the record itself rather than on the screen.
        Screens.waitFor("arrived", () -> "2".equals(rescue(id).getAsJsonObject("state").get("state").getAsString()));

        task.findViewById(R.id.iv_navi).performClick();
        // iv_navi plans a route, and the route counts as drawn once the activity's mDrivingOverlay
        // field is set.
        Screens.waitFor("a route to the owner", () -> ReflectionHelpers.getField(task, "mDrivingOverlay") != null);

        // CALL_PHONE is granted first, so the phone icon's click can start an ACTION_CALL intent
        // to the owner's number.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        task.findViewById(R.id.telImage).performClick();
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // The owner's phone is connected to the shop's chat server while the rescuer writes.
        List<JSONObject> toOwner = new CopyOnWriteArrayList<>();
        // The owner's socket connects before the chat opens, so it already listens when the
        // rescuer sends.
        Socket ownerPhone = chatAs("1001", "rescueder", toOwner);
        try {
            task.findViewById(R.id.msgImage).performClick();
            Intent chatIntent = Screens.nextStarted();
            assertEquals("1001", chatIntent.getStringExtra("targetId"));
            Activity chat = Screens.start(chatIntent);
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("On my way");
            // Send is clicked again on every poll until the own line appears, since a send made
            // before the chat connects does not show.
            Screens.waitFor("the chat connects", () -> {
                chat.findViewById(R.id.tv_chat_send).performClick();
                return Screens.shows(chat, "我：On my way");
            });
            Screens.waitFor("the owner gets it", () -> !toOwner.isEmpty());
            // The owner's socket gets the text under payload.body.msg.
            assertEquals("On my way", toOwner.get(0).getJSONObject("payload").getJSONObject("body").getString("msg"));

            JSONObject reply = new JSONObject("{\"chat_type\":\"chat\",\"from\":{\"id\":\"1001\",\"name\":\"Old Zhang\"},"
                    + "\"to\":{\"id\":\"1003\"},\"payload\":{\"body\":{\"type\":\"txt\",\"msg\":\"Thank you\"}}}");
            // The reply goes out on the event bound for the rescuer and carries from and to ids,
            // as the owner's phone would send it.
            ownerPhone.emit("/v1/rescue/new-message-from-rescueder", reply);
            Screens.waitFor("the reply shows", () -> Screens.shows(chat, "Old Zhang：Thank you"));
            // The owner writes again: once that shows, so has every copy of the first reply.
            ownerPhone.emit("/v1/rescue/new-message-from-rescueder", new JSONObject(reply.toString().replace("Thank you", "See you")));
            Screens.waitFor("the next reply shows", () -> Screens.shows(chat, "Old Zhang：See you"));
            // The adapter's items are the lines' texts, and exact matches of the first reply are
            // counted.
            android.widget.Adapter lines = ((android.widget.ListView) chat.findViewById(R.id.lv_chat_messages)).getAdapter();
            int shown = 0;
            for (int i = 0; i < lines.getCount(); i++) {
                shown += "Old Zhang：Thank you".equals(lines.getItem(i)) ? 1 : 0;
            }
            // Exactly one copy must be listed, so a reply delivered twice fails the test.
            assertEquals("the reply shows once", 1, shown);
        } finally {
            // Closing in finally keeps a failed assertion from leaving the owner's socket
            // connected.
            ownerPhone.close();
        }
    }

    @Test
    public void rescuerIsAskedBeforeLeavingATaskNotStarted() throws Exception {
        // Only the existence of an open request matters here, so its id is not kept.
        fromOwner();
        Activity home = Screens.home();
        Screens.signIn("rescuer01", "rescue789");
        Screens.click(home, "Onekeyrescue");
        Activity task = Screens.start(Screens.nextStarted());
        Screens.waitFor("the owner's request", () -> Screens.shows(task, "Old Zhang"));
        // The attachments' voice player is taken before leaving, because the test later checks
        // that this same object is released.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(task, "attachAdapter"), "mPlayer");
        task.onBackPressed();
        Screens.idle();
        // Back on a task not yet started asks for confirmation first, so the screen must still be
        // open after idle.
        assertFalse("the task stays until confirmed", task.isFinishing());
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        // Confirming with alert_ok finishes the screen at once, without any wait.
        assertTrue(task.isFinishing());
        // Robolectric does not destroy a finished activity by itself, so destroyFinished runs
        // pause, stop and destroy before the player's state is read.
        destroyFinished(task);
        assertEquals("the voice player is released", ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
    }

    @Test
    public void aNewRescueDialogClosesOnceAnotherRescuerTakesIt() throws Exception {
        String id = fromOwner();
        // A push of type 110 with the request's id makes the app start DialogActivity.
        push("{\"type\":\"110\",\"category\":\"1\",\"id\":\"" + id + "\"}");
        Intent shown = Screens.nextStarted();
        assertEquals(DialogActivity.class.getName(), shown.getComponent().getClassName());
        Activity dialog = Screens.start(shown);
        // A push of type 111 with the same id must close that dialog and show the toast.
        push("{\"type\":\"111\",\"category\":\"1\",\"id\":\"" + id + "\"}");
        assertTrue("the dialog closes", dialog.isFinishing());
        assertEquals("已经有人接了", ShadowToast.getTextOfLatestToast());
    }

    /** A custom message with the extra, as the push SDK hands it to the app. */
    private static void push(String extra) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The category and setPackage keep the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        // idle lets the receiver run before the caller checks its effect.
        Screens.idle();
    }

    /** Another phone on the shop's chat server, collecting what it receives. */
    static Socket chatAs(String userId, String role, List<JSONObject> received) throws Exception {
        IO.Options options = new IO.Options();
        // The query tags the socket with a user id, a role and the rescue scene.
        options.query = "id=" + userId + "&role=" + role + "&scene=rescue";
        // forceNew gives this socket a connection of its own instead of a shared one.
        options.forceNew = true;
        Socket socket = IO.socket("http://im.server.example", options);
        // Listeners are registered before connect so no event is missed, and the latch lets the
        // caller wait for the connect event.
        CountDownLatch connected = new CountDownLatch(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        // Every message on this event is appended. Callers pass a CopyOnWriteArrayList because the
        // socket's thread adds while the test thread reads.
        socket.on("/v1/rescue/new-message", args -> received.add((JSONObject) args[0]));
        socket.connect();
        // Fails if the socket has not connected within 10 seconds.
        assertTrue("the phone connects", connected.await(10, TimeUnit.SECONDS));
        return socket;
    }

    @Test
    public void rescuerRefusesWithAReason() throws Exception {
        String id = fromOwner();
        Activity home = Screens.home();
        Screens.signIn("rescuer01", "rescue789");
        Screens.click(home, "Onekeyrescue");
        Activity task = Screens.start(Screens.nextStarted());
        Screens.waitFor("the owner's request", () -> Screens.shows(task, "Old Zhang"));
        Screens.click(task, "Refuse");
        Intent refuse = Screens.nextStarted();
        Activity reasons = Screens.start(refuse);
        Screens.click(reasons, "Road blocked");
        Screens.click(reasons, "Submit");
        Screens.waitFor("the reasons are sent", reasons::isFinishing);
        JsonObject record = rescue(id);
        // After a refusal the record's state must be 5, and the record must carry no worker.
        assertEquals("5", record.getAsJsonObject("state").get("state").getAsString());
        assertFalse("no other rescuer is there", record.has("worker"));
    }

    @Test
    public void ownersVoicePlayerIsReleasedWhenTheRescueScreenCloses() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "Onekeyrescue");
        Activity rescue = Screens.start(Screens.nextStarted());
        Screens.waitFor("reasons", () -> Screens.shows(rescue, "Flat tyre"));
        ((RecyclerView) rescue.findViewById(R.id.rescue_info_list)).scrollToPosition(2);
        // After the list scrolls to position 2, idle lets the layout run, so the item holding
        // rescue_voice exists before it is looked up.
        Screens.idle();
        RecyclerView voices = rescue.findViewById(R.id.rescue_voice);
        MediaPlayer player = ReflectionHelpers.getField(voices.getAdapter(), "mPlayer");
        rescue.onBackPressed();
        // Back finishes the owner's screen, and destroyFinished completes its lifecycle so the
        // player can reach END.
        destroyFinished(rescue);
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
    }

    /** The system destroys a screen that has finished. */
    static void destroyFinished(Activity screen) {
        // The check comes first, so the helper never destroys a live screen; the
        // ActivityController is then read from the shadow's controller field to drive the
        // lifecycle to destroy.
        assertTrue(screen.isFinishing());
        ((ActivityController<?>) ReflectionHelpers.getField(Shadows.shadowOf(screen), "controller")).pause().stop().destroy();
    }

    /** The owner's phone asks for rescue, as its RescueClientActivity does; answers the rescue's id. */
    public static String fromOwner() throws IOException {
        // The record carries a single reason, 1; ownerAddsAReasonToTheOpenRequest expects 2 to
        // follow it.
        MemberRescueRecordData record = new MemberRescueRecordData();
        record.setHappanDate("2026-01-01 08:00:00");
        record.setMemberBaiduLat("43.90");
        record.setMemberBaiduLng("125.30");
        record.setMemberLocation("Renmin Street");
        record.setMemberLocationVisible("1");
        record.setReasons(Collections.singletonList("1"));
        CreateMemberRescueRecordRequest request = new CreateMemberRescueRecordRequest();
        // The request is made for user 1001, whose details the rescuer's screens show.
        request.setUserId("1001");
        request.setRecord(record);
        // Returns the id field of the POST answer as a string.
        return send("POST", "/rest/rescue/rescueRecord.jhtml", LmkjHttpUtil.gson.toJson(request)).get("id").getAsString();
    }

    public static JsonObject rescue(String id) {
        try {
            // Reads the record back by GET with the id in the query. The IOException is wrapped,
            // so callers inside wait lambdas need not handle a checked exception.
            return send("GET", "/rest/rescue/rescueRecord.jhtml?id=" + id, null).getAsJsonObject("record");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rescuer's phone reports a new state of the rescue, as its RescueServerActivity does. */
    public static String fromRescuer(String rescueId, String state) throws IOException {
        UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
        request.setRecordId(rescueId);
        request.setUpdateType("4");
        request.setState(state);
        // The position, location text and heading sent with the state are fixed values.
        request.setBaiduLat("43.88");
        request.setBaiduLng("125.32");
        request.setLocation("Rescue station");
        request.setDirect("90");
        JsonObject answer = send("PUT", "/rest/rescue/rescueRecord.jhtml", LmkjHttpUtil.gson.toJson(request));
        // Returns the answer's state field, which the tests compare with the state they sent.
        return answer.get("state").getAsString();
    }

    static JsonObject send(String method, String path, String json) throws IOException {
        // A null json builds a request without a body, which OkHttp accepts for GET; POST and PUT
        // always get a JSON body here.
        Request request = new Request.Builder().url("https://www.server.example" + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response, and its body is read to a string before that
        // happens.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON object; any other answer makes getAsJsonObject throw.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void rescuerAsksOnceMoreForARecordWithoutItsOwner() throws Exception {
        String id = fromOwner();
        // The member is removed from the kept record, so the rescuer's screen gets a record
        // without its owner.
        stored(id).remove("member");
        Screens.home();
        Screens.signIn("rescuer01", "rescue789");
        // Counting starts only after the record is set up and the user signed in, so only the task
        // screen's queries are counted.
        AtomicInteger queries = queries();
        push("{\"type\":\"110\",\"category\":\"1\",\"id\":\"" + id + "\"}");
        // The dialog's positive button accepts the task, and that starts the task screen.
        Screens.start(Screens.nextStarted()).findViewById(R.id.tv_dialog_positive).performClick();
        Activity task = Screens.start(Screens.nextStarted());
        Screens.waitFor("the request", () -> Screens.shows(task, "救援位置：Renmin Street"));
        // Two seconds of real time let any repeated queries happen before the count is read.
        Thread.sleep(2000);
        Screens.idle();
        // At most two queries pass: the first one and one more. A screen that kept asking would go
        // over 2.
        assertTrue("the record is asked for " + queries.get() + " times", queries.get() <= 2);
    }

    @Test
    public void ownerAsksOnceMoreForADepartedRecordWithoutItsRescuer() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        String id = fromOwner();
        assertEquals("1", fromRescuer(id, "1"));
        // The rescuer is removed from the departed record, so the owner's screen gets a departed
        // record without its rescuer.
        stored(id).remove("worker");
        AtomicInteger queries = queries();
        Screens.click(home, "Onekeyrescue");
        Activity rescue = Screens.start(Screens.nextStarted());
        Screens.waitFor("the departed rescue", () -> Screens.shows(rescue, "出发地址: Rescue station"));
        Thread.sleep(2000);
        Screens.idle();
        assertTrue("the record is asked for " + queries.get() + " times", queries.get() <= 2);
    }

    /** The record as the stand-in keeps it. */
    @SuppressWarnings("unchecked")
    static JsonObject stored(String id) {
        Map<String, List<JsonObject>> store = ReflectionHelpers.getStaticField(Backend.class, "store");
        // Picks the record with this id from the store's rescueRecord list; an id that is not
        // there makes get throw.
        return store.get("rescueRecord").stream().filter(r -> id.equals(r.get("id").getAsString())).findFirst().get();
    }

    /** Counts the queries of rescue records that reach the stand-in from now on. */
    static AtomicInteger queries() throws ClassNotFoundException {
        AtomicInteger count = new AtomicInteger();
        // The route is replaced in the routes map by a dynamic proxy of Backend$Route that counts
        // calls and passes each one on to the route it replaced.
        Map<String, Object> routes = ReflectionHelpers.getStaticField(Backend.class, "routes");
        Object real = routes.get("/rest/rescue/rescueRecord.jhtml");
        Class<?> route = Class.forName("backend.Backend$Route");
        routes.put("/rest/rescue/rescueRecord.jhtml", Proxy.newProxyInstance(route.getClassLoader(), new Class<?>[]{route}, (proxy, method, args) -> {
            // args[0] is compared with the HTTP method name, so only GETs are counted and creates
            // or updates do not add to the count.
            if ("GET".equals(args[0])) {
                count.incrementAndGet();
            }
            // setAccessible lets the call reach the replaced route even if Route is not accessible
            // from this package; the arguments are passed unchanged.
            method.setAccessible(true);
            return method.invoke(real, args);
        }));
        return count;
    }
}
