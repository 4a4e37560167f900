/*
 * Describes one control state of a car with six string fields: type, value, id, position,
 * abilityId and controlType. Each has a getter and a setter. The bean is Serializable with a fixed
 * version id, so saved copies survive a recompile.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarControlStateData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * An unparsed string; reading it in the light of type or controlType is left to the caller.
     */
    private String value;
    private String id;
    private String position;
    private String abilityId;
    private String controlType;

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

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }
}
