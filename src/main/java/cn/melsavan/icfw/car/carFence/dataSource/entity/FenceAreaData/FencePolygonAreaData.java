/*
 * Holds a polygon fence as an ordered list of points parsed from the polygon string of a FenceData
 * and exposed through getPositionInfos.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.ArrayList;
import java.util.List;

public class FencePolygonAreaData extends FenceAreaData {
    List<PositionInfo> positionInfos;

    @Override
    public void initWithFenceInfo(FenceInfo data) {

    }

    public FencePolygonAreaData(FenceData data){
        positionInfos = new ArrayList<>();
        String areaDataString = data.getPolygon();
        // A parse failure is caught and printed, and the list keeps the points added before it;
        // e.g. "1,2;3" yields one point, because "3" splits into a single element and reading
        // temp[1] throws.
        try {
            // points are separated by ';', each point is "lon,lat"
            String [] eachPointString = areaDataString.split(";");
            // Each entry needs at least one comma; any parts after the second are ignored.
            for(int i=0;i<eachPointString.length;i++){
                String[] temp = eachPointString[i].split(",");
                PositionInfo p = new PositionInfo(temp[0],temp[1]);
                positionInfos.add(p);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public FenceCommonDataDefine.FenceAreaDataType getType(){
        return FenceCommonDataDefine.FenceAreaDataType.FencePolygonType;
    }

    @Override
    public FenceData convertToFenceData(FenceData data) {
        return null;
    }

    public List<PositionInfo> getPositionInfos() {
        return positionInfos;
    }
}
