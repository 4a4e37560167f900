package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Calendar;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarAccountBookAddActivity;
import cn.melsavan.icfw.activity.CarAccountBookAddTypeActivity;
import cn.melsavan.icfw.activity.CarAccountBookDetailActivity;
import cn.melsavan.icfw.activity.MoveCarQRCodeActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Car screens that no code opens but the manifest holds, so the system opens them by their
 * explicit intent: each opened so by driver01, signed in from the start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnlinkedCarScreensTest extends AccountJobs {

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Screens.signIn("driver01", "drive123");
        Screens.home();
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** driver02 holds a move-car code; driver01 binds the platform's code 7001 by scanning it, and it is his. */
    @Test
    public void moveCarCodeIsMine() throws Exception {
        Cars.post("/rest/movecar/moveCar.jhtml", "{\"userId\":\"1002\",\"code\":\"7002\",\"mobile\":\"13800000002\"}");
        Cars.post("/rest/movecar/moveCar.jhtml", "{\"userId\":\"\",\"code\":\"7001\",\"mobile\":\"\"}");
        Activity codes = open(MoveCarQRCodeActivity.class);

        codes.findViewById(R.id.tv_binding).performClick();
        CarTerminalTest.scan(codes, "https://www.server.example/movecar?type=5&id=7001");
        Screens.waitFor("my code", () -> Screens.shows(codes, "code:7001"));
        assertTrue(Screens.shows(codes, "我的挪车电话：13800000001"));
    }

    /** The new entry's types picked on the type screen come back to it; the totals show by type. */
    @Test
    public void accountBookEntryTakesItsTypesAndTheTotalsShow() throws Exception {
        Activity add = open(CarAccountBookAddActivity.class);
        assertTrue(Screens.shows(add, "Alreadychoose0Itemnum"));
        Screens.click(add, "Typestr");
        Intent typing = Screens.nextStarted();
        assertEquals(CarAccountBookAddTypeActivity.class.getName(), typing.getComponent().getClassName());
        Activity types = Screens.start(typing);
        Screens.click(types, "Carwashstr");
        types.findViewById(R.id.tv_right1).performClick();
        shadowOf(add).receiveResult(typing, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        Screens.idle();
        assertTrue(Screens.shows(add, "Alreadychoose1Itemnum"));
        assertTrue("the entry lists the type", Screens.shows(add, "Carwashstr"));

        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CarAccountBookDetailActivity.class));
        assertTrue(Screens.shows(detail, "停车费") && Screens.shows(detail, "4747"));
    }

    /** The finished entry is saved on the platform, for the driver, over TLS. */
    @Test
    public void accountBookEntryIsSavedOnFinish() throws Exception {
        Activity add = open(CarAccountBookAddActivity.class);
        Screens.refusePlainHttp();
        add.findViewById(R.id.tv_right1).performClick();
        Screens.waitFor("the entry is saved", add::isFinishing);
        System.setProperty("http.proxyPort", System.getProperty("https.proxyPort")); // the test's own look at the platform
        assertEquals(1, Cars.get("/rest/car/carMaintains.jhtml?userId=1001").getAsJsonArray("carMaintains").size());
    }

    /** An empty note is refused, and the note screen stays open for it. */
    @Test
    public void emptyNoteKeepsTheNoteScreen() throws Exception {
        Activity add = open(CarAccountBookAddActivity.class);
        Screens.click(add, "Notestr");
        Activity note = Screens.start(Screens.nextStarted());
        note.findViewById(R.id.submit_button).performClick();
        assertFalse(note.isFinishing());
    }

    /** The new entry is dated today; its note, typed on the note screen, stays on it when its types are picked. */
    @Test
    public void accountBookEntryIsDatedTodayAndKeepsItsNote() throws Exception {
        Activity add = open(CarAccountBookAddActivity.class);
        Calendar today = Calendar.getInstance();
        assertTrue(Screens.shows(add, today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH)));
        Screens.click(add, "Notestr");
        Intent noting = Screens.nextStarted();
        Activity note = Screens.start(noting);
        ((EditText) note.findViewById(R.id.feedback_content_edit)).setText("Tyres rotated");
        note.findViewById(R.id.submit_button).performClick();
        shadowOf(add).receiveResult(noting, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        Screens.click(add, "Typestr");
        Intent typing = Screens.nextStarted();
        Activity types = Screens.start(typing);
        Screens.click(types, "Carwashstr");
        types.findViewById(R.id.tv_right1).performClick();
        shadowOf(add).receiveResult(typing, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        Screens.idle();
        assertTrue(Screens.shows(add, "Tyres rotated"));
    }
}
