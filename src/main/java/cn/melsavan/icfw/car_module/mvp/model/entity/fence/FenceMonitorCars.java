/*
 * Holds one monitorable car or terminal as plain serializable fields with getters and setters;
 * nothing is checked or converted, so each field stays null until set.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

import java.io.Serializable;

/**
 * A car or terminal that a fence can monitor. produceType "0" is a car, "1" a terminal.
 */
public class FenceMonitorCars implements Serializable {

    /**
     * Keep this value while the fields stay compatible, so serialized objects can still be read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String brandLogo;
    /**
     * Kept as text and never parsed; values other than "0" and "1" are stored as they are.
     */
    private String produceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getProduceType() {
        return produceType;
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }
}
