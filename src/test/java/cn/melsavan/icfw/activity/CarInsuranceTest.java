package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.CarEditTest;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertTrue;

/**
 * The insurer of a car, from the car's editor (the car list, then the car): its insurance company row
 * opens the chooser, which lists the shop's insurers and the ones the owner added; adding one there
 * lists it, and choosing it puts it on the car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarInsuranceTest {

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

    @Test
    public void ownerAddsAndChoosesTheInsurerOfTheCar() throws Exception {
        Cars.car("1001", "吉A12345");
        Activity cars = CarEditTest.carList();
        Screens.waitFor("the car", () -> Screens.shows(cars, "吉A12345"));
        Screens.click(cars, "吉A12345");
        Activity car = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's rows", () -> Screens.shows(car, "吉A12345"));
        String insurance = car.getString(CarInfoDefine.CarInfoEnum.InsuranceInfo.getResID());
        scrollTo(car, insurance);
        Screens.click(car, insurance);
        scrollTo(car, car.getString(CarInfoDefine.CarInfoEnum.InsuranceCompany.getResID()));
        CarEditTest.row(car, CarInfoDefine.CarInfoEnum.InsuranceCompany);
        Activity chooser = Screens.start(Screens.nextStarted());
        Screens.waitFor("the shop's insurers", () -> Screens.shows(chooser, "Peace Insurance"));

        ((View) ReflectionHelpers.getField(chooser, "iv_right1")).performClick();
        Intent adding = Screens.nextStarted();
        Activity add = Screens.start(adding);
        ((EditText) add.findViewById(R.id.et_company_name)).setText("Sky Insurance");
        ((EditText) add.findViewById(R.id.et_company_phone)).setText("95599");
        add.findViewById(R.id.btn_company_add).performClick();
        Screens.waitFor("added", add::isFinishing);
        BookingTest.returnsTo(chooser, adding, add);
        Screens.waitFor("the user's insurer is listed", () -> Screens.shows(chooser, "Sky Insurance"));

        Screens.click(chooser, "Sky Insurance");
        assertTrue("the chooser closes", chooser.isFinishing());
        Screens.waitFor("the car's insurer", () -> Screens.shows(car, "Sky Insurance"));
    }

    /** Scrolls the editor's rows until one shows the text. */
    private static void scrollTo(Activity car, String text) throws InterruptedException {
        RecyclerView rows = car.findViewById(R.id.recyclerView);
        Screens.waitFor("the row " + text, () -> {
            if (!Screens.shows(car, text)) {
                rows.scrollBy(0, rows.getHeight() / 2);
            }
            return Screens.shows(car, text);
        });
    }
}
