/*
 * Follows two launches from the launcher intent in one application, against a backend started once
 * for the class. The first launch must show the splash with its agreement dialog, then the guide,
 * then MainActivity. The second launch must skip the dialog. Its started intents are followed
 * until one names MainActivity.
 */
package cn.melsavan.icfw.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.module_login.mvp.ui.activity.GuideActivity;
import cn.melsavan.module_login.mvp.ui.activity.LogoSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The start: Robolectric creates the manifest's application, the launcher activity is started, and
 * the screens the app opens are followed, each printed and saved as a PNG under target/screens.
 * The app's server addresses reach the backend stand-in through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {

    /**
     * The backend is static and set up once, since the single test needs it across both launches.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void firstStartAgreesAndGuidesToHomeThenSecondStartGoesHome() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity splash = Screens.start(launcher);
        assertEquals(LogoSplashActivity.class, splash.getClass());
        Dialog agreement = Screens.dialog();
        assertNotNull("the agreement dialog on first run", agreement);
        // Showing the dialog prints it and saves its picture before the click dismisses it.
        Screens.show(agreement);
        agreement.findViewById(R.id.alert_ok).performClick();

        Activity guide = Screens.start(Screens.nextStarted());
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_Immediate).performClick();

        Activity home = Screens.start(Screens.nextStarted());
        assertEquals(MainActivity.class, home.getClass());

        Activity again = Screens.start(launcher);
        assertEquals(LogoSplashActivity.class, again.getClass());
        assertNull("no agreement once it was accepted", Screens.dialog());
        Intent next = Screens.nextStarted();
        // Any screens between the splash and home are started in order. next becomes null once
        // thirty seconds pass with no further start, and the assertion below reports that.
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            Screens.start(next);
            next = Screens.nextStarted();
        }
        assertNotNull("the second start reaches the home screen", next);
        Screens.start(next);
    }
}
