/*
 * Carries one AppointmentData on top of the shared base response, readable through
 * getProductAppointment.
 */
package cn.melsavan.icfw.domain.response;

public class QueryProductAppointmentResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private AppointmentData productAppointment; 

    /**
     * Same effect as setProductAppointment: both assign the single field, and the later call wins.
     */
    public void setData(AppointmentData appointmentData)
    {
        this.productAppointment = appointmentData;
    }
    
    public AppointmentData getProductAppointment() {
        return productAppointment;
    }

    public void setProductAppointment(AppointmentData productAppointment) {
        this.productAppointment = productAppointment;
    }

}
