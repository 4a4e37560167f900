/*
 * Keeps a rectangular fence as four corner points in a fixed order: top-left, top-right,
 * bottom-right, bottom-left, at the indexes given by the constants below. The corners come from a
 * FenceData's rect fields, or from a FenceInfo when a fence is edited. convertToFenceData copies
 * them back into rect fields 1 to 4, clears the circle fields and resets the area data. It reports
 * type 1.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.AreaData;

import java.util.ArrayList;
import java.util.List;

public class FenceRectAreaData extends FenceAreaData {
    /**
     * These are list indexes for each corner. setPositionInfo inserts at these indexes, so they
     * must stay 0 to 3 in this order.
     */
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int UNDER_RIGHT = 2;
    public static final int UNDER_LEFT = 3;

    List<PositionInfo> positionInfos = new ArrayList<>();

    public FenceRectAreaData() {

    }

    public FenceRectAreaData(FenceData fenceData) {
        setPositionInfo(new PositionInfo(fenceData.getRectLng1(), fenceData.getRectLat1()),
                new PositionInfo(fenceData.getRectLng2(), fenceData.getRectLat2()),
                new PositionInfo(fenceData.getRectLng3(), fenceData.getRectLat3()),
                new PositionInfo(fenceData.getRectLng4(), fenceData.getRectLat4()));
    }

    /**
     * 把一个矩形区域里面的四个位置的坐标添加进入
     */
    public void setPositionInfo(PositionInfo topLeft, PositionInfo topRight,
                                PositionInfo underRight, PositionInfo underLeft) {
        // Clearing first lets add(index, ...) on an empty list place each corner at its constant
        // index; without it the new corners would be inserted ahead of the old ones, giving eight
        // entries.
        positionInfos.clear();
        positionInfos.add(TOP_LEFT, topLeft);
        positionInfos.add(TOP_RIGHT, topRight);
        positionInfos.add(UNDER_RIGHT, underRight);
        positionInfos.add(UNDER_LEFT, underLeft);
    }

    public List<PositionInfo> getPositionInfos() {
        return positionInfos;
    }


    @Override
    public FenceData convertToFenceData(FenceData fenceData) {
        fenceData.setAreaData(new AreaData());
        fenceData.setRadius("");
        fenceData.setCircleLng("");
        fenceData.setCircleLat("");

        // Index 0 maps to field 1 and so on up to index 3 and field 4. With fewer than four
        // points, as after the no-argument constructor before any setter, get throws
        // IndexOutOfBoundsException.
        fenceData.setRectLat1(positionInfos.get(0).lat);
        fenceData.setRectLat2(positionInfos.get(1).lat);
        fenceData.setRectLat3(positionInfos.get(2).lat);
        fenceData.setRectLat4(positionInfos.get(3).lat);

        fenceData.setRectLng1(positionInfos.get(0).lon);
        fenceData.setRectLng2(positionInfos.get(1).lon);
        fenceData.setRectLng3(positionInfos.get(2).lon);
        fenceData.setRectLng4(positionInfos.get(3).lon);

        fenceData.setType(String.valueOf(getType()));
        return fenceData;
    }

    @Override
    public void initWithFenceInfo(FenceInfo fenceInfo) {
        // A null FenceInfo leaves the current corners as they are.
        if (fenceInfo != null) {
            positionInfos.clear();
            positionInfos.add(createPositionInfo(fenceInfo.getRectLng1(), fenceInfo.getRectLat1()));
            positionInfos.add(createPositionInfo(fenceInfo.getRectLng2(), fenceInfo.getRectLat2()));
            positionInfos.add(createPositionInfo(fenceInfo.getRectLng3(), fenceInfo.getRectLat3()));
            positionInfos.add(createPositionInfo(fenceInfo.getRectLng4(), fenceInfo.getRectLat4()));
        }
    }

    /**
     * Missing coordinates become empty strings, so after initWithFenceInfo the list holds four
     * non-null points.
     */
    PositionInfo createPositionInfo(String lng, String lat) {
        if (lng == null || lat == null) {
            return new PositionInfo("", "");
        } else {
            return new PositionInfo(lng, lat);
        }
    }

    @Override
    public int getType() {
        return 1;
    }


}
