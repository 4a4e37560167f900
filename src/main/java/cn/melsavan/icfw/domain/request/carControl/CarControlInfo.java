package cn.melsavan.icfw.domain.request.carControl;

import http.BaseUpdateInfo;

/**
 * Body of a car control command. The device is named by terminal id when its type is "1" and by
 * car id otherwise, the same rule RestfulStore.getEquipmentKey applies to query keys.
 */
public class CarControlInfo extends BaseUpdateInfo {

    private String carId;
    private String terminalId;
    private String command;
    private String type;

    public CarControlInfo(String equipmentType, String id) {
        if ("1".equals(equipmentType)) {
            terminalId = id;
        } else {
            carId = id;
        }
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setType(String type) {
        this.type = type;
    }
}
