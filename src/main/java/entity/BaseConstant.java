/*
 * Holds a shared color as a #RRGGBB hex string.
 */
package entity;

public class BaseConstant {
    public static final String BODY_COLOR = "#FF7300";
}
