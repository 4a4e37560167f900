/*
 * Generic list entry for a map info panel that derives its view type from the runtime class of the
 * wrapped object, so the adapter can pick a layout without the caller passing a type. getData
 * hands the object back under the caller's own type parameter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonItemInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonTitleInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveBehaviourInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveStatisticsInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarRealTimeInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarMapInfoItem<T> implements MultiItemEntity {
    public final static  int  CarCommonTitleInfo_type = 0;
    public final static  int  CarCommonItemInfo_type = 1;
    public final static  int  CarRealTimeInfo_type = 2;
    public final static  int  CarDriveBehaviourInfo_type = 3;
    public final static  int  CarDriveStatisticsInfo_type = 4;
    public final static  int CarFunction_type = 5;
    /**
     * Stays -1 when the data matches none of the six checked classes, null included, since
     * instanceof is false for null.
     */
    int mType = -1;
    T mData;
    public CarMapInfoItem(T data){
      // Checks run in order and the first match wins, so an object whose class extends an
      // earlier-tested class gets that earlier type, e.g. a subclass of CarCommonTitleInfo reports
      // 0.
      if(data instanceof CarCommonTitleInfo){
          mType = CarCommonTitleInfo_type;
      } else if(data instanceof CarCommonItemInfo){
        mType = CarCommonItemInfo_type;
      } else if(data instanceof CarRealTimeInfo){
          mType = CarRealTimeInfo_type;
      } else if(data instanceof CarDriveBehaviourInfo){
          mType = CarDriveBehaviourInfo_type;
      }else if(data instanceof CarDriveStatisticsInfo){
          mType = CarDriveStatisticsInfo_type;
      }else if(data instanceof CarMapFuntionItem){
          mType = CarFunction_type;
      }
      mData = data;
    }

    public T getData(){
        return mData;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
