/*
 * Sets the method name to "CarMeter" and carries one carId string, null until setCarId stores it.
 */
package cn.melsavan.icfw.domain.request;

public class CarMeterRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	private String carId;
	
	public CarMeterRequest()
	{
		setMethodName("CarMeter");
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

}
