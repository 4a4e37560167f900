package cn.melsavan.icfw.btTerminal;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.car_module.mvp.ui.activity.ControlActivity;
import cn.melsavan.icfw.host.Screens;
import device.CarBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Controlling the car over Bluetooth when there is no network: the home card's address opens the
 * car map of the signed-in driver's car (its car box bound), whose control view opens the control
 * screen; without a network the screen offers the Bluetooth link, scans for the car box named by
 * the car's terminal number, connects to it and sends the tapped command, and shows the state the
 * box reports.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineControlTest {
    private static final String BOX = "LX2020000001";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void unlocksTheCarThroughItsCarBox() throws Exception {
        Cars.terminal("1001", Cars.car("1001", "京A12345"), BOX);
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        Screens.waitFor("the home card shows the car", () -> Screens.shows(home, "京A12345"));
        home.findViewById(R.id.tv_location).performClick();
        Activity map = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car map's control view", () -> map.findViewById(R.id.img4) != null);

        CarBox box = new CarBox(BOX);
        BtRadio.on();
        BluetoothDevice device = BtRadio.le(box, "00:11:22:33:44:55");
        BtRadio.networkOff();
        map.findViewById(R.id.img4).performClick();
        Intent intent = Screens.nextStarted();
        assertNotNull("the control view opens the control screen", intent);
        Activity control = Screens.start(intent);
        assertEquals(ControlActivity.class, control.getClass());

        confirm("the screen offers Bluetooth without a network", "您的蓝牙已经打开，是否通过蓝牙连接设备!");
        BtRadio.advertise(device);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        confirm("the scan finds the car box", "已经扫描到您的车载乐行宝盒，是否连接？");
        Screens.waitFor("the box's state reaches the screen: locked, so it offers to unlock",
                () -> Screens.shows(control, "开锁"));

        Screens.click(control, "开锁");
        Screens.waitFor("the box reports itself unlocked, so the screen offers to lock",
                () -> Screens.shows(control, "关锁"));
        Screens.show(control);
        assertEquals(Collections.singletonList("unlock"), box.getCommands());
        assertTrue(!box.isLocked());
    }

    private static void confirm(String what, String text) {
        Screens.idle();
        Dialog dialog = Screens.dialog();
        assertNotNull(what, dialog);
        assertNotNull(what, Screens.find(dialog.getWindow().getDecorView(), text));
        dialog.findViewById(R.id.tv_confirm).performClick();
        Screens.idle();
    }
}
