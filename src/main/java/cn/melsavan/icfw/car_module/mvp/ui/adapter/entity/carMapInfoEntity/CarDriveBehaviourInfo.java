package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

import cn.melsavan.icfw.domain.DrivingActionType;

import iconfont.VfacFont;

/**
 * A driving behaviour card of the track view. The type is a DrivingActionType code; it fixes the
 * title and icon. value is how often the behaviour happened, selected whether its marks are shown.
 */
public class CarDriveBehaviourInfo {
    private int type;
    private String title;
    private VfacFont.Icon icon;
    private int value;
    private boolean selected;

    /**
     * A type without a card of its own keeps a null title and icon.
     */
    public CarDriveBehaviourInfo(int type) {
        this.type = type;
        switch (type) {
            case DrivingActionType.acceleration:
                title = "急加速";
                icon = VfacFont.Icon.fon_car_drive_behavior_rapid_acceleration;
                break;
            case DrivingActionType.deceleration:
                title = "急减速";
                icon = VfacFont.Icon.fon_car_drive_behavior_rapid_deceleration;
                break;
            case DrivingActionType.idleSpeed:
                title = "长怠速";
                icon = VfacFont.Icon.fon_car_drive_behavior_long_idling;
                break;
            case DrivingActionType.rapidBrake:
                title = "急刹车";
                icon = VfacFont.Icon.fon_car_drive_behavior_brakes;
                break;
            case DrivingActionType.sharpTurn:
                title = "急转弯";
                icon = VfacFont.Icon.fon_car_drive_behavior_sharp_turn;
                break;
            case DrivingActionType.overRotateSpeed:
                title = "高转速";
                icon = VfacFont.Icon.fon_car_drive_behavior_high_revolution;
                break;
        }
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public VfacFont.Icon getIcon() {
        return icon;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
