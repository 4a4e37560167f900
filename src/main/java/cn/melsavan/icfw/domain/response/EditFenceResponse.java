/*
 * Response that returns the edited fence as one FenceData object next to the BaseResponse fields;
 * the fence is null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class EditFenceResponse extends BaseResponse {
    /**
     * 电子围栏实体
     */
    private FenceData fence;

    public FenceData getFence() {
        return fence;
    }

    public void setFence(FenceData fence) {
        this.fence = fence;
    }
}
