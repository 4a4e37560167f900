/*
 * Holds quality-assurance terms entirely as strings: a start date, an end date, a time, a driving
 * range and an id. Every field starts non-null, with time "3", drivingRange "6000" and the rest
 * "". No serialVersionUID is declared, so Java computes one from the class shape.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarQualityAssuranceData implements Serializable {
	
	private String id = "";
	private String qualityAssuranceDate = "";
	/**
	 * Being transient, this field is not serialized. Because field initializers are not re-run on
	 * deserialization, it comes back as null, not "".
	 */
	private transient String qualityAssuranceDateTemp = "";  //临时时间
	/**
	 * Both defaults are plain strings and are not parsed or range-checked here.
	 */
	private String time = "3";
	private String drivingRange = "6000";
	private String qualityAssuranceEndDate = "";
	/**
	 * Like the start temp field, this is null after deserialization.
	 */
	private transient String qualityAssuranceEndDateTemp = ""; //临时时间
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQualityAssuranceDate() {
		return qualityAssuranceDate;
	}
	public void setQualityAssuranceDate(String qualityAssuranceDate) {
		this.qualityAssuranceDate = qualityAssuranceDate;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDrivingRange() {
		return drivingRange;
	}
	public void setDrivingRange(String drivingRange) {
		this.drivingRange = drivingRange;
	}
	public String getQualityAssuranceEndDate() {
		return qualityAssuranceEndDate;
	}
	public void setQualityAssuranceEndDate(String qualityAssuranceEndDate) {
		this.qualityAssuranceEndDate = qualityAssuranceEndDate;
	}
	public String getQualityAssuranceDateTemp() {
		return qualityAssuranceDateTemp;
	}
	public void setQualityAssuranceDateTemp(String qualityAssuranceDateTemp) {
		this.qualityAssuranceDateTemp = qualityAssuranceDateTemp;
	}
	public String getQualityAssuranceEndDateTemp() {
		return qualityAssuranceEndDateTemp;
	}
	public void setQualityAssuranceEndDateTemp(String qualityAssuranceEndDateTemp) {
		this.qualityAssuranceEndDateTemp = qualityAssuranceEndDateTemp;
	}
	
}
