package com.melsavan.commonservice.car;

/**
 * Starts a check of a car or terminal; the type field carries what the caller asks for.
 */
public class StartCarCheckInfo extends BaseEquimpentInfo {

    private String type;
    /** "1" clears the fault codes, "0" (or none) checks. */
    private String checkType;

    public StartCarCheckInfo(String equipmentType, String equipmentId) {
        super(equipmentType, equipmentId);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
