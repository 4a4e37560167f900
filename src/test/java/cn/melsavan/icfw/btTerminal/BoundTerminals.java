package cn.melsavan.icfw.btTerminal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.melsavan.icfw.activity.TboxBindingActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.host.Screens;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way to the bound terminals of driver01's car: my cars, the car, its binding info. */
final class BoundTerminals {
    static final String PLATE = "京A12345";

    private BoundTerminals() {
    }

    /**
     * The stand-in holds driver01's car (with exhaust, e.g. "1.6") with the terminal bound to it;
     * driver01 signs in and opens the car's bound terminals.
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
        car.setTerminals(Collections.singletonList(terminal));
        AddCarRequest request = new AddCarRequest();
        request.setCar(car);
        List<String> answers = new ArrayList<>();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the stand-in stores the car", () -> !answers.isEmpty());

        Screens.signIn("driver01", "drive123");
        Activity cars = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CarManagerActivity.class));
        Screens.waitFor("my cars list the car", () -> Screens.shows(cars, PLATE));
        Screens.click(cars, PLATE);
        Activity edit = Screens.start(Screens.nextStarted());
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
