package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "My cars": the stand-in holds a car of driver01 (id 1001) and one of driver02 (id 1002);
 * driver01 signs in on the login screen and the car list screen shows driver01's car under
 * "my cars" and not driver02's. Conscrypt is off: as a JVM-wide provider it breaks the backend
 * stand-in's TLS listener.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarManagerActivityTest {
    private static final String OWN_PLATE = "京A12345";
    private static final String OTHER_PLATE = "沪B67890";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void signedInDriverSeesOwnCarsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addCar("1001", OWN_PLATE);
        addCar("1002", OTHER_PLATE);

        Activity login = Screens.start(new Intent(context, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_userName)).setText("driver01");
        ((EditText) login.findViewById(R.id.et_login_userPwd)).setText("drive123");
        login.findViewById(R.id.LoginBtn).performClick();
        waitFor("the login screen closes once signed in", login::isFinishing);

        Activity list = Screens.start(new Intent(context, CarManagerActivity.class));
        View screen = list.getWindow().getDecorView();
        waitFor("the list shows driver01's car", () -> shows(screen, OWN_PLATE));
        Screens.show(list);
        assertTrue("under the own-cars title", shows(screen, "我的车辆"));
        assertFalse("driver02's car is not listed", shows(screen, OTHER_PLATE));
    }

    /** Stores a car of the user through the app's own AddCar request. */
    private static void addCar(String userId, String plate) throws InterruptedException {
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
        waitFor("the stand-in stores the car", () -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).contains("\"resultCode\":\"100\""));
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the looper and the backend answer for up to ten seconds until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
