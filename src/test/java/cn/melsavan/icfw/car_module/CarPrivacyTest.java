/*
 * Robolectric test of a request to see a car, with one backend started before the class's tests
 * and stopped after them. driver02's request is posted straight to the backend. driver01 then
 * follows it in the UI from the home message list to the car messages and the privacy screen, and
 * agrees. The test checks driver02's car list in the backend. tapRow and holds find a list row by
 * its exact text anywhere in the row's view tree, and click it.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;

/**
 * Who may see a car: driver02 asks to see driver01's car; the car message it sends driver01
 * opens the car's privacy, where driver01 lets him, so driver02's list has the car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarPrivacyTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started once per class, not per test, so the tests here share its data.
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void ownerLetsAnApplicantSeeTheCar() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        // The request is posted as user 1002 directly, so the test never signs driver02 in.
        Cars.post("/rest/car/carApply.jhtml", "{\"userId\":\"1002\",\"carId\":\"" + carId + "\",\"type\":\"0\"}");

        // The message list is read after sign-in, although home was opened before it.
        tapRow(home.findViewById(R.id.lv_messageList), "小V车辆");
        Activity messages = Screens.start(Screens.nextStarted());
        String asked = "Xiao Li申请查看车辆：京A12345";
        Screens.waitFor("driver02's application", () -> Screens.shows(messages, asked));
        tapRow(messages.findViewById(R.id.message_list), asked);
        // The started intent's component must be PrivacyActivity before the test launches it.
        Intent opened = Screens.nextStarted();
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        Activity privacy = Screens.start(opened);
        Screens.waitFor("driver02 asks", () -> Screens.shows(privacy, "Xiao Li") && Screens.shows(privacy, "申请查看车辆信息"));
        privacy.findViewById(R.id.privacy_agree).performClick();
        Screens.waitFor("agreed", () -> Screens.shows(privacy, privacy.getString(R.string.alreadyAuthorized)));
        // The first of user 1002's otherCars must be the car just shared, compared by id.
        assertEquals(carId, Cars.get("/rest/car/cars.jhtml?userId=1002").getAsJsonArray("otherCars")
                .get(0).getAsJsonObject().get("id").getAsString());
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(ListView rows, String text) {
        // Each row view is built fresh from the adapter, with no recycled view, so rows off screen
        // are searched too. The first matching row is clicked, with its index passed as both
        // position and id.
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            View view = rows.getAdapter().getView(row, null, rows);
            if (holds(view, text)) {
                rows.performItemClick(view, row, row);
                Screens.idle();
                return;
            }
        }
        // Running out of rows fails the test and names the text that was looked for.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean holds(View view, String text) {
        // Only a TextView whose whole text equals the given text matches, not one that merely
        // contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Searches children depth first, so text nested inside a row layout is still found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
