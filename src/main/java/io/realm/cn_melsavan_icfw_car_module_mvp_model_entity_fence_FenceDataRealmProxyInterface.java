/*
 * Accessor pairs for a stored fence record, following the realmGet$/realmSet$ pattern. Shape data
 * is kept as text: a polygon string, a circle centre plus radius, and four numbered
 * latitude/longitude pairs for a rectangle. These sit alongside type, isEnabled, start and end
 * times, triggerMethod and overspeed. The single object field links to an AreaData record.
 */
package io.realm;

import cn.melsavan.icfw.domain.AreaData;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_fence_FenceDataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$isEnabled();
    public void realmSet$isEnabled(String value);
    /**
     * Rectangle latitudes 1 to 4 are declared here and their longitudes further down, so keep each
     * numbered pair in step when changing one.
     */
    public String realmGet$rectLat1();
    public void realmSet$rectLat1(String value);
    public String realmGet$rectLat2();
    public void realmSet$rectLat2(String value);
    public String realmGet$rectLat3();
    public void realmSet$rectLat3(String value);
    public String realmGet$rectLat4();
    public void realmSet$rectLat4(String value);
    public String realmGet$polygon();
    public void realmSet$polygon(String value);
    /**
     * radius, circleLat and circleLng are all Strings, so building a circle means parsing all
     * three first.
     */
    public String realmGet$radius();
    public void realmSet$radius(String value);
    public String realmGet$circleLat();
    public void realmSet$circleLat(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$fleetId();
    public void realmSet$fleetId(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$circleLng();
    public void realmSet$circleLng(String value);
    public String realmGet$rectLng1();
    public void realmSet$rectLng1(String value);
    public String realmGet$rectLng2();
    public void realmSet$rectLng2(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$triggerMethod();
    public void realmSet$triggerMethod(String value);
    public String realmGet$overspeed();
    public void realmSet$overspeed(String value);
    public AreaData realmGet$areaData();
    public void realmSet$areaData(AreaData value);
    public String realmGet$rectLng3();
    public void realmSet$rectLng3(String value);
    public String realmGet$creatorId();
    public void realmSet$creatorId(String value);
    public String realmGet$rectLng4();
    public void realmSet$rectLng4(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
