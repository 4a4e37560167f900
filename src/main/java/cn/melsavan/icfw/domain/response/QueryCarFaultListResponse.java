/*
 * Holds a fault report for one car: the car id, a score, when the faults happened, their count, a
 * carbon emission figure and the list of CarFaultData entries. All scalar values are Strings, so
 * count is not checked against the size of carFaults and callers parse any numbers themselves. No
 * field has a default, so every getter returns null until the matching setter is called.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarFaultData;

import java.util.List;

public class QueryCarFaultListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * The scalar fields are protected and the list is package-private, so subclasses and classes
	 * in this package can read them without going through the getters.
	 */
	protected String id;
    protected String score;
    protected String carId;
    protected String happenDate;//发生时间
    protected String count;//故障数量
    protected String carbonEmission;//碳排放量
    List<CarFaultData> carFaults;

    public String getScore() {
        return score;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setScore(String score) {
        this.score = score;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCarbonEmission() {
        return carbonEmission;
    }

    public void setCarbonEmission(String carbonEmission) {
        this.carbonEmission = carbonEmission;
    }

    public List<CarFaultData> getCarFaults() {
        return carFaults;
    }

    public void setCarFaults(List<CarFaultData> carFaults) {
        this.carFaults = carFaults;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
