/*
 * Sets the method name to "EditCarInsurance" and pairs a car id with one insurance record.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.CarInsuranceData;

public class EditCarInsuranceRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	private String carId = "";
	/**
	 * Starts as a fresh CarInsuranceData, so callers can fill it through getCarInsuranceData
	 * without calling the setter; carId likewise defaults to empty.
	 */
	private CarInsuranceData carInsuranceData = new CarInsuranceData();

	public EditCarInsuranceRequest()
	{
		setMethodName("EditCarInsurance");
	}

	public String getCarId()
	{
		return carId;
	}

	public void setCarId(String carId)
	{
		this.carId = carId;
	}

	public CarInsuranceData getCarInsuranceData()
	{
		return carInsuranceData;
	}

	public void setCarInsuranceData(CarInsuranceData carInsuranceData)
	{
		this.carInsuranceData = carInsuranceData;
	}

}
