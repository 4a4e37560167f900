/*
 * Sets the method name to "EditCar" and carries a car record with its insurance and maintenance
 * data, the same fields AddCarRequest has except for the type string.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

public class EditCarRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;

	/**
	 * All three fields start null, unlike EditCarInsuranceRequest and EditCarSalesRequest, which
	 * create their payload objects up front.
	 */
	private CarData car;
	private CarInsuranceData carInsurance;
	private CarMaintainData carMaintain;

	public EditCarRequest()
	{
		setMethodName("EditCar");
	}

	public CarData getCar()
	{
		return car;
	}

	public void setCar(CarData car)
	{
		this.car = car;
	}

	public CarInsuranceData getCarInsurance()
	{
		return carInsurance;
	}

	public void setCarInsurance(CarInsuranceData carInsurance)
	{
		this.carInsurance = carInsurance;
	}

	public CarMaintainData getCarMaintain()
	{
		return carMaintain;
	}

	public void setCarMaintain(CarMaintainData carMaintain)
	{
		this.carMaintain = carMaintain;
	}

	
}
