package cn.melsavan.icfw.btTerminal;

import android.app.Activity;
import android.app.Dialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import cn.melsavan.icfw.btTerminal.manager.BtTerminalManager;
import cn.melsavan.icfw.btTerminal.terminal.BtTerminal;
import cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth.TBoxDataEvent;
import cn.melsavan.icfw.btTerminal.terminal.TboxTerminal;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import device.TBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Checking a T-Box over Bluetooth: once the bound T-Box of driver01's car connects, its stored
 * trouble codes are read (history, confirmed, pending), the platform records the check and the
 * screen shows the codes the platform answers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TboxCheckTest {

    @Before
    public void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // each test starts the app anew: no sign-in, router context or terminal of the one before
        BtTerminalManager.getInstance().unregister();
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        // Robolectric gives each test a new application, so ARouter's context is pointed at the
        // current one rather than a previous test's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        // Stopped after each test, matching the per-test start, so every test gets its own
        // backend.
        Backend.stop();
    }

    @Test
    public void connectedTboxIsCheckedForItsTroubleCodes() throws Exception {
        TBox tbox = new TBox();
        tbox.fault(0x0301, 0x08);   // P0301, history
        tbox.fault(0xC100, 0x80);   // U0100, confirmed
        tbox.fault(0x0420, 0x00);   // P0420, status of none of the three kinds
        Dialog result = check(tbox);
        Screens.show(result);
        // The result lists only the history and confirmed codes, joined by a newline; P0420 has a
        // status of none of the three kinds, so it is absent.
        assertNotNull(Screens.find(result.getWindow().getDecorView(), "P0301\nU0100"));
    }

    @Test
    public void aZeroCodeRecordDoesNotStopTheCheck() throws Exception {
        TBox tbox = new TBox();
        tbox.fault(0x0000, 0x08);   // a zero record, history
        tbox.fault(0x0301, 0x08);   // P0301, history
        tbox.fault(0xC100, 0x80);   // U0100, confirmed
        // The zero record comes first, so if it ended the reading, neither later code would appear
        // in the expected text.
        assertNotNull(Screens.find(check(tbox).getWindow().getDecorView(), "P0301\nU0100"));
    }

    /** What the T-Box terminal tells the app's subscribers. */
    public static class Posted {
        /**
         * A thread-safe list, because events are added while the test thread polls its size in
         * waitFor.
         */
        final List<String> types = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TBoxDataEvent event) {
            types.add(String.valueOf(event.getMsgeType()));
        }
    }

    @Test
    public void aStartedDataFlowCanBeStopped() throws Exception {
        // the T-Box answers each data flow request (command 0x17) with success (0xF1)
        List<Integer> requests = new CopyOnWriteArrayList<>();
        BtRadio.on();
        BtRadio.serial("00:11:22:33:44:77", data -> {
            // Records byte 4 of each request; the final assertion expects 10 for the start and 11
            // for the stop.
            requests.add((int) data[4]);
            return Collections.singletonList(new byte[]{0x55, 0x00, 0x02, 0x17, (byte) 0xf1, 0x0a, (byte) 0xaa});
        });
        TboxTerminal tbox = connect();
        Posted posted = new Posted();
        // Registered after connecting, so only the replies to the flow requests are counted. It is
        // unregistered in finally so that later tests do not collect events.
        EventBus.getDefault().register(posted);
        try {
            tbox.getTerminalDataFlow(Arrays.asList("010C", "010D"));
            // Waiting for exactly one event first makes the stop request follow the start's
            // answer.
            Screens.waitFor("the flow has started", () -> posted.types.size() == 1);
            tbox.stopTerminalDataFlow();
            Screens.waitFor("the stop is answered", () -> posted.types.size() == 2);
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        assertEquals("[TBoxResultData, TBoxResultData]", posted.types.toString());
        assertEquals("the T-Box was asked to start (10), then to stop (11) the flow", "[10, 11]", requests.toString());
    }

    @Test
    public void aClosedLinkLeavesNoTimeoutCheckRunning() throws Exception {
        BtRadio.on();
        BtRadio.serial("00:11:22:33:44:77", new TBox()::write);
        // Read by reflection from the private field, because the terminal exposes no accessor for
        // it.
        Thread timeoutCheck = ReflectionHelpers.getField(connect(), "timeOutCheckThread");
        assertTrue("a timeout check runs while connected", timeoutCheck.isAlive());
        BtTerminalManager.getInstance().unregister();
        // Polled rather than asserted at once, because the thread ends on its own after the link
        // closes.
        Screens.waitFor("the closed link's timeout check ends", () -> !timeoutCheck.isAlive());
    }

    private static TboxTerminal connect() throws InterruptedException {
        // The number and MAC must match the serial device wired beforehand; otherwise the
        // connection waited for below never comes up.
        BtTerminalManager.getInstance().register(BtTerminal.TerminalType.TBOX, "TBOX0001", "00:11:22:33:44:77");
        TboxTerminal tbox = (TboxTerminal) BtTerminalManager.getInstance().getCurrentTerminal();
        Screens.waitFor("the T-Box connects", () -> tbox.getTerminalState() == BtTerminal.TerminalState.STATE_CONNECTED);
        return tbox;
    }

    /** Connects to the bound T-Box and returns the check's result once it shows, the three kinds of codes read. */
    private static Dialog check(TBox tbox) throws Exception {
        BtRadio.on();
        BtRadio.serial("00:11:22:33:44:77", tbox::write);
        Activity bound = BoundTerminals.open("1.6", "5", "TBOX0001", "00:11:22:33:44:77");

        Screens.click(bound, "Connect");
        Screens.waitFor("the check's result shows", () -> Screens.dialog() != null
                && Screens.find(Screens.dialog().getWindow().getDecorView(), "T-Box体检结果") != null);
        assertEquals("the three kinds of codes were read", "[21, 21, 21]", tbox.getCommands().toString());
        return Screens.dialog();
    }
}
