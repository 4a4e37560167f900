/*
 * Names one fence by name and id and lists the ids of the cars it covers.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;
import java.util.List;

public class Fence implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    private List<String> carIds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getCarIds() {
        return carIds;
    }

    /**
     * Keeps the given list itself rather than a copy, so changes made to that list afterwards also
     * change this fence.
     */
    public void setCarIds(List<String> carIds) {
        this.carIds = carIds;
    }
}
