/*
 * Integer codes for geofences, in nested groups: the trigger mode (enter, leave or either), which
 * field an edit changes, and the area shape. Numbering restarts at zero in each group, so a number
 * means something only together with its group.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

public interface FenceCommonDataDefine {

    public interface FenceTraggerType {
        int FenceIn = 0;
        int FenceOut = 1;
        int FenceInOrOut = 2;
    }

    interface FenceEditType {
        int FenceName = 0;
        int FenceArea = 1;
        int FenceType = 2;
        int FenceCar = 3;
        int FenceTime = 4;
        int FenceOverSpeed = 5;
        int FenceSwitch = 6;
        int DeleteFence = 7;
        int FenceAreaProvince = 8;
        int FenceAreaCity = 9;
        int FenceAreaCountry = 10;
        int FenceTrigger = 11;
    }

    interface FenceAreaDataType {
        int FenceCircleType = 0;
        int FenceRectType = 1;
        int FenceRegionType = 2;
        int FencePolygonType = 3;
    }

}
