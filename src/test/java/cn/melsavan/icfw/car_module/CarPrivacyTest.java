package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;

/**
 * Who may see a car: driver02 asked to see driver01's car; driver01 opens the car's privacy (as
 * the car message of the application opens it) and lets him, so driver02's list has the car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarPrivacyTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void ownerLetsAnApplicantSeeTheCar() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Cars.post("/rest/car/carApply.jhtml", "{\"userId\":\"1002\",\"carId\":\"" + carId + "\",\"type\":\"0\"}");
        Screens.signIn("driver01", "drive123");

        Activity privacy = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("carId", carId));
        Screens.waitFor("driver02 asks", () -> Screens.shows(privacy, "Xiao Li") && Screens.shows(privacy, "申请查看车辆信息"));
        privacy.findViewById(R.id.privacy_agree).performClick();
        Screens.waitFor("agreed", () -> Screens.shows(privacy, privacy.getString(R.string.alreadyAuthorized)));
        assertEquals(carId, Cars.get("/rest/car/cars.jhtml?userId=1002").getAsJsonArray("otherCars")
                .get(0).getAsJsonObject().get("id").getAsString());
    }
}
