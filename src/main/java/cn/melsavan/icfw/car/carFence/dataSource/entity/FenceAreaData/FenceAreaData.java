package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import java.io.Serializable;

import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

/**
 * The area part of a fence. Each fence type has a subclass that reads its coordinates from the
 * fence data and writes them back into a FenceData.
 */
public abstract class FenceAreaData implements Serializable {

    /**
     * Copies this area's coordinates and type into the given FenceData and returns it.
     */
    public abstract FenceData convertToFenceData(FenceData data);

    public abstract FenceCommonDataDefine.FenceAreaDataType getType();

    /**
     * Called when an existing fence is edited: reads the area from its info.
     */
    public abstract void initWithFenceInfo(FenceInfo data);
}
