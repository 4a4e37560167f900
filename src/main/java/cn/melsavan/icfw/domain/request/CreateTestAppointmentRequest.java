/*
 * Sets the method name to "CreateTestAppointment" and carries one AppointmentData record as
 * testAppointment, null until setTestAppointment stores it, then returned by reference from the
 * getter.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AppointmentData;

public class CreateTestAppointmentRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	
	private AppointmentData testAppointment;
	
	public CreateTestAppointmentRequest()
	{
		setMethodName("CreateTestAppointment");
	}

	public AppointmentData getTestAppointment()
	{
		return testAppointment;
	}

	public void setTestAppointment(AppointmentData testAppointment)
	{
		this.testAppointment = testAppointment;
	}

	
	
}
