package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;

import java.io.Serializable;

/**
 * id是不变的数据类型，围栏对区域的数据，会随着数据在各种数据间共享，所以采用抽出一个共有的接口
 * 根据围栏数据的type实现不同的子类，去解析坐标数据，同时保证有一个方法可以传入FenceData
 * 来获取对应的数据
 */
public abstract class FenceAreaData implements Serializable {
    /**
     * 根据一个FenceData，返回一个FenceData，其中区域的坐标值，根据本身来决定。
     * @param date
     */
    public abstract FenceData convertToFenceData(FenceData date);

    /**
     * 返回当前对象的数据类型
     */
    public abstract int getType();

    /**
     * 当从一个围栏里面编辑围栏时，会调用此方法
     * @param fenceInfo
     */
    public abstract void initWithFenceInfo(FenceInfo fenceInfo);

}
