/*
 * Holds one mutable control-button entry that pairs an ability code with a state id;
 * CarControlView fills in availability and control type from the equipment's abilities.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.CarControl;

public class CircleControlData {
    /**
     * Unavailable with an empty control type until updateCarInfo finds a matching ability.
     */
    private boolean isAvilible = false;
    private String ability = "";
    private String stateId = "";
    private String controlType = "";

    public CircleControlData(String ability, String stateId) {
        this.ability = ability;
        this.stateId = stateId;
    }

    public String getAbility() {
        return ability;
    }

    public boolean isAvilible() {
        return isAvilible;
    }
    public void setAvilible(boolean avilible) {
        isAvilible = avilible;
    }
    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getStateId() {
        return stateId;
    }
}
