package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarApplyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;
    private String name;
    private String applyInfo;
    private String head;
    private String applyId;
    private String carId;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public String getHead() {
        return head;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getCarId() {
        return carId;
    }
}
