package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalManagerActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import com.zxing.activity.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The terminals of the home title's menu: a device added by scanning its serial number, made the
 * default one, deleted; and one bound to a car and unbound again in the car's editor.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarTerminalTest {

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

    /** Hands the scanner stand-in the code to read, and its answer to the screen that started it. */
    static void scan(Activity starter, String code) throws Exception {
        Intent scanner = Screens.nextStarted();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        Activity capture = Screens.start(new Intent(scanner).putExtra(CaptureActivity.SCAN_TEXT, code));
        shadowOf(starter).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Screens.idle();
    }

    @Test
    public void terminalIsAddedByScanMadeDefaultAndDeleted() throws Exception {
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        home.findViewById(R.id.iv_right1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "设备管理").performClick();
        Intent managing = Screens.nextStarted();
        assertEquals(TerminalManagerActivity.class.getName(), managing.getComponent().getClassName());
        Activity terminals = Screens.start(managing);

        Screens.click(terminals, "添加设备");
        Activity add = Screens.start(Screens.nextStarted());
        add.findViewById(R.id.inputLayout).performClick();
        scan(add, "https://www.server.example/device?sn=TB2020000002");
        Screens.waitFor("the device the serial names", () -> Screens.shows(add, "89860000000000000002"));
        add.findViewById(R.id.submit).performClick();
        Screens.waitFor("added", add::isFinishing);
        Screens.waitFor("my terminals list it", () -> Screens.shows(terminals, "T-Box"));
        assertFalse(Screens.shows(terminals, "默认"));

        Screens.click(terminals, "T-Box");
        Activity info = Screens.start(Screens.nextStarted());
        Screens.waitFor("its details", () -> Screens.shows(info, "TB2020000002"));
        info.findViewById(R.id.default_car_selected_CK).performClick();
        info.findViewById(R.id.submit).performClick();
        Screens.waitFor("saved", info::isFinishing);
        Screens.waitFor("it is the default", () -> Screens.shows(terminals, "默认"));

        Screens.click(terminals, "T-Box");
        Activity again = Screens.start(Screens.nextStarted());
        Screens.waitFor("its details", () -> Screens.shows(again, "TB2020000002"));
        again.findViewById(R.id.tv_right1).performClick();
        Screens.idle();
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("deleted", again::isFinishing);
        Screens.waitFor("the list is empty", () -> !Screens.shows(terminals, "T-Box"));
    }
}
