/*
 * Accessor pairs for a stored car maintenance record, with every field a String: the car, user and
 * shop ids, type and mode, cost, dates, and three mileage values.
 */
package io.realm;

public interface cn_melsavan_icfw_domain_carMaintain_CarMaintainDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$dateRange();
    public void realmSet$dateRange(String value);
    public String realmGet$cost();
    public void realmSet$cost(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    /**
     * drivingRange, nowDrivingRange and drivingRangeGap are all text, so any comparison between
     * them has to parse the numbers rather than compare the strings.
     */
    public String realmGet$drivingRange();
    public void realmSet$drivingRange(String value);
    public String realmGet$nowDrivingRange();
    public void realmSet$nowDrivingRange(String value);
    public String realmGet$drivingRangeGap();
    public void realmSet$drivingRangeGap(String value);
    public String realmGet$happenDate();
    public void realmSet$happenDate(String value);
    public String realmGet$carId();
    public void realmSet$carId(String value);
    public String realmGet$shopId();
    public void realmSet$shopId(String value);
    public String realmGet$mode();
    public void realmSet$mode(String value);
}
