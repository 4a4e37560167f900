/*
 * Sets the method name to "CreateProductAppointment" and carries one AppointmentData record in
 * productAppointment, which is null until set.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AppointmentData;

public class CreateProductAppointmentRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;

	/**
	 * The type is shared with the other appointment requests; only this field name and the method
	 * name differ.
	 */
	private AppointmentData productAppointment;

	public CreateProductAppointmentRequest()
	{
		setMethodName("CreateProductAppointment");
	}

	public AppointmentData getProductAppointment()
	{
		return productAppointment;
	}

	public void setProductAppointment(AppointmentData productAppointment)
	{
		this.productAppointment = productAppointment;
	}
	
	

}
