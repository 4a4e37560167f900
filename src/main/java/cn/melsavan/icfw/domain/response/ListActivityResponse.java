/*
 * Carries a list of ActivityData on top of the shared base response. The list is stored and
 * returned by reference and is null until set.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListActivityResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<ActivityData> activityDatas;


    public List<ActivityData> getActivityDatas() {
        return activityDatas;
    }
    
    public void setActivityDatas(List<ActivityData> activityDatas) {
        this.activityDatas = activityDatas;
    }

}
