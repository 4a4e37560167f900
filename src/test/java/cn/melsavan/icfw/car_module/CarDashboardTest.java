package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarDashboardActivity;
import cn.melsavan.icfw.activity.CarDashboardHUDMirrorActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;

/**
 * The dashboard of a car (as a team car's pop-up opens it: carid, userid) shows the meters its
 * terminal reported, and its HUD mode shows them, plain and mirrored.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarDashboardTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void dashboardShowsTheReportedMeters() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Cars.terminal("1001", carId, "TB2020000001");
        Cars.post("/rest/car/carMeter.jhtml", "{\"carId\":\"" + carId + "\",\"speed\":\"60\",\"oil\":\"5.8\",\"totalMiles\":\"12345\"}");
        Screens.signIn("driver01", "drive123");

        Activity dashboard = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CarDashboardActivity.class)
                .putExtra("carid", carId).putExtra("userid", "1001"));
        Screens.waitFor("the mileage and the battery", () -> Screens.shows(dashboard, "12345") && Screens.shows(dashboard, "12.6"));
        dashboard.findViewById(R.id.tv_right1).performClick();
        Activity hud = Screens.start(Screens.nextStarted());
        Screens.waitFor("the HUD's speed", () -> Screens.shows(hud, "60") && Screens.shows(hud, "12345"));
        // the fuel gauge lights as many of its 17 segments as the whole litres of the consumption
        assertEquals(View.VISIBLE, hud.findViewById(R.id.process_05).getVisibility());
        assertEquals(View.INVISIBLE, hud.findViewById(R.id.process_06).getVisibility());
        assertEquals(View.VISIBLE, hud.findViewById(R.id.process_bg_06).getVisibility());

        Screens.click(hud, hud.getString(R.string.cars_hud_mirror));
        Activity mirror = Screens.start(Screens.nextStarted());
        assertEquals(CarDashboardHUDMirrorActivity.class, mirror.getClass());
        Screens.waitFor("the mirrored HUD's speed", () -> Screens.shows(mirror, "60"));
    }
}
