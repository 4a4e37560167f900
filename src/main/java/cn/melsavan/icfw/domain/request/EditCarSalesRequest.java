/*
 * Sets the method name to "EditCarSales" and pairs a car id with one sales record.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.CarSalesData;

public class EditCarSalesRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	private String carId = "";
	/**
	 * A new CarSalesData is built for each request, so getCarSalesData returns a non-null object
	 * until setCarSalesData replaces it.
	 */
	private CarSalesData carSalesData = new CarSalesData();

	public EditCarSalesRequest()
	{
		setMethodName("EditCarSales");
	}

	public CarSalesData getCarSalesData()
	{
		return carSalesData;
	}

	public void setCarSalesData(CarSalesData carSalesData)
	{
		this.carSalesData = carSalesData;
	}

	public String getCarId()
	{
		return carId;
	}

	public void setCarId(String carId)
	{
		this.carId = carId;
	}

	

}
