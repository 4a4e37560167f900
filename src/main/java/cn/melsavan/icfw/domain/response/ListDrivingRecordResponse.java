/*
 * Response that carries a list of DrivingRecordData entries.
 */
package cn.melsavan.icfw.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ListDrivingRecordResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 行车记录
	 */
	private List<DrivingRecordData> drivingRecords;

	/**
	 * Starts with an empty list, so getDrivingRecords is non-null unless a setter passes null.
	 */
	public ListDrivingRecordResponse(){
		drivingRecords = new ArrayList<DrivingRecordData>();
	}

	public List<DrivingRecordData> getDrivingRecords() {
		return drivingRecords;
	}

	public void setDrivingRecords(List<DrivingRecordData> drivingRecords) {
		this.drivingRecords = drivingRecords;
	}
}
