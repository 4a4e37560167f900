/*
 * A serializable fence record, created either empty or by copying a FenceData entity field by
 * field. The geometry is kept as strings: four numbered longitude/latitude pairs plus a circle
 * pair with a radius. These sit alongside the times, trigger method, car ids, fleet, category,
 * enabled and overspeed values. The copying constructor also works out a single areaId from the
 * fence's area data, falling back through the parent and grandparent levels. All other members are
 * getters and setters that store values without validation.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.io.Serializable;
import java.util.List;

public class FenceInfo implements Serializable{
	
	/**
	 * Fixed at 1; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
    private String id;
    
    private String name;
    private String type;
    private String triggerMethod;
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
    /**
     * Stored as given; setCarIds keeps the reference and does not copy the list.
     */
    private List<String>  carIds;
    private String category;
    private String fleetId;
    private String areaId;
    /**
     * isEnabled and overspeed stay strings; nothing here parses them.
     */
    private String isEnabled;
    private String overspeed;

    
    public FenceInfo() {
		super();
	}
    
    /**
     * fence must not be null, since every field is read from it; values are copied without
     * conversion.
     */
    public FenceInfo(FenceData fence){
    	setId(fence.getId());
    	setCarIds(fence.getCarIds());
    	setCircleLat(fence.getCircleLat());
    	setCircleLng(fence.getCircleLng());
    	setEndTime(fence.getEndTime());
    	setName(fence.getName());
    	setRadius(fence.getRadius());
    	setStartTime(fence.getStartTime());
    	setTriggerMethod(fence.getTriggerMethod());
    	setType(fence.getType());
    	setRectLat1(fence.getRectLat1());
    	setRectLat2(fence.getRectLat2());
    	setRectLat3(fence.getRectLat3());
    	setRectLat4(fence.getRectLat4());
    	setRectLng1(fence.getRectLng1());
    	setRectLng2(fence.getRectLng2());
    	setRectLng3(fence.getRectLng3());
    	setRectLng4(fence.getRectLng4());
    	setFleetId(fence.getFleetId());
    	setCategory(fence.getCategory());
    	setOverspeed(fence.getOverspeed());
    	// Takes the first non-null, non-empty id from the area itself, then its parent, then its
    	// parent's parent. For example, an area with id "" whose parent has id "12" gives areaId
    	// "12". If no level qualifies, or there is no area data, areaId stays null.
    	if(fence.getAreaData() != null && fence.getAreaData().getId() != null && !"".equals(fence.getAreaData().getId())){
    		setAreaId(fence.getAreaData().getId());
    	}else if(fence.getAreaData() != null && fence.getAreaData().getParentAreaData() != null && fence.getAreaData().getParentAreaData().getId() != null && !"".equals(fence.getAreaData().getParentAreaData().getId())){
    		setAreaId(fence.getAreaData().getParentAreaData().getId());
    	}else if(fence.getAreaData() != null && fence.getAreaData().getParentParentAreaData() != null && fence.getAreaData().getParentParentAreaData().getId() != null && !"".equals(fence.getAreaData().getParentParentAreaData().getId())){
    		setAreaId(fence.getAreaData().getParentParentAreaData().getId());
    	}
    	setIsEnabled(fence.getIsEnabled());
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

	public List<String> getCarIds() {
		return carIds;
	}

	public void setCarIds(List<String> carIds) {
		this.carIds = carIds;
	}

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



	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getOverspeed() {
		return overspeed;
	}

	public void setOverspeed(String overspeed) {
		this.overspeed = overspeed;
	}
    
	

}
