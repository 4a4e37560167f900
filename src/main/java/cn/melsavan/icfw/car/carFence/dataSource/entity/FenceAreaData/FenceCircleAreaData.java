/*
 * Holds a circular fence as a centre point and a radius, all kept as strings, filled from
 * FenceData by the constructor or from FenceInfo by initWithFenceInfo. convertToFenceData writes
 * it back into a FenceData, blanking the rectangle corners and resetting the area data so only the
 * circle fields carry values, and stores the type as the circle constant's ordinal.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class FenceCircleAreaData extends FenceAreaData {

    PositionInfo info;

    private String radius;

    /**
     * The no-arg constructor leaves info null, so convertToFenceData needs setInfo or
     * initWithFenceInfo to have run first.
     */
    public FenceCircleAreaData(){
    }

    public FenceCircleAreaData(FenceData data){
        setInfo(data.getCircleLng(),data.getCircleLat());
        setRadius(data.getRadius());
    }

    @Override
    public FenceCommonDataDefine.FenceAreaDataType getType(){
        return FenceCommonDataDefine.FenceAreaDataType.FenceCircleType;
    }

    public PositionInfo getInfo() {
        return info;
    }

    /**
     * Each call builds a new PositionInfo instead of changing the old one, so a point already
     * returned by getInfo keeps the previous centre.
     */
    public void setInfo(String circleLon, String circleLat) {
        this.info = new PositionInfo(circleLon,circleLat);
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    @Override
    public FenceData convertToFenceData(FenceData data) {
        data.setRectLat1("");
        data.setRectLat2("");
        data.setRectLat3("");
        data.setRectLat4("");
        data.setRectLng1("");
        data.setRectLng2("");
        data.setRectLng3("");
        data.setRectLng4("");
        data.setAreaData(new AreaData());
        data.setRadius(radius);
        data.setCircleLng(info.lon);
        data.setCircleLat(info.lat);
        data.setType(String.valueOf(this.getType().ordinal()));
        return data;
    }

    @Override
    public void initWithFenceInfo(FenceInfo data) {
        this.radius = data.getRadius();
        setInfo(data.getCircleLng(),data.getCircleLat());
    }

}
