package com.melsavan.commonservice.car;

/**
 * Starts a check of a car or terminal; the type field carries what the caller asks for.
 */
public class StartCarCheckInfo extends BaseEquimpentInfo {

    private String type;

    public StartCarCheckInfo(String equipmentType, String equipmentId) {
        super(equipmentType, equipmentId);
    }

    public void setType(String type) {
        this.type = type;
    }
}
