/*
 * Robolectric tests of the home card, run against a backend started with port 0 and used as the
 * proxy for each test, with the login manager reset to signed out before each test and the backend
 * stopped after it. Each test seeds cars, terminals or terminal reports through Cars, signs
 * driver01 in and opens home through Screens. It then taps views and waits on what the screen
 * shows, or on the commands the backend recorded for the car.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home card of the signed-in driver's current car: its live state as the car's terminal
 * reports it, switching car, the remote-control tiles, finding the car and cancelling an SOS.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarHomeTest {

    @Before
    public void startSignedOut() throws Exception {
        // Each test starts a backend of its own and routes the app's traffic through it as the
        // proxy, so one test's seeded cars do not reach the next.
        Backend.useAsProxy(Backend.start(0));
        // Nulling the singleton's static instance before logout drops any login manager an earlier
        // test in this JVM left behind.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        // Prints Robolectric's captured log to standard out, so the app's log lines appear beside
        // the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** driver01 with a car (京A12345) whose T-Box is bound; returns the car's id. */
    private static String carWithTerminal() throws Exception {
        // The car belongs to user 1001. The terminal call needs the id this call returns, so the
        // car must exist before its terminal.
        String carId = Cars.car("1001", "京A12345");
        Cars.terminal("1001", carId, "TB2020000001");
        return carId;
    }

    /** driver01 signed in, the app started. */
    private static Activity home() throws Exception {
        // Sign-in comes before home opens, so home loads already signed in.
        Screens.signIn("driver01", "drive123");
        return Screens.home();
    }

    @Test
    public void homeCardShowsTheCurrentCarsStateAndSwitchesCar() throws Exception {
        String first = carWithTerminal();
        // A second car for the same user, with no terminal, gives the car list something to switch
        // to.
        Cars.car("1001", "京B55555");
        // The state is reported before home opens, so the card's first load already carries it.
        Cars.report(first, "3", "1");
        Activity home = home();

        // The first car, the one with the terminal, is the card's starting car. Its plate and
        // battery are asserted only after its door text has appeared.
        Screens.waitFor("the first car's open doors", () -> Screens.shows(home, "右前车门未关、左前车门未关、右后车门未关、左后车门未关"));
        assertTrue("its plate in the title", Screens.shows(home, "京A12345"));
        assertTrue("its battery", Screens.shows(home, "12.6V"));

        Screens.click(home, "京A12345");
        // Tapping the plate opens a popup, taken here as the application's latest popup window,
        // and the test searches it for the second plate.
        PopupWindow cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View second = Screens.find(cars.getContentView(), "京B55555");
        assertNotNull("the car list offers the second car", second);
        second.performClick();
        // Both conditions are needed: the plate proves the switch happened, and an empty tv_state
        // proves the card kept none of the first car's state.
        Screens.waitFor("the second car, with no terminal, shows no state", () -> Screens.shows(home, "京B55555")
                && ((TextView) home.findViewById(R.id.tv_state)).getText().length() == 0);
        Screens.show(home);
    }

    @Test
    public void controlTileLocksAndUnlocksTheCar() throws Exception {
        carWithTerminal();
        Activity home = home();
        // the lock tile offers to unlock the locked car
        Screens.tapTile(home, "开锁");
        // The toast text is asserted straight after the tap, with no wait before it.
        assertEquals("正在发送开锁指令", ShadowToast.getTextOfLatestToast());
        // The wait needs the state text and the tile's new label together, so it sees both the
        // car's report and the tile turning to the opposite command.
        Screens.waitFor("the car reports it is unlocked", () -> Screens.shows(home, "车门未锁") && Screens.shows(home, "关锁"));

        Screens.tapTile(home, "启动");
        // The expected text pairs the running engine with the doors still unlocked, so this step
        // relies on the unlock before it.
        Screens.waitFor("the engine runs", () -> Screens.shows(home, "未熄火、车门未锁") && Screens.shows(home, "熄火"));
    }

    @Test
    public void findCarSendsTheFlashCommand() throws Exception {
        String carId = carWithTerminal();
        Activity home = home();
        // The click needs the button on screen, so the test first waits for its label.
        Screens.waitFor("the find-car button", () -> Screens.shows(home, "寻车"));

        Screens.click(home, "寻车");
        // Success is read from the backend, not the screen: exactly one command recorded for the
        // car, and its type is 13.
        Screens.waitFor("the find-car command (13) reaches the car's terminal", () -> {
            JsonArray sent = controls(carId);
            return sent.size() == 1 && "13".equals(sent.get(0).getAsJsonObject().get("type").getAsString());
        });
    }

    /** The commands the platform took for the car's terminal. */
    private static JsonArray controls(String carId) {
        // The IOException is rethrown unchecked, so this method can be called inside the waitFor
        // condition lambda.
        try {
            return Cars.get("/rest/carstate/controls.jhtml?carId=" + carId).getAsJsonArray("controls");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void sosAlarmIsCancelled() throws Exception {
        // The report is seeded before home opens, and the test expects it to raise the SOS icon.
        Cars.report(carWithTerminal(), "7", "1");
        Activity home = home();
        View sos = home.findViewById(R.id.iv_sos);
        // isShown is true only once the view and every ancestor are visible, so the wait also
        // covers the card being shown.
        Screens.waitFor("the SOS alarm shows", sos::isShown);

        sos.performClick();
        // Runs the pending work from the click, so the dialog exists before it is looked up.
        Screens.idle();
        View confirm = Screens.find(Screens.dialog().getWindow().getDecorView(), "立即取消");
        assertNotNull("the dialog asks to cancel the alarm", confirm);
        confirm.performClick();
        // The same view reference is checked until it is no longer shown.
        Screens.waitFor("the alarm is cleared", () -> !sos.isShown());
    }

    /** The schedule tile lists the car's engine starts; a new one is saved with a 15-minute run. */
    @Test
    public void engineStartIsScheduledWithItsDuration() throws Exception {
        carWithTerminal();
        Activity home = home();
        // The schedule tile is tapped only once the battery text shows, that is, once the card has
        // the terminal's report.
        Screens.waitFor("the car's terminal reports", () -> Screens.shows(home, "12.6V"));
        Screens.tapTile(home, "预约");
        // The tile only starts an intent. The test takes that intent and launches the schedule
        // list itself.
        Activity list = Screens.start(Screens.nextStarted());
        Screens.waitFor("no appointment yet", () -> Screens.shows(list, "您还没有预约"));

        ((View) ReflectionHelpers.getField(list, "iv_right1")).performClick();
        Activity appointment = Screens.start(Screens.nextStarted());
        appointment.findViewById(R.id.relativeLayout).performClick();
        // The picking intent is kept so that the picker's result can be returned to the
        // appointment screen under it.
        Intent picking = Screens.nextStarted();
        Activity durations = Screens.start(picking);
        Screens.click(durations, "15分钟");
        durations.findViewById(R.id.tv_right1).performClick();
        // The duration picker's result code and intent go back to the appointment screen as the
        // answer to the picking intent.
        shadowOf(appointment).receiveResult(picking, shadowOf(durations).getResultCode(), shadowOf(durations).getResultIntent());
        Screens.idle();
        assertTrue(Screens.shows(appointment, "15分钟"));
        appointment.findViewById(R.id.btn).performClick();
        // Saving finishes the appointment screen. The list, still alive beneath it, must then show
        // the new 15-minute entry.
        Screens.waitFor("saved", appointment::isFinishing);
        Screens.waitFor("the list shows it", () -> Screens.shows(list, "15分钟"));
    }
}
