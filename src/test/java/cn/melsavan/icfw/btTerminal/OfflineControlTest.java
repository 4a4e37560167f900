package cn.melsavan.icfw.btTerminal;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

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
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.ui.activity.ControlActivity;
import cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.CarControlView;
import cn.melsavan.icfw.host.Screens;
import device.CarBox;
import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Controlling the car over Bluetooth when there is no network: the car map's control view of the
 * signed-in driver's car opens the control screen; without a network the screen offers the
 * Bluetooth link, scans for the car box named by the car's terminal number, connects to it and
 * sends the tapped command, and shows the state the box reports.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineControlTest {
    private static final String BOX = "LX0001";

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
        Screens.signIn("driver01", "drive123");
        FragmentActivity home = (FragmentActivity) Screens.home();
        CarBox box = new CarBox(BOX);
        BtRadio.on();
        BluetoothDevice device = BtRadio.le(box, "00:11:22:33:44:55");
        BtRadio.networkOff();

        CarControlView view = new CarControlView(new CarControlView.CarControlViewInterface() {
            @Override
            public void enableBT(Intent enableBt) {
            }

            @Override
            public FragmentManager getDialogManager() {
                return home.getSupportFragmentManager();
            }

            @Override
            public Context getContext() {
                return home;
            }
        });
        view.updateCarInfo(carWithCarBox());
        view.findViewById(R.id.img4).performClick();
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

    /** The signed-in driver's car as the car map holds it: with its car box and the box's abilities. */
    private static Equipment carWithCarBox() {
        Equipment car = new Equipment();
        car.setId("5001");
        car.setProduceType("0");
        car.setName("京A12345");
        car.setDeviceStatus("1");
        TerminalAbilityData terminal = new TerminalAbilityData();
        terminal.setNumber(BOX);
        terminal.setTerminaltype("乐行宝盒");
        RealmList<AbilityInfo> abilities = new RealmList<>();
        for (String code : new String[]{"48", "38"}) {
            AbilityInfo ability = new AbilityInfo();
            ability.setAbility(code);
            abilities.add(ability);
        }
        terminal.setAbility(abilities);
        RealmList<TerminalAbilityData> terminals = new RealmList<>();
        terminals.add(terminal);
        car.setTerminalAbilityDataRealmList(terminals);
        return car;
    }
}
