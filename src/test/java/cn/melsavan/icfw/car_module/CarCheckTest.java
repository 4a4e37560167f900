package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarRemindActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.ui.RadialProgressWidget;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;

/**
 * The health check from the home card's check tile, for a car with an OBD box: the check runs
 * over the fault dictionary the app ships, then lists the car's systems with the faults its
 * terminal reported.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarCheckTest {

    @Before
    public void startSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** driver01's home with his car (an OBD box bound), once its terminal has reported. */
    static Activity home(String carId) throws Exception {
        Cars.terminal("1001", carId, "OB2020000001");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        Screens.waitFor("the car and its terminal's report", () -> Screens.shows(home, "京A12345") && Screens.shows(home, "12.6V"));
        return home;
    }

    /** The home's check of a car checked a moment ago: the prompt to switch ACC on confirmed, the result shown. */
    public static Activity recentCheck(Activity home) throws Exception {
        Screens.tapTile(home, "体检");
        Screens.waitFor("the prompt to switch ACC on", () -> Screens.dialog() != null);
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Activity check = Screens.start(Screens.nextStarted());
        Screens.waitFor("the result", () -> Screens.shows(check, "车辆保险"));
        return check;
    }

    @Test
    public void healthCheckListsFaultsBySystem() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Cars.fault(carId, "P0301", "12");
        Cars.fault(carId, "P0302", "12");
        Activity home = home(carId);

        Screens.tapTile(home, "体检");
        Intent started = Screens.nextStarted();
        assertEquals(CarTroubleCheckActivity.class.getName(), started.getComponent().getClassName());
        Activity check = Screens.start(started);
        RecyclerView rows = check.findViewById(R.id.lv_check_list);
        Screens.waitFor("fault names from the dictionary pass while it runs", () -> rows.getChildCount() > 0
                && ((TextView) rows.getChildAt(0).findViewById(R.id.check_text)).getText().toString().matches("P0\\d{3}\\p{IsHan}+.*"));
        RadialProgressWidget score = check.findViewById(R.id.check_radial_view);
        Screens.waitFor("the check runs half its course", () -> score.getCurrentValue() >= 50);
        Screens.waitFor("the check runs its course", () -> score.getCurrentValue() >= 99 || Screens.shows(check, "点火系统"));
        Screens.waitFor("the result lists the systems", () -> Screens.shows(check, "点火系统"));
        Screens.show(check);
        assertEquals("the ignition system's two faults", "2", count(check, "点火系统"));
        assertEquals("the engine's none", "", count(check, "发动机控制系统"));
        assertEquals("five points off a fault", 90, score.getCurrentValue());
    }

    /** The count that the result's row of the system shows. */
    private static String count(Activity check, String system) {
        View row = (View) Screens.find(check.getWindow().getDecorView(), system).getParent();
        return ((TextView) row.findViewById(R.id.check_trouble_item_small_text)).getText().toString();
    }

    /**
     * Checked a minute ago, the car's check answers at once (after the ACC prompt); its insurance
     * runs out in ten days: the check lists it as due, and its reminder shows the end date.
     */
    @Test
    public void insuranceReminderShowsItsEndDate() throws Exception {
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        String carId = Cars.post("/rest/car/car.jhtml", "{\"userId\":\"1001\",\"car\":{\"plateNumber\":\"京A12345\"},"
                + "\"carInsurance\":{\"policyExpiryDate\":\"" + end + "\"}}").get("id").getAsString();
        Activity home = home(carId);
        Cars.post("/rest/car/carCheck.jhtml", "{\"carId\":\"" + carId + "\"}");

        Screens.click(recentCheck(home), "车辆保险");
        Intent remind = Screens.nextStarted();
        assertEquals(CarRemindActivity.class.getName(), remind.getComponent().getClassName());
        Activity reminder = Screens.start(remind);
        Screens.waitFor("the insurance's end", () -> Screens.shows(reminder, end));
    }
}
