package cn.melsavan.icfw.user_module;

import android.app.Dialog;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The rate prompt: the home screen, opened on three days in a row, asks the user to rate the app
 * (15 seconds after it opens). The home screen's package reads the time of Robolectric's clock, so
 * that the test can let the days pass.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "cn.melsavan.icfw.home.mvp.ui")
public class RateAppPromptTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void thirdDayInARowAsksForARating() throws Exception {
        Screens.home();
        awaitRateCheck(() -> false);
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitRateCheck(() -> false);
        // a second opening on a day keeps the days in a row
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitRateCheck(() -> false);
        assertFalse("no prompt on the second day", prompted());

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitRateCheck(RateAppPromptTest::prompted);
        Dialog prompt = Screens.dialog();
        assertNotNull("the rating prompt", prompt);
        Screens.show(prompt);
        assertNotNull(Screens.find(prompt.getWindow().getDecorView(), "去评分"));
    }

    private static boolean prompted() {
        Dialog dialog = Screens.dialog();
        return dialog != null && Screens.find(dialog.getWindow().getDecorView(), "忽略") != null;
    }

    /** The home screen checks 15 seconds after it opens: lets the main looper run until then (or the condition). */
    private static void awaitRateCheck(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 170 && !done.getAsBoolean(); i++) {
            Screens.idle();
            Thread.sleep(100);
        }
        Screens.idle();
    }
}
