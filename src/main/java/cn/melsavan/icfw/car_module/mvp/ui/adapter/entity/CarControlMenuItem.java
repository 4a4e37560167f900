/*
 * Holds one vehicle-control menu entry: an open and a closed label/icon pair, the id it listens
 * on, and mutable state strings that callers update as status arrives. The constructor fixes type
 * and id, and setOpenState and setCloseState return the item so both can be chained right after
 * construction. Until they are set, labels and icons are null, stateValue and abilityValue start
 * at "2", and nextState and controlType are empty strings.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import iconfont.VfacFont;

/**
 * 车控 菜单 item 数据格式
 */
public class CarControlMenuItem {
    VfacFont.Icon openStateIcon;
    String openStateName;
    VfacFont.Icon closeStateIcon;
    String closeStateName;
    String stateValue="2";//数据值， 记录是否开启..默认值为"2"
    /**
     * Starts at "2" like stateValue; nothing in this class reads or interprets either value.
     */
    String abilityValue="2";
    String nextState="";//点击下一步要发出的 指令
    String abilitieId="";//车控监听的id
    String controlType="";//车辆所能够支持的控制响应类型
    String type;


    public CarControlMenuItem(String type,String abilitieId){
        this.type=type;
        this.abilitieId  =abilitieId;
    }

    /**
     * Returns this so calls chain, e.g. new CarControlMenuItem(type, id).setOpenState(name,
     * icon).setCloseState(name, icon).
     */
    public CarControlMenuItem setOpenState(String openStateName, VfacFont.Icon openStateIcon){
        this.openStateIcon=openStateIcon;
        this.openStateName=openStateName;
        return this;
    }
    public CarControlMenuItem setCloseState(String closeStateName, VfacFont.Icon closeStateIcon){
        this.closeStateIcon=closeStateIcon;
        this.closeStateName=closeStateName;
        return this;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenStateName() {
        return openStateName;
    }

    public VfacFont.Icon getOpenStateIcon() {
        return openStateIcon;
    }

    public String getCloseStateName() {
        return closeStateName;
    }

    public VfacFont.Icon getCloseStateIcon() {
        return closeStateIcon;
    }

    public String getAbilitieId() {
        return abilitieId;
    }

    public String getStateValue() {
        return stateValue;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public String getAbilityValue() {
        return abilityValue;
    }

    public void setAbilityValue(String abilityValue) {
        this.abilityValue = abilityValue;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getNextState() {
        return nextState;
    }

    public void setNextState(String nextState) {
        this.nextState = nextState;
    }
}
