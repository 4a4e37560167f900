package cn.melsavan.icfw.btTerminal;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarInfoEditActivity;
import cn.melsavan.icfw.activity.TboxBindingActivity;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarRemindActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way to the bound terminals of driver01's car in the older car editor: the home's health
 * check, the insurance due, its reminder's link to the car's info, the car's binding info.
 */
final class BoundTerminals {
    static final String PLATE = "京A12345";

    private BoundTerminals() {
    }

    /**
     * The stand-in holds driver01's car (with exhaust, e.g. "1.6") with the terminal bound to it
     * and, listed after it, the platform's OBD box of terminals.json, whose abilities offer the
     * home's health check; the car was checked a minute ago and its insurance runs out in ten
     * days. driver01 signs in and opens the car's bound terminals.
     */
    static Activity open(String exhaust, String type, String number, String mac) throws Exception {
        TerminalData terminal = new TerminalData();
        terminal.setName(type.equals("5") ? "T-Box" : "OBD");
        terminal.setType(type);
        terminal.setNumber(number);
        terminal.setMacAddress(mac);
        CarData car = new CarData();
        car.setUserId("1001");
        car.setPlateNumber(PLATE);
        car.setExhaust(exhaust);
        TerminalData box = new TerminalData();
        box.setNumber("OB2020000001");
        car.setTerminals(Arrays.asList(terminal, box));
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        String carId = Cars.post("/rest/car/car.jhtml", "{\"car\":" + new Gson().toJson(car)
                + ",\"carInsurance\":{\"policyExpiryDate\":\"" + end + "\"}}").get("id").getAsString();
        Cars.post("/rest/car/carCheck.jhtml", "{\"carId\":\"" + carId + "\"}");

        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        Screens.waitFor("the home shows the car", () -> Screens.shows(home, PLATE));
        // the check is offered once the car's state and its terminals have reached the home (its battery shows);
        // tapped before, it finds no terminal to check
        Screens.waitFor("the home shows the car's state", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screens.shows(home, "12.6V");
        });
        Screens.tapTile(home, "体检");
        Screens.waitFor("the prompt to switch ACC on", () -> Screens.dialog() != null);
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Activity check = Screens.start(Screens.nextStarted());
        Screens.waitFor("the check lists the insurance", () -> Screens.shows(check, "车辆保险"));
        Screens.click(check, "车辆保险");
        Activity reminder = Screens.start(Screens.nextStarted());
        assertEquals(CarRemindActivity.class, reminder.getClass());
        Screens.waitFor("the insurance's end", () -> Screens.shows(reminder, end));
        Screens.click(reminder, reminder.getString(R.string.cars_remind_edit));
        Activity edit = Screens.start(Screens.nextStarted());
        assertEquals(CarInfoEditActivity.class, edit.getClass());
        Screens.waitFor("the car's screen shows the car", () -> Screens.shows(edit, PLATE));
        Screens.click(edit, "Bindingequipmentcolon");
        // frames pass: the list lays the group's rows out
        Screens.waitFor("the binding group opens", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screens.shows(edit, "Bindinginfo");
        });
        Screens.click(edit, "Bindinginfo");
        Activity bound = Screens.start(Screens.nextStarted());
        assertEquals(TboxBindingActivity.class, bound.getClass());
        assertTrue("the bound terminal is listed", Screens.shows(bound, number));
        return bound;
    }
}
