/*
 * Serializable car types that expose a plate number as a string.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public interface CommonCarInfo extends Serializable {
    String getPlateNumber();
}
