/*
 * Pairs a CarInfoDefine.CarInfoEnum item with its display string. The three constructors build a
 * row that is empty, has only the item, or has both.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.constant.CarInfoDefine;

import java.io.Serializable;

/**
 * One row of the car information list: which item it is and the text shown for it.
 */
public class CarInfoDisplayData implements Serializable {

    private static final long serialVersionUID = 1L;

    private CarInfoDefine.CarInfoEnum type;
    private String value;

    public CarInfoDisplayData() {
    }

    /**
     * Leaves value null, so a row built this way has no text until setValue is called.
     */
    public CarInfoDisplayData(CarInfoDefine.CarInfoEnum type) {
        this.type = type;
    }

    public CarInfoDisplayData(CarInfoDefine.CarInfoEnum type, String value) {
        this.type = type;
        this.value = value;
    }

    public CarInfoDefine.CarInfoEnum getType() {
        return type;
    }

    public void setType(CarInfoDefine.CarInfoEnum type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
