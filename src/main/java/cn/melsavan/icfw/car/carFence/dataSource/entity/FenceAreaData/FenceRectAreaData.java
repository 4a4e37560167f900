/*
 * Holds a rectangular fence as four corner points in a list with a fixed order: top left, top
 * right, bottom right, bottom left. The corners come from the numbered rect fields of FenceData or
 * FenceInfo. convertToFenceData writes them back to the same numbered fields, blanks the circle
 * fields and resets the area data.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.ArrayList;
import java.util.List;

public class FenceRectAreaData extends FenceAreaData {
    List<PositionInfo> positionInfos;

    /**
     * These indexes fix the list order, so rect field 1 maps to index 0 and field 4 maps to index
     * 3.
     */
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int UNDER_RIGHT = 2;
    public static final int UNDER_LEFT = 3;

    public FenceRectAreaData(){
        positionInfos = new ArrayList<>();
    }

    public FenceRectAreaData(FenceData data){
        positionInfos = new ArrayList<>();
        setPositionInfo(new PositionInfo(data.getRectLng1(),data.getRectLat1()),
                new PositionInfo(data.getRectLng2(),data.getRectLat2()),
                new PositionInfo(data.getRectLng3(),data.getRectLat3()),
                new PositionInfo(data.getRectLng4(),data.getRectLat4()));
    }

    @Override
    public FenceCommonDataDefine.FenceAreaDataType getType(){
        return FenceCommonDataDefine.FenceAreaDataType.FenceRectType;
    }

    public void setPositionInfo(PositionInfo topleftPoint, PositionInfo topRightPoint, PositionInfo bottomRightPoint, PositionInfo bottomLeftPoint) {
        // Clearing first means each add lands on an empty slot at its own index; without it,
        // add(index) would insert in front of the old corners and the list would grow past four.
        positionInfos.clear();
        positionInfos.add(TOP_LEFT,topleftPoint);
        positionInfos.add(TOP_RIGHT,topRightPoint);
        positionInfos.add(UNDER_RIGHT,bottomRightPoint);
        positionInfos.add(UNDER_LEFT,bottomLeftPoint);
    }

    public List<PositionInfo> getPositionInfos(){
        return  positionInfos;
    }

    @Override
    public FenceData convertToFenceData(FenceData data) {
        data.setAreaData(new AreaData());
        data.setRadius("");
        data.setCircleLng("");
        data.setCircleLat("");
        data.setRectLat1(positionInfos.get(TOP_LEFT).lat);
        data.setRectLat2(positionInfos.get(TOP_RIGHT).lat);
        data.setRectLat3(positionInfos.get(UNDER_RIGHT).lat);
        data.setRectLat4(positionInfos.get(UNDER_LEFT).lat);
        data.setRectLng1(positionInfos.get(TOP_LEFT).lon);
        data.setRectLng2(positionInfos.get(TOP_RIGHT).lon);
        data.setRectLng3(positionInfos.get(UNDER_RIGHT).lon);
        data.setRectLng4(positionInfos.get(UNDER_LEFT).lon);
        data.setType(String.valueOf(this.getType().ordinal()));
        return data;
    }

    @Override
    public void initWithFenceInfo(FenceInfo data) {
        // A null FenceInfo leaves the current corners untouched; otherwise all four are rebuilt in
        // order.
        if(data != null){
            positionInfos.clear();
            positionInfos.add(createPositionInfo(data.getRectLng1(),data.getRectLat1()));
            positionInfos.add(createPositionInfo(data.getRectLng2(),data.getRectLat2()));
            positionInfos.add(createPositionInfo(data.getRectLng3(),data.getRectLat3()));
            positionInfos.add(createPositionInfo(data.getRectLng4(),data.getRectLat4()));
    }

    }

    /**
     * If either coordinate is null, both become empty; e.g. lon "116.3" with a null lat gives ("",
     * "").
     */
    PositionInfo createPositionInfo(String lon,String lat){
        if(lon != null && lat != null){
            return new PositionInfo(lon,lat);
        }else{
            return new PositionInfo("","");
        }
    }
}
