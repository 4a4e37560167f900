/*
 * Carries driving statistics as strings, a consume graph array and a list of CarBillData, on top
 * of the shared base response. Each getter returns its field as stored, with no parsing or totals
 * computed here.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarBillData;

import java.util.ArrayList;
import java.util.List;

public class ListCarBillResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    /**
     * These statistic fields are plain strings that start null, and no numeric conversion or
     * validation happens in this class.
     */
    private String driverTimes;
    
    private String totalMileage;
    
    private String avgOil;
    
    private String score;
    
    private String avgSpeed;
    
    private String totalOil;
    
    private String totalCost;
    
    /**
     * Defaults to a zero-length array, so getConsumeGraph returns non-null until a null is set.
     * The array is returned by reference, not copied.
     */
    private String[] consumeGraph = new String[0];
    
    /**
     * Starts as an empty list, so callers can iterate without a null check unless
     * setCarBills(null) was called.
     */
    private List<CarBillData> carBills = new ArrayList<CarBillData>();

	public String getDriverTimes() {
		return driverTimes;
	}

	public void setDriverTimes(String driverTimes) {
		this.driverTimes = driverTimes;
	}

	public String getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public String getAvgOil() {
		return avgOil;
	}

	public void setAvgOil(String avgOil) {
		this.avgOil = avgOil;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(String avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public String getTotalOil() {
		return totalOil;
	}

	public void setTotalOil(String totalOil) {
		this.totalOil = totalOil;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String[] getConsumeGraph() {
		return consumeGraph;
	}

	public void setConsumeGraph(String[] consumeGraph) {
		this.consumeGraph = consumeGraph;
	}

	/**
	 * Returns the live list reference, so adding to it changes this response.
	 */
	public List<CarBillData> getCarBills() {
		return carBills;
	}

	public void setCarBills(List<CarBillData> carBills) {
		this.carBills = carBills;
	}


}
