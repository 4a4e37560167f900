/*
 * Request tagged "RemoveCar" that carries the id of one car, null until setCarId is called.
 */
package cn.melsavan.icfw.domain.request;

public class RemoveCarRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String carId;

	public RemoveCarRequest() {
		setMethodName("RemoveCar");
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

}
