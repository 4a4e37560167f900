/*
 * Serializable holder for a car's reminder settings: a car id plus dates, driving ranges and a
 * cost, all kept as strings. Nothing is parsed or validated here, so any format checking happens
 * wherever the values are produced or read. It travels inside UpdateRemindServiceSettingRequest as
 * a single object.
 */
package cn.melsavan.icfw.domain.request;

import java.io.Serializable;

public class RemindServiceSettingData implements Serializable {

	/**
	 * Fixed version id, so serialized forms stay compatible while the set of fields is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field below is a String and starts null; each setter stores its value exactly as
	 * given.
	 */
	private String carId;
	private String carOnTime;
	private String policyEffectiveDate;
	private String maintainDate;
	private String maintainDrivingRange;
	private String maintainCost;
	private String maintainDrivingRangeGap;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarOnTime() {
		return carOnTime;
	}

	public void setCarOnTime(String carOnTime) {
		this.carOnTime = carOnTime;
	}

	public String getPolicyEffectiveDate() {
		return policyEffectiveDate;
	}

	public void setPolicyEffectiveDate(String policyEffectiveDate) {
		this.policyEffectiveDate = policyEffectiveDate;
	}

	public String getMaintainDate() {
		return maintainDate;
	}

	public void setMaintainDate(String maintainDate) {
		this.maintainDate = maintainDate;
	}

	public String getMaintainDrivingRange() {
		return maintainDrivingRange;
	}

	public void setMaintainDrivingRange(String maintainDrivingRange) {
		this.maintainDrivingRange = maintainDrivingRange;
	}

	public String getMaintainCost() {
		return maintainCost;
	}

	public void setMaintainCost(String maintainCost) {
		this.maintainCost = maintainCost;
	}

	public String getMaintainDrivingRangeGap() {
		return maintainDrivingRangeGap;
	}

	public void setMaintainDrivingRangeGap(String maintainDrivingRangeGap) {
		this.maintainDrivingRangeGap = maintainDrivingRangeGap;
	}

}
