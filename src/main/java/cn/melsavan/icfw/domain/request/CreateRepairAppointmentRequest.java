/*
 * Sets the method name to "CreateRepairAppointment" and carries one AppointmentData record as
 * repairAppointment; it starts null, and the getter returns the stored reference unchanged.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AppointmentData;

public class CreateRepairAppointmentRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;

	private AppointmentData repairAppointment;
	
	public CreateRepairAppointmentRequest()
	{
		setMethodName("CreateRepairAppointment");
	}

	public AppointmentData getRepairAppointment()
	{
		return repairAppointment;
	}

	public void setRepairAppointment(AppointmentData repairAppointment)
	{
		this.repairAppointment = repairAppointment;
	}
	
}
