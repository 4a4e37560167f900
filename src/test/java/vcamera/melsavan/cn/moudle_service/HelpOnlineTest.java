package vcamera.melsavan.cn.moudle_service;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpOnlineTest {

    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void helpCentre() throws Exception {
        ShadowLog.stream = System.out;
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/function/HelpOnlineActivity").navigation(home);
        Activity help = Screens.start(Screens.nextStarted());
        Screens.waitFor("loaded", () -> Screens.shows(help, "Service helponlinemainactivity warninglight"));
        Screens.show(help);
        Screens.click(help, "Service helponlinemainactivity warninglight");
        Activity lights = Screens.start(Screens.nextStarted());
        Screens.click(lights, "ABS指示灯");
        Activity page = Screens.start(Screens.nextStarted());
        Screens.click(help, "Service helponlinemainactivity accident");
        Activity accident = Screens.start(Screens.nextStarted());
        Screens.waitFor("insurers", () -> Screens.shows(accident, "Sunshine Insurance: 95510"));
        Screens.click(help, "Service helponlinemainactivity claim");
        Activity claim = Screens.start(Screens.nextStarted());
        Screens.click(help, "Service helponlinemainactivity duty");
        Activity duty = Screens.start(Screens.nextStarted());
    }
}
