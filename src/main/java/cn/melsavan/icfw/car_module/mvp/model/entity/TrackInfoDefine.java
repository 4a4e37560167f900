/*
 * Names the track summary fields as enum constants, with no values or behaviour attached.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

public class TrackInfoDefine {
	public static enum TrackInfo {
		Mail, TotalTime, TotalOil, AvgOil, AvgSpeed,OilCost;
	}

}
