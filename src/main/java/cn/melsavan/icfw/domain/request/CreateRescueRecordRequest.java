/*
 * Sets the method name to "CreateRescueRecord" and sends car id, rescue unit and location as three
 * separate strings rather than one record object.
 */
package cn.melsavan.icfw.domain.request;

public class CreateRescueRecordRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each of the three strings defaults to empty, so its getter returns "" rather than null
	 * unless the setter is given null.
	 */
	private String carId = "";
	private String rescueUnit = "";
	private String location = "";
	
	public CreateRescueRecordRequest()
	{
		setMethodName("CreateRescueRecord");
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getRescueUnit() {
		return rescueUnit;
	}

	public void setRescueUnit(String rescueUnit) {
		this.rescueUnit = rescueUnit;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	
}
