/*
 * Parses a polygon fence from a FenceData string of points separated by ';', each point being a
 * longitude and a latitude separated by ','. It reports type 3.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;

import java.util.ArrayList;
import java.util.List;

public class FencePolygonAreaData extends FenceAreaData {

    public FencePolygonAreaData(FenceData data) {
        String polygon = data.getPolygon();
        try {
            // "120.1,30.2;120.3,30.4" yields two points. A null string, or a point without a
            // comma, throws inside the try, so parsing stops and the points already added remain.
            String[] positionInfo = polygon.split(";");
            for (String p : positionInfo) {
                String[] ps = p.split(",");
                positionInfos.add(new PositionInfo(ps[0], ps[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<PositionInfo> getPositionInfos() {
        return positionInfos;
    }

    /**
     * It is declared after the constructor but is initialised before the constructor body runs,
     * because field initialisers execute first.
     */
    List<PositionInfo> positionInfos = new ArrayList<>();

    @Override
    public FenceData convertToFenceData(FenceData date) {
        return null;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void initWithFenceInfo(FenceInfo fenceInfo) {

    }
}
