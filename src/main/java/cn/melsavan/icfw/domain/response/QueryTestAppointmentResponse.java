/*
 * Response that carries one AppointmentData on top of the BaseResponse fields; setData and
 * setTestAppointment both write the same single field.
 */
package cn.melsavan.icfw.domain.response;

public class QueryTestAppointmentResponse extends BaseResponse {

    /**
     * 响应
     */
    private static final long serialVersionUID = 1L;
    private AppointmentData testAppointment;

	/**
	 * Does the same as setTestAppointment, so whichever of the two runs last decides the stored
	 * appointment, and passing null clears it.
	 */
	public void setData(AppointmentData appointmentData) {
		this.testAppointment = appointmentData;
	}
	
	public AppointmentData getTestAppointment() {
		return testAppointment;
	}

	public void setTestAppointment(AppointmentData testAppointment) {
		this.testAppointment = testAppointment;
	}
	
}
