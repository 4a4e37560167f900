/*
 * Holds one geofence both as a Realm-stored record and as a serializable, cloneable value. Its
 * geometry is kept as strings: four rectangle corners, a circle centre with a radius, or a polygon
 * string. The trigger method, time window, enabled flag and overspeed limit are stored alongside
 * the geometry. The linked cars, terminals and car ids are carried only in memory. Apart from
 * clone, the methods are plain getters and setters.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.domain.AreaData;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;
import java.util.List;

@RealmClass
public class FenceData implements RealmModel, Serializable, Cloneable{
    // 主键
    @PrimaryKey
    private String id;
    // 名称
    private String name;
    // 围栏类型
    private String type;
    // 触发类型
    private String triggerMethod;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 矩形点1经度
    private String rectLng1;
    // 矩形点1纬度
    private String rectLat1;
    // 矩形点2经度
    private String rectLng2;
    // 矩形点2纬度
    private String rectLat2;
    // 矩形点3经度
    private String rectLng3;
    // 矩形点3纬度
    private String rectLat3;
    // 矩形点4经度
    private String rectLng4;
    // 矩形点4纬度
    private String rectLat4;
    // 圆心经度
    private String circleLng;
    // 圆心纬度
    private String circleLat;
    // 半径
    private String radius;
    // 创建者用户id
    private String creatorId;
    // 类型 类型 --矢量
    private String category = "0";
    // 所属车队id
    private String fleetId;
    // [类型非矢量时存放的坐标]
    private String polygon = "";
    // 全名
    private String fullName = "";
    //是否启用
    private String isEnabled = "1";//true 是默认的0或者空是false

    private AreaData areaData;
    // 围栏超速限制值，无则为空
    private String overspeed;

    @Ignore
    private java.util.List<CarData> cars;
    @Ignore
    private java.util.List<TerminalData> terminals;
    @Ignore
    private List<String> carIds;
    /**
     * Realm needs a public no-argument constructor to build instances. Defaults such as category
     * "0", polygon "" and isEnabled "1" come from the field initialisers, not from here.
     */
    public FenceData() {
    }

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

    public String getTriggerMethod() {
        return triggerMethod;
    }

    public void setTriggerMethod(String triggerMethod) {
        this.triggerMethod = triggerMethod;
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

    public void setRectLng1(String rectLng1) {
        this.rectLng1 = rectLng1;
    }

    public String getRectLat1() {
        return rectLat1;
    }

    public void setRectLat1(String rectLat1) {
        this.rectLat1 = rectLat1;
    }

    public String getRectLng2() {
        return rectLng2;
    }

    public void setRectLng2(String rectLng2) {
        this.rectLng2 = rectLng2;
    }

    public String getRectLat2() {
        return rectLat2;
    }

    public void setRectLat2(String rectLat2) {
        this.rectLat2 = rectLat2;
    }

    public String getRectLng3() {
        return rectLng3;
    }

    public void setRectLng3(String rectLng3) {
        this.rectLng3 = rectLng3;
    }

    public String getRectLat3() {
        return rectLat3;
    }

    public void setRectLat3(String rectLat3) {
        this.rectLat3 = rectLat3;
    }

    public String getRectLng4() {
        return rectLng4;
    }

    public void setRectLng4(String rectLng4) {
        this.rectLng4 = rectLng4;
    }

    public String getRectLat4() {
        return rectLat4;
    }

    public void setRectLat4(String rectLat4) {
        this.rectLat4 = rectLat4;
    }

    public String getCircleLng() {
        return circleLng;
    }

    public void setCircleLng(String circleLng) {
        this.circleLng = circleLng;
    }

    public String getCircleLat() {
        return circleLat;
    }

    public void setCircleLat(String circleLat) {
        this.circleLat = circleLat;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Holds "0" on a new instance. Together with polygon, which holds coordinates for the other
     * kinds, it decides where the shape is read from.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public AreaData getAreaData() {
        return areaData;
    }

    public void setAreaData(AreaData areaData) {
        this.areaData = areaData;
    }

    public String getOverspeed() {
        return overspeed;
    }

    public void setOverspeed(String overspeed) {
        this.overspeed = overspeed;
    }

    public List<CarData> getCars() {
        return cars;
    }

    public void setCars(List<CarData> cars) {
        this.cars = cars;
    }

    public List<TerminalData> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalData> terminals) {
        this.terminals = terminals;
    }

    public List<String> getCarIds() {
        return carIds;
    }

    public void setCarIds(List<String> carIds) {
        this.carIds = carIds;
    }

    /**
     * Makes a shallow copy: Object.clone copies each field reference, so the copy shares the same
     * lists and AreaData with this fence, and a change made to a list through one is seen through
     * the other.
     */
    @Override
    public FenceData clone() {
        // Implementing Cloneable is what lets super.clone succeed instead of throwing
        // CloneNotSupportedException.
        try {
            return (FenceData)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when super.clone throws. The error is printed and null is returned, so
        // callers get either a copy or null.
        return null;
    }
}
