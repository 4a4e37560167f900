/*
 * Carries one AppointmentData on top of the shared base response, readable through
 * getRepairAppointment.
 */
package cn.melsavan.icfw.domain.response;

public class QueryRepairAppointmentResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private AppointmentData repairAppointment; 

    /**
     * Assigns the same field as setRepairAppointment, so either setter feeds getRepairAppointment.
     */
    public void setData(AppointmentData appointmentData)
    {
        this.repairAppointment = appointmentData;
    }
    
    public AppointmentData getRepairAppointment() {
        return repairAppointment;
    }

    public void setRepairAppointment(AppointmentData repairAppointment) {
        this.repairAppointment = repairAppointment;
    }

}
