/*
 * Request body extending BaseUpdateInfo that wraps one fence. Its only constructor takes the
 * fence, so the class has no no-argument constructor, and the setter can replace the fence later.
 */
package cn.melsavan.icfw.domain.request.carFence;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;

import http.BaseUpdateInfo;

public class FenceUpdateInfo extends BaseUpdateInfo {
    private FenceInfo fence;

    public FenceUpdateInfo(FenceInfo fence) {
        this.fence = fence;
    }

    public FenceInfo getFence() {
        return fence;
    }

    public void setFence(FenceInfo fence) {
        this.fence = fence;
    }
}
