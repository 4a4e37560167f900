/*
 * Picks the FenceAreaData subclass that matches a FenceData's numeric type string and builds it
 * from that record, so callers get an editable area object without knowing the shape.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class FenceAreaDataFactory {


    /**
     * 此方法根据fenceData.getType()来创建对应的数据类型
     *
     * @param fenceData
     */
    public static FenceAreaData createFenceAreaData(FenceData fenceData) {
        FenceAreaData fenceAreaData = null;
        // Integer.valueOf throws NumberFormatException on a null or non-numeric type. Type "1"
        // gives a rectangle, "2" a region and "3" a polygon; any other number, "0" included, falls
        // to the circle.
        switch (Integer.valueOf(fenceData.getType())) {
            case 1: {
                fenceAreaData = new FenceRectAreaData(fenceData);
                break;
            }
            case 2: {
                // The region class has no FenceData constructor, so its search fields are filled
                // in a second step through initSearchData.
                fenceAreaData = new FenceRegionAreaData();
                ((FenceRegionAreaData)fenceAreaData).initSearchData(fenceData);
                break;
            }
            case 3: {
                fenceAreaData = new FencePolygonAreaData(fenceData);
                break;
            }
            default: {
                fenceAreaData = new FenceCircleAreaData(fenceData);
            }
        }
        return fenceAreaData;
    }
}
