package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The health check from the home card's check tile, for a car with an OBD box: the check runs
 * over the fault dictionary the app ships, then lists the car's systems with the faults its
 * terminal reported.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarCheckTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void healthCheckListsFaultsBySystem() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Cars.terminal("1001", carId, "OB2020000001");
        Cars.fault(carId, "P0301", "12");
        Cars.fault(carId, "P0302", "12");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        Screens.waitFor("the car and its terminal's report", () -> Screens.shows(home, "京A12345") && Screens.shows(home, "12.6V"));

        Screens.click(home, "体检");
        Intent started = Screens.nextStarted();
        assertEquals(CarTroubleCheckActivity.class.getName(), started.getComponent().getClassName());
        Activity check = Screens.start(started);
        assertTrue("fault names from the dictionary pass while it runs",
                Screens.show(check).stream().anyMatch(text -> text.matches("P0\\d{3}\\p{IsHan}+.*")));
        for (int i = 0; i < 3 && !Screens.shows(check, "点火系统"); i++) {
            Screens.waitFor("…", () -> true);
            Thread.sleep(9000);
        }
        Screens.waitFor("the result lists the systems", () -> Screens.shows(check, "点火系统"));
        Screens.show(check);
        assertTrue("the ignition system's two faults", Screens.shows(check, "2"));
        assertTrue(Screens.shows(check, "发动机控制系统"));
    }
}
