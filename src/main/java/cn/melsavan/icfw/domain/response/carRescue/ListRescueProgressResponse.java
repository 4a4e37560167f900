/*
 * Reply carrying a list of RescueProgressData entries, returned as the stored list.
 */
package cn.melsavan.icfw.domain.response.carRescue;

import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class ListRescueProgressResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<RescueProgressData> rescueProgress;

    public List<RescueProgressData> getRescueProgress() {
        return rescueProgress;
    }
}
