package cn.melsavan.icfw.btTerminal;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import device.ObdDongle;

import static org.junit.Assert.assertTrue;

/**
 * Connecting to a bound Bluetooth terminal: on the bound terminals of driver01's car, the OBD-II
 * dongle's row offers to connect; the tap opens the serial link to the dongle's Bluetooth address
 * and the app sets the adapter up.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalConnectTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void connectsTheCarsObdDongle() throws Exception {
        ObdDongle dongle = new ObdDongle();
        BtRadio.on();
        BtRadio.serial("00:11:22:33:44:66", dongle::write);
        Activity bound = BoundTerminals.open("1.6", "4", "OBD0001", "00:11:22:33:44:66");

        Screens.click(bound, "Connect");
        Screens.waitFor("the screen reports the terminal connected",
                () -> "Connectsuccess".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor("the app sets the dongle up", () -> dongle.getCommands().size() >= 5);
        assertTrue(dongle.getCommands().toString(), dongle.getCommands().subList(0, 5).toString()
                .equals("[ATZ, ATE0, ATL0, ATS0, ATSP0]"));
    }
}
