/*
 * Carries a car record, its insurance and maintenance data and a type string for an "AddCar" call;
 * callers fill these through the setters after construction.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;

public class AddCarRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	/**
	 * All four payload fields start null, and each getter returns the reference its setter last
	 * stored.
	 */
	private CarData car;
	/**
	 * Free-form type string that is neither checked nor defaulted here.
	 */
	private String type;
	private CarInsuranceData carInsurance;
	private CarMaintainData carMaintain;

	public AddCarRequest()
	{
		setMethodName("AddCar");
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

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

}
