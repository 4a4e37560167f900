/*
 * An empty class that declares no fields, methods or constructors.
 */
package cn.melsavan.icfw.domain;

public class CAR_DRIVING_RECORD_COMPLETE {
}
