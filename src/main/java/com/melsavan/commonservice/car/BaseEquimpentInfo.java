package com.melsavan.commonservice.car;

import com.google.gson.annotations.SerializedName;
import com.melsavan.commonservice.constant.EquipmentKey;
import com.melsavan.commonservice.constant.EquipmentType;

import http.BaseUpdateInfo;

/**
 * A request about one piece of equipment: a terminal (type "1") is sent by its terminal id, any
 * other type by its car id, under the same keys as RestfulStore.getEquipmentKey.
 */
public class BaseEquimpentInfo extends BaseUpdateInfo {

    @SerializedName(EquipmentKey.CARID)
    private String carId;

    @SerializedName(EquipmentKey.TERMINALID)
    private String terminalId;

    public BaseEquimpentInfo(String equipmentType, String equipmentId) {
        if (EquipmentType.TERMINAL_TYPE.equals(equipmentType)) {
            terminalId = equipmentId;
        } else {
            carId = equipmentId;
        }
    }
}
