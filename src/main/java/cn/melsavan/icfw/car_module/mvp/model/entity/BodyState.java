package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;

/**
 * One body state of the car as the server and the Bluetooth terminal report it: a type code, its
 * value, and for doors and windows the id and side (left/right).
 */
public class BodyState implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String value;
    private String id;
    private String position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
