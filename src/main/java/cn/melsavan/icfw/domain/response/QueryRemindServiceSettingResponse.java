/*
 * Carries one RemindServiceSettingData on top of the shared base response, stored and returned as
 * given and null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.request.RemindServiceSettingData;

public class QueryRemindServiceSettingResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private RemindServiceSettingData remindServiceSettingData; 


    public RemindServiceSettingData getRemindServiceSettingData() {
        return remindServiceSettingData;
    }

    public void setRemindServiceSettingData(RemindServiceSettingData remindServiceSettingData) {
        this.remindServiceSettingData = remindServiceSettingData;
    }

}
