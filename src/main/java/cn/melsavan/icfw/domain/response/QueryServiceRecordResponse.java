/*
 * Carries per-category count strings and a list of ServiceRecordData on top of the shared base
 * response. Each count and the list has a plain getter/setter pair, with no arithmetic here, so a
 * total such as serviceRecordTimes is whatever was set, not a sum of the others.
 */
package cn.melsavan.icfw.domain.response;

import java.util.ArrayList;
import java.util.List;

public class QueryServiceRecordResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    /**
     * Each count starts as an empty string rather than null, and is kept as text. For example, a
     * caller needing an int must parse it and handle "" before anything is set.
     */
    private String replacementTimes = "";
    
    private String testDriverTimes = "";
    
    private String maintainTimes = "";
    
    private String repairTimes = "";
    
    private String activityTimes = "";
    
    private String rescueTimes = "";
    
    private String insuranceTimes = "";
    
    /**
     * Independent field: nothing in this class keeps it in step with the other counts or with the
     * list size.
     */
    private String serviceRecordTimes = "";
    
   
    
	/**
	 * Starts as an empty list, so getServiceRecordDatas is non-null until
	 * setServiceRecordDatas(null) is called.
	 */
	private List<ServiceRecordData> serviceRecordDatas = new ArrayList<ServiceRecordData>();

	public String getReplacementTimes() {
		return replacementTimes;
	}

	public void setReplacementTimes(String replacementTimes) {
		this.replacementTimes = replacementTimes;
	}

	public String getTestDriverTimes() {
		return testDriverTimes;
	}

	public void setTestDriverTimes(String testDriverTimes) {
		this.testDriverTimes = testDriverTimes;
	}

	public String getMaintainTimes() {
		return maintainTimes;
	}

	public void setMaintainTimes(String maintainTimes) {
		this.maintainTimes = maintainTimes;
	}

	public String getRepairTimes() {
		return repairTimes;
	}

	public void setRepairTimes(String repairTimes) {
		this.repairTimes = repairTimes;
	}

	public String getActivityTimes() {
		return activityTimes;
	}

	public void setActivityTimes(String activityTimes) {
		this.activityTimes = activityTimes;
	}
	
	public String getServiceRecordTimes() {
		return serviceRecordTimes;
	}

	public void setServiceRecordTimes(String serviceRecordTimes) {
		this.serviceRecordTimes = serviceRecordTimes;
	}

	public List<ServiceRecordData> getServiceRecordDatas() {
		return serviceRecordDatas;
	}

	public void setServiceRecordDatas(List<ServiceRecordData> serviceRecordDatas) {
		this.serviceRecordDatas = serviceRecordDatas;
	}

	public String getRescueTimes() {
		return rescueTimes;
	}

	public void setRescueTimes(String rescueTimes) {
		this.rescueTimes = rescueTimes;
	}

	public String getInsuranceTimes() {
		return insuranceTimes;
	}

	public void setInsuranceTimes(String insuranceTimes) {
		this.insuranceTimes = insuranceTimes;
	}

	


}
