/*
 * Carries a list of FenceData entries on top of BaseResponse; setFences stores the caller's list
 * as given, and getFences returns null until it is called.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.List;

public class QueryFenceListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<FenceData> fences;

    public List<FenceData> getFences() {
        return fences;
    }

    public void setFences(List<FenceData> cars) {
        this.fences = cars;
    }

}
