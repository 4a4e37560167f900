/*
 * Response that holds one AppointmentData in a field spelled maintanceAppointment; setData and
 * setMaintanceAppointment both assign it.
 */
package cn.melsavan.icfw.domain.response.carMaintain;

import cn.melsavan.icfw.domain.response.AppointmentData;
import cn.melsavan.icfw.domain.response.BaseResponse;

public class QueryMaintainAppointmentResponse extends BaseResponse {

    /**
     * 查询保养预约响应
     */
    private static final long serialVersionUID = 1L;
    private AppointmentData maintanceAppointment;

	/**
	 * Does the same assignment as the named setter, so whichever runs last wins, and passing null
	 * clears the appointment.
	 */
	public void setData(AppointmentData appointmentData) {
		this.maintanceAppointment = appointmentData;
	}
	
	public AppointmentData getMaintanceAppointment() {
		return maintanceAppointment;
	}

	public void setMaintanceAppointment(AppointmentData maintanceAppointment) {
		this.maintanceAppointment = maintanceAppointment;
	}
	
}
