/*
 * Carries one AppointmentData on top of the shared base response, exposed through
 * getReplacementAppointment.
 */
package cn.melsavan.icfw.domain.response;

public class QueryReplacementAppointmentResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private AppointmentData replacementAppointment; 

    /**
     * Same field as setReplacementAppointment, so whichever of the two runs last determines the
     * returned value.
     */
    public void setData(AppointmentData appointmentData)
    {
        this.replacementAppointment = appointmentData;
    }
    
    public AppointmentData getReplacementAppointment() {
        return replacementAppointment;
    }

    public void setReplacementAppointment(AppointmentData replacementAppointment) {
        this.replacementAppointment = replacementAppointment;
    }

}
