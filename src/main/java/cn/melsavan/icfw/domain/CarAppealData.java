/*
 * Holds one record of car identity fields as plain strings: state, plate number and its type,
 * engine number, VIN and id. It also holds a list of paths, and each field has a getter and
 * setter. Nothing is validated.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;
import java.util.List;

public class CarAppealData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A free string; no set of allowed values is checked here.
     */
    private String state;
    private String plateNumber;
    private String plateNumberType;
    private String engineNumber;
    private String vin;
    /**
     * The list is kept as passed and returned as kept, so changes made through either reference
     * show up here. Serializing the bean also needs the list implementation itself to be
     * serializable.
     */
    private List<String> paths;
    private String id;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateNumberType() {
        return plateNumberType;
    }

    public void setPlateNumberType(String plateNumberType) {
        this.plateNumberType = plateNumberType;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
