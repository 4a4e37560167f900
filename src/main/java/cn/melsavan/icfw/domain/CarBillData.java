/*
 * Holds one trip entry: start and end address and time, oil cost and an index, all as strings.
 * Only getters exist, so outside code cannot change an instance once it is filled.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarBillData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beginAddress;
    private String endAddress;
    private String beginTime;
    private String endTime;
    /**
     * Kept as a string, so any number format passes through unparsed.
     */
    private String oilCost;
    private String index;

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOilCost() {
        return oilCost;
    }

    public String getIndex() {
        return index;
    }
}
