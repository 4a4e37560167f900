package cn.melsavan.icfw.role;

import android.app.Activity;

import com.melsavan.commonservice.h5.bean.JS_TYPE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.Login;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;

/** The role the app acts under, as accounts sign in and out on one home screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RoleTest {

    @Before
    public void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * The role the home's taps act under follows the account signed in, mid-session too, and is the
     * visitor's again once signed out.
     */
    @Test
    public void theRoleFollowsTheAccountSignedIn() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("rescuer01", "rescue789");
        Screens.click(home, "Onekeyrescue");
        assertEquals(RescueServerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.iv_right2).performClick();
        assertEquals(JS_TYPE.JS_CUSTOM_SERVICE, Screens.nextStarted().getSerializableExtra("type"));

        Screens.click(home, "我的");
        Screens.click(home, "设置");
        Activity settings = Screens.start(Screens.nextStarted());
        Screens.click(settings, "退出登录");
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("signed out", settings::isFinishing);
        Screens.click(home, "首页");
        home.findViewById(R.id.iv_right2).performClick();
        assertEquals(Login.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Screens.signIn("driver01", "drive123");
        Thread.sleep(1000); // the app takes one tap a second
        Screens.click(home, "Onekeyrescue");
        assertEquals(RescueClientActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
