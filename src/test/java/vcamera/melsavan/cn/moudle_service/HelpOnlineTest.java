package vcamera.melsavan.cn.moudle_service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BookingTest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The help centre that the services' "emergency collection" opens (/function/HelpOnlineActivity):
 * the accident screen with its calls, photos and steps, the warning lights and the claim and
 * liability guides, with the shop's insurers, rescue lines and guide pages of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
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

    /** Home, signed in, the home grid's "more" and its "emergency collection": the help centre. */
    private static Activity helpCentre() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        BookingTest.tapService(home, R.string.home_function_emergency_collection);
        Activity help = Screens.start(Screens.nextStarted());
        Screens.waitFor("the help centre's guides are loaded",
                () -> ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(help, "mPresenter"), "getmResponse") != null);
        return help;
    }

    /** The help centre's accident help, once the shop's insurers are shown. */
    private static Activity accidentHelp() throws Exception {
        Activity help = helpCentre();
        Screens.click(help, "Service helponlinemainactivity accident");
        Activity accident = Screens.start(Screens.nextStarted());
        Screens.waitFor("the shop's insurers", () -> Screens.shows(accident, "Sunshine Insurance: 95510"));
        return accident;
    }

    @Test
    public void accidentHelpCallsTheChosenInsurerTheAmbulanceAndTakesPhotos() throws Exception {
        Activity accident = accidentHelp();
        Screens.waitFor("the shop's rescue line", () -> Screens.shows(accident, "Test Car Service Store: 010-00000002"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);

        accident.findViewById(R.id.insuranceNameList).performClick();
        Screens.idle();
        Dialog choice = Screens.dialog();
        tapWheelRow(choice, "Peace Insurance");
        choice.findViewById(R.id.alert_ok).performClick();
        Screens.idle();
        Screens.click(accident, "Peace Insurance: 95511");
        assertEquals("tel:95511", Screens.nextStarted().getDataString());

        Screens.click(accident, "Ambulancestr: 120");
        Intent ambulance = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, ambulance.getAction());
        assertEquals("tel:120", ambulance.getDataString());
        Screens.click(accident, "Test Car Service Store: 010-00000002");
        assertEquals("tel:010-00000002", Screens.nextStarted().getDataString());

        Screens.click(accident, "Take photos of the scene");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.nextStarted().getAction());

        accident.findViewById(R.id.seriousAccImg).performClick();
        Screens.idle();
        assertFalse("the steps fold away", Screens.shows(accident, "2. Call 120 for the injured and the traffic police."));
    }

    @Test
    public void accidentHelpCallsTheTrafficPoliceOn122() throws Exception {
        Activity accident = accidentHelp();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.click(accident, "Trafficpolicestr: 122");
        assertEquals("tel:122", Screens.nextStarted().getDataString());
    }

    @Test
    public void warningLightClaimAndLiabilityGuidesOpenTheirPages() throws Exception {
        Activity help = helpCentre();
        Screens.click(help, "Service helponlinemainactivity warninglight");
        Activity lights = Screens.start(Screens.nextStarted());
        Screens.click(lights, "油量指示灯");
        assertGuide("油量指示灯", "https://www.server.example/upload/guide/indicator-06.html");

        Screens.click(help, "Service helponlinemainactivity claim");
        Activity claim = Screens.start(Screens.nextStarted());
        Screens.click(claim, "Service insuranceinfoactivity flow");
        assertGuide("Service insuranceinfoactivity flow", "https://www.server.example/upload/guide/claim-flow.html");

        Screens.click(help, "Service helponlinemainactivity duty");
        assertGuide("Service helponlinemainactivity duty", "https://www.server.example/upload/guide/liability.html");
    }

    /** The next screen is the guide page with the title, its web view loading the page's address. */
    private static void assertGuide(String title, String url) throws Exception {
        Activity page = Screens.start(Screens.nextStarted());
        assertTrue(Screens.shows(page, title));
        WebView web = page.findViewById(R.id.webView);
        Screens.waitFor("the page loads", () -> url.equals(Shadows.shadowOf(web).getLastLoadedUrl()));
    }

    /** A tap on the wheel's row with the text, as a finger would give it. */
    private static void tapWheelRow(Dialog dialog, String text) {
        View wheel = dialog.findViewById(R.id.WheelView1);
        View row = Screens.find(wheel, text);
        while (row.getParent() != wheel) {
            row = (View) row.getParent();
        }
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        Screens.idle();
    }

    /**
     * The accident screen rebuilt from its saved state, as after its process ended, while its insurer
     * wheel showed: the wheel, whose choice would reach no screen, is closed, and the new screen's chooses.
     */
    @Test
    public void insurerWheelClosesWhenTheAccidentScreenIsRestored() throws Exception {
        Activity accident = accidentHelp();
        accident.findViewById(R.id.insuranceNameList).performClick();
        Screens.idle();
        Bundle saved = new Bundle();
        ((ActivityController<?>) ReflectionHelpers.getField(Shadows.shadowOf(accident), "controller"))
                .pause().stop().saveInstanceState(saved).destroy();

        ActivityController<? extends Activity> restored = Robolectric.buildActivity(accident.getClass(), accident.getIntent());
        try {
            Activity again = restored.setup(saved).get();
            Screens.idle();
            assertNull("no wheel shows", Screens.dialog());
            Screens.waitFor("the shop's insurers", () -> Screens.shows(again, "Sunshine Insurance: 95510"));
            again.findViewById(R.id.insuranceNameList).performClick();
            Screens.idle();
            Dialog choice = Screens.dialog();
            tapWheelRow(choice, "Peace Insurance");
            choice.findViewById(R.id.alert_ok).performClick();
            Screens.idle();
            assertTrue(Screens.shows(again, "Peace Insurance: 95511"));
        } finally {
            restored.destroy();
        }
    }
}
