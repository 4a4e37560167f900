/*
 * Holds a circular fence as a center point and a radius string, filled from a FenceData or a
 * FenceInfo. convertToFenceData writes them back into a FenceData and blanks the rectangle corners
 * and area data, so only the circle fields stay set. It reports type code 0, which the factory
 * reaches through its default branch.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.AreaData;

public class FenceCircleAreaData extends FenceAreaData {


    /**
     * Center point; it is null until the FenceData constructor, setInfo or initWithFenceInfo runs,
     * and convertToFenceData reads it without a check.
     */
    PositionInfo info;
    private String radius;

    public FenceCircleAreaData() {

    }

    public FenceCircleAreaData(FenceData fenceData) {
        setInfo(fenceData.getCircleLng(), fenceData.getCircleLat());
        setRadius(fenceData.getRadius());
    }

    public PositionInfo getInfo() {
        return info;
    }

    public void setInfo(String lng, String lat) {
        this.info = new PositionInfo(lng, lat);
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }


    @Override
    public FenceData convertToFenceData(FenceData fenceData) {
        // Clearing the rectangle corners and resetting the area data stops a fence that switched
        // from another shape from keeping that shape's old coordinates.
        fenceData.setRectLat1("");
        fenceData.setRectLat2("");
        fenceData.setRectLat3("");
        fenceData.setRectLat4("");

        fenceData.setRectLng1("");
        fenceData.setRectLng2("");
        fenceData.setRectLng3("");
        fenceData.setRectLng4("");
        fenceData.setAreaData(new AreaData());

        fenceData.setRadius(radius);
        fenceData.setCircleLng(info.lon);
        fenceData.setCircleLat(info.lat);

        fenceData.setType(String.valueOf(getType()));
        return fenceData;
    }

    @Override
    public void initWithFenceInfo(FenceInfo fenceInfo) {
        radius = fenceInfo.getRadius();
        setInfo(fenceInfo.getCircleLng(), fenceInfo.getCircleLat());
    }

    @Override
    public int getType() {
        return 0;
    }


}
