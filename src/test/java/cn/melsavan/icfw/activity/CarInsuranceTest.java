/*
 * Drives the car editor's insurer chooser end to end. Before each test a new Backend starts and
 * the login singleton is reset and logged out. The test then signs in, stores a car through the
 * app's own HTTP client and walks from the home's mine tab to the chooser. Screens starts each
 * activity from the last intent the app fired, and waitFor polls the UI, so the screens are opened
 * in the order the app starts them.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

/**
 * The insurer of a car, from the car's editor (the mine tab's 我的车辆, then the car): the chooser
 * lists the shop's insurers and the ones the owner added; an insurer added from the chooser is
 * listed there and can be put on the car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarInsuranceTest {

    /**
     * Runs before every test, so no backend data or sign-in from one test reaches the next.
     */
    @Before
    public void startBackendSignedOut() throws Exception {
        // Starts a new Backend for this test and passes what start returns to useAsProxy; the
        // later requests of the test depend on it.
        Backend.useAsProxy(Backend.start(0));
        // Clearing the static instance field drops the cached LoginDataManager, so the getInstance
        // call below cannot hand back a manager an earlier test signed in with.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        // Logging out the new manager as well makes the test begin as a visitor.
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        // JUnit runs @After even when the test fails, so the backend stops either way.
        Backend.stop();
    }

    @Test
    public void ownerAddsAndChoosesTheInsurerOfTheCar() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        // The car is stored before the car list opens, so the list's first load already holds this
        // plate.
        addCar("1001", "吉A12345");
        Screens.click(home, "我的");
        Screens.click(home, "我的车辆");
        // nextStarted gives the intent the last click fired, and start runs it; Robolectric
        // records started activities but does not launch them by itself.
        Activity cars = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car", () -> Screens.shows(cars, "吉A12345"));
        Screens.click(cars, "吉A12345");
        Activity car = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's rows", () -> Screens.shows(car, "吉A12345"));
        Screens.click(car, "Basicinfo");
        Screens.click(car, "Insuranceinfo");
        // The chooser is reached only through the Basicinfo and Insuranceinfo clicks before this
        // one, and it is taken from the intent this click fires.
        Screens.click(car, "Insurancecompany");
        Activity chooser = Screens.start(Screens.nextStarted());
        // The shop's insurers must be on screen before anything is added, so the list that the new
        // insurer later joins has already loaded once.
        Screens.waitFor("the shop's insurers", () -> Screens.shows(chooser, "Peace Insurance"));
        ((View) ReflectionHelpers.getField(chooser, "iv_right1")).performClick();
        // The add screen opens from the chooser's iv_right1 view, read by reflection. Its intent
        // is kept because returnsTo takes the chooser, this intent and the add screen together.
        Intent adding = Screens.nextStarted();
        Activity add = Screens.start(adding);
        ((EditText) add.findViewById(R.id.et_company_name)).setText("Sky Insurance");
        ((EditText) add.findViewById(R.id.et_company_phone)).setText("95599");
        add.findViewById(R.id.btn_company_add).performClick();
        // The add screen finishes once the insurer is saved; waiting on isFinishing keeps
        // returnsTo from running before that.
        Screens.waitFor("added", add::isFinishing);
        BookingTest.returnsTo(chooser, adding, add);
        // The chooser must now list an insurer it did not show before, which proves it reloads
        // after the add screen returns.
        Screens.waitFor("the added insurer is listed", () -> Screens.shows(chooser, "Sky Insurance"));
        Screens.click(chooser, "Sky Insurance");
        // The car activity started above is still the editor, and choosing a row puts that insurer
        // on it.
        Screens.waitFor("the car's insurer", () -> Screens.shows(car, "Sky Insurance"));

        // A second visit opens a new chooser. It must still list the user's insurer, and choosing
        // the shop's insurer then replaces it on the editor.
        Screens.click(car, "Insurancecompany");
        Activity again = Screens.start(Screens.nextStarted());
        Screens.waitFor("the user's insurer is listed", () -> Screens.shows(again, "Sky Insurance"));
        Screens.click(again, "Peace Insurance");
        Screens.waitFor("the chosen insurer", () -> Screens.shows(car, "Peace Insurance"));
    }

    /**
     * Stores a car for the user through LmkjHttpUtil and blocks until the post answers. Only
     * onSuccess is overridden, so a failed post never adds an answer and the wait cannot end by
     * success.
     */
    static void addCar(String userId, String plate) throws InterruptedException {
        CarData car = new CarData();
        car.setUserId(userId);
        car.setPlateNumber(plate);
        AddCarRequest request = new AddCarRequest();
        request.setCar(car);
        // The callback fills this list and waitFor polls it; the answer's content is never read.
        List<String> answers = new ArrayList<>();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the stand-in stores the car", () -> !answers.isEmpty());
    }
}
