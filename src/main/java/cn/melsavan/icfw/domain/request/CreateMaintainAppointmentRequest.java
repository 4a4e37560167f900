/*
 * Sets the method name to "CreateMaintainAppointment" and carries one AppointmentData record, null
 * until setMaintanceAppointment stores it.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AppointmentData;

public class CreateMaintainAppointmentRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;

	/**
	 * This is the same AppointmentData type that the product, repair, replacement and test
	 * appointment requests carry.
	 */
	private AppointmentData maintanceAppointment;
	
	public CreateMaintainAppointmentRequest()
	{
		setMethodName("CreateMaintainAppointment");
	}

	public AppointmentData getMaintanceAppointment()
	{
		return maintanceAppointment;
	}

	public void setMaintanceAppointment(AppointmentData maintanceAppointment)
	{
		this.maintanceAppointment = maintanceAppointment;
	}
	
	
}
