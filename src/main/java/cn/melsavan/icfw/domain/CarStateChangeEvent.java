package cn.melsavan.icfw.domain;

/**
 * EventBus event posted when a push reports a new state for a car or terminal.
 */
public class CarStateChangeEvent {

    private String id;
    private String equpmentType;
    private String carState;

    public CarStateChangeEvent(String id, String equpmentType, String carState) {
        this.id = id;
        this.equpmentType = equpmentType;
        this.carState = carState;
    }

    public String getId() {
        return id;
    }

    public String getEqupmentType() {
        return equpmentType;
    }

    public String getCarState() {
        return carState;
    }
}
