/*
 * Groups TerminalCapacity entries under a category that has an id, a name and a separate
 * orignalName. TerminalData holds a list of these categories, so a terminal's capacities form a
 * hierarchy of category, capacity and optional child capacities.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TerminalCapacityCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String orignalName;
    List<TerminalCapacity> capacityData;
    /**
     * The list is made on the first add, so getCapacityData stays null for an empty category
     * unless setCapacityData supplied a list.
     */
    public void addTerminalCapacity(TerminalCapacity capacity){
        if(capacityData==null){
            capacityData = new ArrayList<TerminalCapacity>();
        }
        capacityData.add(capacity);
    }
    public String getName() {
        return name;
    }
    public String getId() {
        return id;
    }
    public String getOrignalName() {
        return orignalName;
    }
    public List<TerminalCapacity> getCapacityData() {
        return capacityData;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setOrignalName(String orignalName) {
        this.orignalName = orignalName;
    }
    public void setCapacityData(List<TerminalCapacity> capacityData) {
        this.capacityData = capacityData;
    }
}
