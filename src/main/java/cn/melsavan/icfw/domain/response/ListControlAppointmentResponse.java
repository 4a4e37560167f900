/*
 * Extends BaseResponse with a single list of ControlAppointmentData. The list stays null unless it
 * is set, and the getter returns the stored list object itself.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.ControlAppointmentData;

import java.util.List;

public class ListControlAppointmentResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;
    
    private List<ControlAppointmentData> datas;

    public List<ControlAppointmentData> getDatas() {
        return datas;
    }

    public void setDatas(List<ControlAppointmentData> datas) {
        this.datas = datas;
    }
    

}
