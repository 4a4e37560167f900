/*
 * Turns a FenceData record into the FenceAreaData subclass that matches its type string, so
 * callers work with one shape object instead of the flat field set.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class FenceAreaDataFactory {
    public static FenceAreaData createFenceAreaData(FenceData fenceData){
       FenceCommonDataDefine.FenceAreaDataType fenceAreaDataType = FenceCommonDataDefine.FenceAreaDataType.getTypeByString(fenceData.getType());
        FenceAreaData fenceAreaData = null;
       switch (fenceAreaDataType){
           case FenceCircleType:
                fenceAreaData = new FenceCircleAreaData(fenceData);
               break;
           case FencePolygonType:
               fenceAreaData = new FencePolygonAreaData(fenceData);
               break;
           // The region case is built empty and only fills its search city and district from the
           // area data, so its areaId, areaName and areaType stay unset.
           case FenceRegionType:
               fenceAreaData = new FenceRegionAreaData();
               ((FenceRegionAreaData) fenceAreaData).initSearchData(fenceData);
               break;
           case FenceRectType:
               fenceAreaData = new FenceRectAreaData(fenceData);
               break;
           // Any other type falls back to a circle built from the same fields.
           default:
               fenceAreaData = new FenceCircleAreaData(fenceData);

       }
       return fenceAreaData;
    }
}
