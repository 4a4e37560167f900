/*
 * String codes that tell car ("0") from terminal ("1") equipment.
 */
package com.melsavan.commonservice.constant;

public interface EquipmentType {
    //车
    String CAR_TYPE = "0";
    //terminal
    String TERMINAL_TYPE = "1";
}
