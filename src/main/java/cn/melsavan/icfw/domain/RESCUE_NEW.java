/*
 * Holds one private rescue record id string and exposes no accessors.
 */
package cn.melsavan.icfw.domain;

public class RESCUE_NEW {

	private String rescuId;//救援记录主键编号

}
