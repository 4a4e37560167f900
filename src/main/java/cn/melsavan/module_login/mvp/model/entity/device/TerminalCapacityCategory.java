/*
 * Serializable capacity category with id, name and orignalName, whose capacities either accumulate
 * through addTerminalCapacity or are replaced wholesale by setCapacityData; both paths share the
 * capacityData field.
 */
package cn.melsavan.module_login.mvp.model.entity.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端能力类别信息类
 */
public class TerminalCapacityCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String orignalName;
    List<TerminalCapacity> capacityData;

    /**
     * Creates the list on the first add, so capacityData stays null until something is added or
     * set.
     */
    public void addTerminalCapacity(TerminalCapacity capacity) {
        if (capacityData == null) {
            capacityData = new ArrayList<>();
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

    /**
     * Keeps the caller's list, so later adds append to that same list.
     */
    public void setCapacityData(List<TerminalCapacity> capacityData) {
        this.capacityData = capacityData;
    }
}
