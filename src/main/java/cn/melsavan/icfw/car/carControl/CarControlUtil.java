package cn.melsavan.icfw.car.carControl;

import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import iconfont.VfacFont;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names and icons of the car control functions by control type. The normal form is the closed
 * state, the selected form the open state, as in the control menu of the car module.
 */
public class CarControlUtil {
    private static CarControlUtil instance;

    private final Map<String, CarControlMenuItem> items = new HashMap<>();

    private CarControlUtil() {
        List<CarControlMenuItem> list = new ControlModule(null).getDefaultCarControlMenuItems();
        for (CarControlMenuItem item : list) {
            items.put(item.getType(), item);
        }
    }

    public static synchronized CarControlUtil getInstance() {
        if (instance == null) {
            instance = new CarControlUtil();
        }
        return instance;
    }

    /**
     * "" for a type that is not a control function.
     */
    public String getFunctionNameNormal(String type) {
        CarControlMenuItem item = items.get(type);
        return item == null ? "" : item.getCloseStateName();
    }

    public String getFunctionNameSelected(String type) {
        CarControlMenuItem item = items.get(type);
        return item == null ? "" : item.getOpenStateName();
    }

    /**
     * The settings icon for a type that is not a control function.
     */
    public VfacFont.Icon getFunctionResNormal(String type) {
        CarControlMenuItem item = items.get(type);
        return item == null ? VfacFont.Icon.fon_control_setting : item.getCloseStateIcon();
    }

    public VfacFont.Icon getFunctionResSelected(String type) {
        CarControlMenuItem item = items.get(type);
        return item == null ? VfacFont.Icon.fon_control_setting : item.getOpenStateIcon();
    }
}
