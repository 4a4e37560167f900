package cn.melsavan.icfw.activity.car.carRescue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.DataHelper;

import java.io.IOException;

import backend.Backend;
import cn.melsavan.icfw.domain.request.UpdateMemberRescueRecordRequest;
import http.LmkjHttpUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.service.IMService;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RescueTest {

    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * What the system does for bindService on a device: creates the bound service and hands its
     * binder to the screen's connection (Robolectric alone connects with no binder).
     */
    static void bindsChatService(String role) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, IMService.class).putExtra("role", role);
        IBinder binder = Robolectric.buildService(IMService.class, intent).create().get().onBind(intent);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), binder);
    }

    @Test
    public void ownerRequestsRescue() throws Exception {
        ShadowLog.stream = System.out;
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        bindsChatService("rescueder");
        Screens.click(home, "Onekeyrescue");
        Intent next = Screens.nextStarted();
        assertEquals(RescueClientActivity.class.getName(), next.getComponent().getClassName());
        Activity rescue = Screens.start(next);
        Screens.waitFor("reasons", () -> Screens.shows(rescue, "Flat tyre"));
        Screens.click(rescue, "Flat tyre");
        Screens.click(rescue, "Rescue confirm");
        Screens.waitFor("sent", () -> Screens.shows(rescue, "Rescue request sent, waiting for a rescuer"));
        Screens.show(rescue);
        String id = DataHelper.getStringSF(rescue, "RescueId");

        // The rescuer's phone departs, then arrives; the owner's screen follows through its GPS exchange.
        assertEquals("1", fromRescuer(id, "1"));
        Screens.waitFor("the rescuer shows", () -> Screens.shows(rescue, "Rescuer Wang"));
        Screens.show(rescue);
        assertEquals("2", fromRescuer(id, "2"));
        Screens.waitFor("the finish button", () -> Screens.shows(rescue, "Rescue finiseh"));
        Screens.click(rescue, "Rescue finiseh");
        Screens.waitFor("the rescue closes", rescue::isFinishing);
        Intent order = Screens.nextStarted();
        assertEquals(JS_TYPE.JS_ORDERDETAIL, order.getSerializableExtra("type"));
        assertEquals(id, order.getStringExtra("orderID"));
    }

    /** The rescuer's phone reports a new state of the rescue, as its RescueServerActivity does. */
    static String fromRescuer(String rescueId, String state) throws IOException {
        UpdateMemberRescueRecordRequest request = new UpdateMemberRescueRecordRequest();
        request.setRecordId(rescueId);
        request.setUpdateType("4");
        request.setState(state);
        request.setBaiduLat("43.88");
        request.setBaiduLng("125.32");
        request.setLocation("Rescue station");
        JsonObject answer = send("PUT", "/rest/rescue/rescueRecord.jhtml", LmkjHttpUtil.gson.toJson(request));
        return answer.get("state").getAsString();
    }

    static JsonObject send(String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url("https://www.server.example" + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
