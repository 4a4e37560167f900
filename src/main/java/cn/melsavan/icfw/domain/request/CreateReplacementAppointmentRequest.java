/*
 * Sets the method name to "CreateReplacementAppointment" and carries one AppointmentData record as
 * replacementAppointment, the same shape as the other create-appointment requests.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.response.AppointmentData;

public class CreateReplacementAppointmentRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	/**
	 * No default object is created, so this stays null until setReplacementAppointment runs.
	 */
	private AppointmentData replacementAppointment;
	
	public CreateReplacementAppointmentRequest()
	{
		setMethodName("CreateReplacementAppointment");
	}

	public AppointmentData getReplacementAppointment() {
		return replacementAppointment;
	}

	public void setReplacementAppointment(
			AppointmentData replacementAppointment) {
		this.replacementAppointment = replacementAppointment;
	}

	
	
}
