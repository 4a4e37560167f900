/*
 * Robolectric test of the mine tab's setup wizard against one backend for the class. It goes from
 * the wizard list to the setup screen, scans a device serial, picks and confirms a car model and
 * installs the device. It then reopens the list, opens the device's details and matches it to
 * another model. The setup and details screens are built with ActivityController, so the test can
 * pass the matching screen's last intent to them through newIntent. The final model is checked in
 * the backend.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.DeviceInfoActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupDeviceActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupWizardActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The setup wizard of the mine tab, in a class (and JVM) of its own: the login module's statics
 * that its screens leave behind keep a later sign-in in the same JVM from completing.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarSetupWizardTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * The mine tab's setup wizard: a device scanned, matched to a car model, its installation
     * confirmed; the wizard lists it, and the device opened from the list is matched to another model. The system hands the finished matching to the setup screen
     * below it (onNewIntent), as its launch mode asks.
     */
    @Test
    public void deviceIsInstalledWithTheWizard() throws Exception {
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        Screens.click(home, "我的");
        Screens.click(home, "设置向导");
        // The intent is kept after its class is checked, so the wizard list can be opened again
        // later from a copy.
        Intent listing = Screens.nextStarted();
        assertEquals(SetupWizardActivity.class.getName(), listing.getComponent().getClassName());
        Activity wizard = Screens.start(listing);
        wizard.findViewById(R.id.btn_submit).performClick();
        // Built with Robolectric.buildActivity rather than Screens.start, so the controller is
        // kept for the newIntent call below.
        ActivityController<SetupDeviceActivity> setupScreen = Robolectric.buildActivity(SetupDeviceActivity.class, Screens.nextStarted()).setup();
        Activity setup = setupScreen.get();
        setup.findViewById(R.id.btn_submit).performClick();
        // The scanned URL carries serial TB2020000001, which the matching screen must then show.
        CarTerminalTest.scan(setup, "https://www.server.example/device?sn=TB2020000001");

        // CarEditTest.pickModel runs the model pick from the setup screen, and the screen that
        // follows is the matching screen.
        CarEditTest.pickModel(setup);
        Activity matching = Screens.start(Screens.nextStarted());
        assertTrue("the device", Screens.shows(matching, "TB2020000001"));
        // The checkbox is ticked before submit to confirm the match.
        matching.findViewById(R.id.checkBox).performClick();
        matching.findViewById(R.id.btn_submit).performClick();
        // The intent the matching screen starts goes to the existing setup screen as a new intent
        // instead of launching another activity.
        setupScreen.newIntent(Screens.nextStarted());
        Screens.idle();
        Screens.waitFor("the model matched", () -> Screens.shows(setup, "大众 朗逸 2019款 1.5L 自动舒适版"));
        // A second submit on the setup screen installs the matched device and finishes the screen.
        setup.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("installed", setup::isFinishing);

        // A copy of the first listing intent reopens the wizard list, which must now show the
        // installed T-Box.
        Activity again = Screens.start(new Intent(listing));
        Screens.waitFor("the wizard lists it", () -> Screens.shows(again, "T-Box"));

        Screens.click(again, "T-Box");
        // Built as a controller for the same reason as the setup screen, so the rematch can be
        // delivered through newIntent.
        ActivityController<DeviceInfoActivity> infoScreen = Robolectric.buildActivity(DeviceInfoActivity.class, Screens.nextStarted()).setup();
        Activity info = infoScreen.get();
        Screens.waitFor("its model", () -> Screens.shows(info, "大众 朗逸 2019款 1.5L 自动舒适版"));
        Screens.click(info, "匹配车型");
        Intent repick = Screens.nextStarted();
        Activity models = Screens.start(repick);
        // Brand, series and model load one after another, so each click waits first for that
        // level's text.
        Screens.waitFor("the brands", () -> Screens.shows(models, "宝马"));
        Screens.click(models, "宝马");
        Screens.waitFor("its series", () -> Screens.shows(models, "X5"));
        Screens.click(models, "X5");
        Screens.waitFor("its models", () -> Screens.shows(models, "2019款 xDrive40i 尊享型M运动套装"));
        Screens.click(models, "2019款 xDrive40i 尊享型M运动套装");
        // The model picker's result goes back to the details screen under the intent that started
        // the picker, and this leads to the rematching screen.
        shadowOf(info).receiveResult(repick, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        Activity rematching = Screens.start(Screens.nextStarted());
        rematching.findViewById(R.id.checkBox).performClick();
        rematching.findViewById(R.id.btn_submit).performClick();
        // The rematch reaches the details screen as a new intent, as it did for the setup screen.
        infoScreen.newIntent(Screens.nextStarted());
        Screens.idle();
        info.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("changed", info::isFinishing);
        // User 1001's first installed terminal must now carry the X5 series, confirming the
        // rematch was saved.
        assertEquals("X5", Cars.get("/rest/terminal/installedTerminals.jhtml?userId=1001").getAsJsonArray("terminals").get(0)
                .getAsJsonObject().getAsJsonObject("seriesData").get("name").getAsString());
    }
}
