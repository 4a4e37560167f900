/*
 * Holds two public string arrays of equal length, eleven entries each.
 */
package cn.melsavan.icfw.car.utils;

public class CarAbilityUtil {
    public String[] types = {"11","0","99","9","8","10","13","97","98","2","96"} ;
    public String[] abilities = { "48","38","38","40","41","43","51","17","18","37","999"};
}
