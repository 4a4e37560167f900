/*
 * Robolectric tests of a user's terminals, run with a screen height of 1200dp, each with its own
 * backend and a login manager reset to signed out. One test adds a T-Box by scan from the title
 * menu, makes it the default and deletes it. Another binds a terminal to a car in the car editor
 * and unbinds it. The last switches on a terminal setting, sets it and saves it. scan, shared with
 * the other car tests, answers the scanner the caller started. The binding and configuration
 * screens' results are passed back by hand with receiveResult, and each outcome is checked in the
 * backend.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.CarTerminalConfigActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.TerminalBindingActivity;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import com.zxing.activity.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The terminals of the home title's menu: a device added by scanning its serial number, made the
 * default one, deleted; and one bound to a car and unbound again in the car's editor. The screen
 * is tall enough for all the editor's groups.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1200dp")
public class CarTerminalTest {

    @Before
    public void startSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // The static instance is dropped and logout called, so no signed-in user from an earlier
        // test survives.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** Hands the scanner stand-in the code to read, and its answer to the screen that started it. */
    static void scan(Activity starter, String code) throws Exception {
        // The caller must already have started the scanner. The next started intent is checked to
        // be CaptureActivity.
        Intent scanner = Screens.nextStarted();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // A copy of the scanner intent, with the code added under SCAN_TEXT, launches the capture
        // screen and leaves the original intent unchanged.
        Activity capture = Screens.start(new Intent(scanner).putExtra(CaptureActivity.SCAN_TEXT, code));
        // The capture screen's result code and intent go back to the starter under the original
        // intent, as if the scan had returned from startActivityForResult.
        shadowOf(starter).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Idling lets the starter handle the result before the caller inspects its screen.
        Screens.idle();
    }

    @Test
    public void terminalIsAddedByScanMadeDefaultAndDeleted() throws Exception {
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        // The title's right icon opens the popup menu, and its device-management entry must start
        // TerminalManagerActivity.
        home.findViewById(R.id.iv_right1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "设备管理").performClick();
        Intent managing = Screens.nextStarted();
        assertEquals(TerminalManagerActivity.class.getName(), managing.getComponent().getClassName());
        Activity terminals = Screens.start(managing);

        Screens.click(terminals, "添加设备");
        Activity add = Screens.start(Screens.nextStarted());
        // Tapping the input layout starts the scanner that scan then answers.
        add.findViewById(R.id.inputLayout).performClick();
        scan(add, "https://www.server.example/device?sn=TB2020000002");
        // Serial TB2020000002 must lead the add screen to show 89860000000000000002 before the
        // test submits.
        Screens.waitFor("the device the serial names", () -> Screens.shows(add, "89860000000000000002"));
        add.findViewById(R.id.submit).performClick();
        Screens.waitFor("added", add::isFinishing);
        Screens.waitFor("my terminals list it", () -> Screens.shows(terminals, "T-Box"));
        // A newly added terminal is not marked as the default.
        assertFalse(Screens.shows(terminals, "默认"));

        Screens.click(terminals, "T-Box");
        Activity info = Screens.start(Screens.nextStarted());
        Screens.waitFor("its details", () -> Screens.shows(info, "TB2020000002"));
        // The default checkbox is ticked and saved. This finishes the details screen, and the list
        // then marks the terminal as the default.
        info.findViewById(R.id.default_car_selected_CK).performClick();
        info.findViewById(R.id.submit).performClick();
        Screens.waitFor("saved", info::isFinishing);
        Screens.waitFor("it is the default", () -> Screens.shows(terminals, "默认"));

        Screens.click(terminals, "T-Box");
        Activity again = Screens.start(Screens.nextStarted());
        Screens.waitFor("its details", () -> Screens.shows(again, "TB2020000002"));
        // The details screen's right title button opens a confirm dialog, and confirming it
        // deletes the terminal and finishes the screen.
        again.findViewById(R.id.tv_right1).performClick();
        Screens.idle();
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("deleted", again::isFinishing);
        // Deleting the only terminal leaves the list with no T-Box row.
        Screens.waitFor("the list is empty", () -> !Screens.shows(terminals, "T-Box"));
    }

    /** Opens the car's editor from the car list and its terminal binding screen. */
    private static Activity binding(Activity list) throws Exception {
        // The car is opened by its plate, the one the test seeds.
        Screens.click(list, "京A12345");
        Activity edit = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's rows", () -> Screens.shows(edit, "京A12345"));
        // The device group is opened by its title before CarEditTest.row is called, and the
        // binding screen it starts is taken by the caller as the next started intent.
        Screens.click(edit, edit.getString(CarInfoDefine.CarInfoEnum.DeviceInfo.getResID()));
        CarEditTest.row(edit, CarInfoDefine.CarInfoEnum.TerminalInfo);
        return edit;
    }

    /** Leaves the binding screen with the back key and hands its terminals to the editor, which saves the car. */
    private static void saveWith(Activity edit, Intent bindingIntent, Activity bind) {
        // The back key is what leaves the binding screen with its result. That result is handed to
        // the editor under the intent that started the binding screen.
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(edit).receiveResult(bindingIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The editor's save button saves the car with the terminals it was just given.
        edit.findViewById(R.id.btn).performClick();
    }

    @Test
    public void terminalIsBoundToACarAndUnbound() throws Exception {
        // The car is seeded with no terminal, so the first binding adds one.
        String carId = Cars.car("1001", "京A12345");
        Activity list = CarEditTest.carList();
        Screens.waitFor("the car", () -> Screens.shows(list, "京A12345"));

        Activity edit = binding(list);
        Intent bindingIntent = Screens.nextStarted();
        assertEquals(TerminalBindingActivity.class.getName(), bindingIntent.getComponent().getClassName());
        Activity bind = Screens.start(bindingIntent);
        bind.findViewById(R.id.inputLayout).performClick();
        // Here the scanned code is a bare serial, not a URL.
        scan(bind, "TB2020000001");
        Screens.waitFor("the device", () -> Screens.shows(bind, "89860000000000000001"));
        bind.findViewById(R.id.submit).performClick();
        saveWith(edit, bindingIntent, bind);
        Screens.waitFor("saved with it", edit::isFinishing);
        // The first of the car's terminals in the backend must carry the scanned number.
        assertEquals("TB2020000001", Cars.get("/rest/car/carAbilities.jhtml?carId=" + carId).getAsJsonArray("terminals")
                .get(0).getAsJsonObject().get("number").getAsString());

        // The editor is reopened from the same list to unbind.
        Activity again = binding(list);
        Intent unbindingIntent = Screens.nextStarted();
        Activity unbind = Screens.start(unbindingIntent);
        Screens.waitFor("the bound device", () -> Screens.shows(unbind, "TB2020000001"));
        unbind.findViewById(R.id.unBind).performClick();
        Screens.idle();
        // Unbinding asks for confirmation in a dialog, and the device leaves the screen only after
        // confirming.
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("unbound", () -> !Screens.shows(unbind, "TB2020000001"));
        saveWith(again, unbindingIntent, unbind);
        Screens.waitFor("saved without it", again::isFinishing);
        // Once the car is saved without the terminal, the backend lists none for it.
        assertEquals(0, Cars.get("/rest/car/carAbilities.jhtml?carId=" + carId).getAsJsonArray("terminals").size());
    }

    /** A T-Box with settings: its details open the configuration, a setting switched on and set there, then saved. */
    @Test
    public void terminalIsConfigured() throws Exception {
        // The terminal is seeded already bound to a car of user 1001, so no add flow is needed.
        Cars.terminal("1001", Cars.car("1001", "京A12345"), "TB2020000002");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        home.findViewById(R.id.iv_right1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "设备管理").performClick();
        Activity terminals = Screens.start(Screens.nextStarted());
        Screens.waitFor("my terminals", () -> Screens.shows(terminals, "T-Box"));
        Screens.click(terminals, "T-Box");
        Activity info = Screens.start(Screens.nextStarted());
        Screens.waitFor("its details", () -> Screens.shows(info, "TB2020000002"));

        // The configuration row must start CarTerminalConfigActivity, and the intent is kept for
        // returning its result.
        info.findViewById(R.id.terminalConfigurationLayout).performClick();
        Intent configuring = Screens.nextStarted();
        assertEquals(CarTerminalConfigActivity.class.getName(), configuring.getComponent().getClassName());
        Activity config = Screens.start(configuring);
        Screens.click(config, "智能辅助");
        // The switch is reached from the setting's label, because the label's parent row holds the
        // slide_switch.
        View lockDelay = Screens.find(config.getWindow().getDecorView(), "自动落锁延时");
        ((View) lockDelay.getParent()).findViewById(R.id.slide_switch).performClick();
        // Idling after switching on lets the delay options show before 15S is picked.
        Screens.idle();
        Screens.click(config, "15S");
        // Back leaves the configuration screen with its result. That result goes to the details
        // screen under the configuring intent, and submit then saves it.
        config.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(info).receiveResult(configuring, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
        info.findViewById(R.id.submit).performClick();
        Screens.waitFor("saved", info::isFinishing);

        // The first capacity data of the first capacity of user 1001's first terminal is expected
        // to be the setting changed above.
        JsonObject setting = Cars.get("/rest/terminal/myTerminals.jhtml?userId=1001").getAsJsonArray("terminals").get(0).getAsJsonObject()
                .getAsJsonArray("terminalCapacities").get(0).getAsJsonObject().getAsJsonArray("capacityData").get(0).getAsJsonObject();
        // closed false and value 15 are what switching the setting on and picking 15S must save.
        assertEquals("false", setting.get("closed").getAsString());
        assertEquals("15", setting.get("value").getAsString());
    }
}
