/*
 * Carries a list of AppointmentItemData on top of the shared base response, readable through
 * getRepairItems.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListAppointmentItemResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<AppointmentItemData> appointmentItems; 

    /**
     * Writes the same field as setRepairItems, so either call fills the list that getRepairItems
     * returns. The later call wins.
     */
    public void setData(List<AppointmentItemData> appointmentItemDatas)
    {
        this.appointmentItems = appointmentItemDatas;
    }
    
    public List<AppointmentItemData> getRepairItems() {
        return appointmentItems;
    }

    public void setRepairItems(List<AppointmentItemData> repairItems) {
        this.appointmentItems = repairItems;
    }

}
