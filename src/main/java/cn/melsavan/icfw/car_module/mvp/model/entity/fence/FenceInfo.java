/*
 * Snapshots a FenceData into the field set expected when a fence is modified. It copies the plain
 * fields one by one and reduces the three-level AreaData to a single areaId. FenceAreaData
 * subclasses read it back through initWithFenceInfo when an existing fence is edited. It is
 * Serializable with a fixed version id, so it can be written with Java serialization.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.io.Serializable;
import java.util.List;

//修改围栏信息时，接口要期望的数据
public class FenceInfo implements Serializable {

    /**
     * fenceData must be non-null. Each field is read through its getter once, at construction, so
     * later setter calls on the FenceData are not reflected here.
     */
    public FenceInfo(FenceData fenceData) {
        this.id = fenceData.getId();
        this.circleLat = fenceData.getCircleLat();
        this.circleLng = fenceData.getCircleLng();
        this.endTime = fenceData.getEndTime();
        this.name = fenceData.getName();
        this.radius = fenceData.getRadius();
        this.startTime = fenceData.getStartTime();
        this.triggerMethod = fenceData.getTriggerMethod();
        this.type = fenceData.getType();
        this.rectLat1 = fenceData.getRectLat1();
        this.rectLat2 = fenceData.getRectLat2();
        this.rectLat3 = fenceData.getRectLat3();
        this.rectLat4 = fenceData.getRectLat4();
        this.rectLng1 = fenceData.getRectLng1();
        this.rectLng2 = fenceData.getRectLng2();
        this.rectLng3 = fenceData.getRectLng3();
        this.rectLng4 = fenceData.getRectLng4();
        this.fleetId = fenceData.getFleetId();
        this.category = fenceData.getCategory();
        this.overspeed = fenceData.getOverspeed();
        this.cars = fenceData.getCars();
        this.terminals = fenceData.getTerminals();

        // areaId takes the most specific non-empty id: areaData's own id, else the parent's, else
        // the grandparent's. Example: a province and city pick with an empty county id yields the
        // city id. When none qualifies, areaId stays null.
        if(fenceData.getAreaData()!=null&&fenceData.getAreaData().getId()!=null&&!fenceData.getAreaData().getId().equals(""))
            areaId = fenceData.getAreaData().getId();
        else if(fenceData.getAreaData()!=null&&fenceData.getAreaData().getParentAreaData()!=null&&fenceData.getAreaData().getParentAreaData().getId()!=null&&!fenceData.getAreaData().getParentAreaData().getId().equals(""))
            areaId = fenceData.getAreaData().getParentAreaData().getId();
        else if(fenceData.getAreaData()!=null&&fenceData.getAreaData().getParentParentAreaData()!=null&&fenceData.getAreaData().getParentParentAreaData().getId()!=null&&!fenceData.getAreaData().getParentParentAreaData().getId().equals(""))
            areaId = fenceData.getAreaData().getParentParentAreaData().getId();
        this.isEnabled = fenceData.getIsEnabled();

    }


    private String id;
    private String name;
    private String type;
    private String startTime;
    private String endTime;
    private String rectLng1;
    private String rectLat1;
    private String rectLng2;
    private String rectLat2;
    private String rectLng3;
    private String rectLat3;
    private String rectLng4;
    private String rectLat4;
    private String circleLng;
    private String circleLat;
    private String radius;
    private String category;
    private String fleetId;
    private List<CarData> cars;
    private List<TerminalData> terminals;
    private String triggerMethod;
    private String overspeed;
    private String isEnabled;
    /**
     * This is the only field not copied directly; the constructor fills it through its fallback
     * chain, and it can also be set on its own.
     */
    private String areaId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRectLng1() {
        return rectLng1;
    }

    public String getRectLat1() {
        return rectLat1;
    }

    public String getRectLng2() {
        return rectLng2;
    }

    public String getRectLat2() {
        return rectLat2;
    }

    public String getRectLng3() {
        return rectLng3;
    }

    public String getRectLat3() {
        return rectLat3;
    }

    public String getRectLng4() {
        return rectLng4;
    }

    public String getRectLat4() {
        return rectLat4;
    }

    public String getCircleLng() {
        return circleLng;
    }

    public String getCircleLat() {
        return circleLat;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Leaves every field null, for building an instance field by field with the setters that
     * exist.
     */
    public FenceInfo() {
    }

    /**
     * A fixed version id keeps serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

}
