/*
 * Robolectric tests of codes scanned from the home title's menu. Each test gets its own backend
 * and a login manager reset to signed out, and the backend is stopped after it. scan opens the
 * menu, picks the scan entry and uses CarTerminalTest.scan to return the code to home as the
 * scanner's result. Each test then checks what the app does with its code: the owner's phone
 * dialog and dial intent, or the robot sign-in dialog and toast.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Codes scanned from the home title's menu: a move-car code calls its owner, a reception robot's
 * code signs the driver in there.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarScanTest {

    @Before
    public void startSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // Dropping the static instance and logging out leaves no user from an earlier test in the
        // login manager.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** Taps the title's menu, its scan entry, and hands the scanner stand-in the code to read. */
    static void scan(Activity home, String code) throws Exception {
        // The title's right icon opens the popup menu, fetched as the application's latest popup
        // window.
        home.findViewById(R.id.iv_right1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "扫一扫").performClick();
        // The scan entry must have started the scanner, and CarTerminalTest.scan checks this
        // before answering with the code.
        CarTerminalTest.scan(home, code);
    }

    @Test
    public void moveCarCodeCallsTheOwner() throws Exception {
        // Registers move-car code MC0001 for user 1002 with this phone number, so the scanned code
        // has an owner to call.
        Cars.post("/rest/movecar/moveCar.jhtml", "{\"userId\":\"1002\",\"code\":\"MC0001\",\"mobile\":\"13800000002\"}");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();

        // The id MC0001 in the scanned URL matches the code registered above.
        scan(home, "https://www.server.example/movecar?type=5&id=MC0001&shopId=2001");
        // dialog() is checked for null first because the dialog may not exist yet while the wait
        // runs.
        Screens.waitFor("the owner's phone", () -> Screens.dialog() != null
                && Screens.find(Screens.dialog().getWindow().getDecorView(), "电话：13800000002") != null);
        Screens.find(Screens.dialog().getWindow().getDecorView(), "呼叫").performClick();
        Intent call = Screens.nextStarted();
        // ACTION_DIAL with a tel: URI opens the dialer with the number and does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void robotCodeSignsInAtTheReception() throws Exception {
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();

        scan(home, "https://www.server.example/reception?type=7&id=RB0001");
        // The ask dialog is expected straight after the scan, with no wait.
        Dialog ask = Screens.dialog();
        assertNotNull("asks to sign in at the robot", ask);
        View confirm = ask.findViewById(R.id.tv_confirm);
        confirm.performClick();
        // The toast text is the only sign of the sign-in that is checked.
        Screens.waitFor("signed in there", () -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
