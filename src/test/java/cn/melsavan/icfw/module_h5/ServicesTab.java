package cn.melsavan.icfw.module_h5;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.ttslib.control.VoicePlayer;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import static org.robolectric.Shadows.shadowOf;

/** The start of the services tab's tests: the home screen, driver01 signed in, the services tab open. */
abstract class ServicesTab {
    protected Activity home;

    /**
     * Each test starts as a new process would: a new store, signed out (see LoginActivityTest), and
     * no screen of an earlier test listening on the event bus.
     */
    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(VoicePlayer.class, "instance", null);
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * The start, driver01 signed in, the services tab tapped and its page loaded. The user allows
     * what the app asks for (storage, phone, camera).
     */
    protected WebView servicesTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "服务");
        WebView page = Page.of(home);
        Page.loaded(page);
        return page;
    }

    /** Stores a car of the user (added earlier) through the app's own AddCar request; returns its id. */
    static String addCar(String userId, String plate) throws Exception {
        CarData car = new CarData();
        car.setUserId(userId);
        car.setPlateNumber(plate);
        AddCarRequest request = new AddCarRequest();
        request.setCar(car);
        List<String> answers = new ArrayList<>();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the stand-in stores the car", () -> !answers.isEmpty());
        return new JSONObject(answers.get(0)).getString("id");
    }
}
