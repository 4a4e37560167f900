/*
 * Carries one FenceData object on top of BaseResponse; getFence returns null until setFence stores
 * one.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class QueryFenceResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	private FenceData fence;

    public FenceData getFence() {
        return fence;
    }

    public void setFence(FenceData fence) {
        this.fence = fence;
    }
}
