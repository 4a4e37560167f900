/*
 * String keys for equipment type, car id, terminal id and primary key.
 */
package com.melsavan.commonservice.constant;

public interface EquipmentKey {
    String EQUIPMENTTYPE ="EquipmentType";
    String CARID="carid";
    String TERMINALID="termianlId";
    String EQUIPMENTPRIMARYKEY="EQUIPMENTPRIMARYKEY";
}
