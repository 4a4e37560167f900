/*
 * Response that returns one fence as a FenceData object next to the inherited BaseResponse fields;
 * the fence is null until set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class CreateFenceResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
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
